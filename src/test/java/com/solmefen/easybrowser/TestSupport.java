package com.solmefen.easybrowser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.SettingsPrefs;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.AppServer;

/**
 * What the tests share: the server from stubs/, a clean slate for the app's singletons (Robolectric
 * keeps static fields from one test to the next), and waiting for answers that arrive on the main
 * looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server (once) and forgets the singletons that still hold an earlier test's state. */
    public static void reset() throws Exception {
        AppServer.start();
        clear(PreferenceUitl.class, "instance");
        clear(SettingsPrefs.class, "instance");
        clear(SettingsPrefs.class, "prefs");
        clear(EventBus.class, "defaultInstance");
    }

    /** Runs the main looper, delayed posts included, until the condition holds; false after 20 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
