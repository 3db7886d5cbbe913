/*
 * Starts the local stub server and the main screen on a 360x640dp xhdpi device with native
 * graphics, so drawing into a bitmap yields real pixels. It lets the app settle, renders the decor
 * view into target/start/main.png and prints every visible text.
 */
package com.solmefen.easybrowser;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmefen.easybrowser.Ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localserver.AppServer;

/**
 * The start command (README): starts the server from stubs/, launches MyApp and MainActivity under
 * Robolectric and writes what is on screen to target/start/ (main.png and the visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of a 100 ms sleep plus 300 ms of looper time give background threads real
        // time to answer and run their posted and delayed results: about 2 s real time, 6 s looper
        // time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows from the configured
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen written to " + new File(dir, "main.png").getAbsolutePath() + "\nVisible texts:\n" + texts);
    }

    /**
     * Depth-first walk that skips any view not shown, together with its subtree, and records each
     * non-empty TextView text in tree order, indented two spaces on its own line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
