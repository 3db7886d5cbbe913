/*
 * Starts Browser on a page and calls the download listener set on its WebView directly, checking
 * the confirmation dialog that follows. Declining writes nothing, and accepting fetches the file
 * into the app's external Downloads folder. The download runs through FileDownloader's service,
 * which setUp binds by hand, and the saved bytes are compared with the stub server's copy of the
 * image.
 */
package com.solmefen.easybrowser.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.por.Browser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LightningDownloadListenerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Robolectric starts no service for a bind: hand FileDownloader's service to it, as the system would.
        Application app = RuntimeEnvironment.getApplication();
        Class<?> service = FileDownloadService.SeparateProcessService.class;
        // The binder comes from a created service instance, so a bind to this component name
        // receives it just as a system bind would.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent(app, service)));
    }

    private static AlertDialog startDownload(WebView page, String url) {
        // Calls the listener as WebView would for a download: url, user agent, null content
        // disposition, mime type image/png and content length 270; the dialog it raises is the
        // latest one shown.
        shadowOf(page).getDownloadListener().onDownloadStart(url, "Mozilla/5.0", null, "image/png", 270);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void downloadOnAWebPageFetchesTheFileIntoTheDownloadFolder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Browser.class)
                .putExtra("targetUrl", "http://news.example/a/5.html");
        Browser browser = Robolectric.buildActivity(Browser.class, intent).setup().get();
        WebView page = browser.findViewById(R.id.webView);
        // Each file is expected here under the last path segment of its URL.
        File folder = browser.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        AlertDialog dialog = startDownload(page, "http://img.example/grey.png");
        assertEquals(browser.getString(R.string.dialog_download), shadowOf(dialog).getMessage().toString());
        // The dialog title is the file name, taken from the end of the URL.
        assertEquals("grey.png", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling a second lets any queued download work run, so the absent file shows that
        // declining started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(new File(folder, "grey.png").exists());

        startDownload(page, "http://img.example/green.png").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File file = new File(folder, "green.png");
        // The download finishes on another thread; waiting for a non-empty file and then comparing
        // every byte with the served image checks the whole transfer.
        assertTrue(TestSupport.waitFor(() -> file.length() > 0));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/img/green.png")), Files.readAllBytes(file.toPath()));
    }
}
