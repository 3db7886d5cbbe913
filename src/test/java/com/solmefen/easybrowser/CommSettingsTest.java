/*
 * Drives the settings preference screen under Robolectric. It checks that the dark row rebuilds
 * the screen with a different primary colour and that activities built later resolve that colour.
 * It also checks that the clear-cache and download rows react. Each test first resets the app's
 * singletons through TestSupport, because the theme choice is read back from the default shared
 * preferences. clickRow taps a row found by its key, and primaryColour reads the theme each
 * activity was built with, so every colour check compares real themes.
 */
package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.ListView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.Ui.SettingNewActivity;
import com.solmefen.easybrowser.por.Browser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommSettingsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Resolves colorPrimary from the activity's current theme with references followed, so the int
     * is the final colour rather than a resource id; two activities built under the same theme
     * give equal values.
     */
    private static int primaryColour(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * Scans the adapter for the preference whose key equals the keyRes string, taps it as a user
     * would, then idles the main looper so work the click posted has run before the caller
     * asserts; a missing key fails the test instead of doing nothing.
     */
    private static void clickRow(CommSettingsActivity activity, int keyRes) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows are matched by key, not position, so reordering the screen does not break the
            // tests; each adapter item is cast to Preference.
            if (activity.getString(keyRes).equals(((android.preference.Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Without this idle, a recreation posted by the click would still be queued and
                // controller.get() would still return the old instance.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + activity.getString(keyRes));
    }

    /** The settings screen (opened by the swipe up, see MainActivityTest): dark theme restarts it dark, and the app's screens follow; clear cache and the picker. */
    @Test
    public void themeSwitchClearCacheAndPicker() {
        ActivityController<CommSettingsActivity> controller = Robolectric.buildActivity(CommSettingsActivity.class).setup();
        CommSettingsActivity light = controller.get();
        int lightColour = primaryColour(light);
        // Tapping the dark row stores true under the dark key and makes the controller hand out a
        // new instance.
        clickRow(light, R.string.dark);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(light).getBoolean(light.getString(R.string.dark), false));
        CommSettingsActivity dark = controller.get();
        // A different object proves the screen was rebuilt rather than restyled in place.
        assertNotSame(light, dark);
        int darkColour = primaryColour(dark);
        assertEquals(0xFF37474F, darkColour);

        clickRow(dark, R.string.clear_cache);
        assertEquals(dark.getString(R.string.text_clear_cache_tip), ShadowToast.getTextOfLatestToast());
        clickRow(dark, R.string.downloadManager);
        Intent picker = shadowOf(dark).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("file/*", picker.getType());
        // Destroying settings before building SettingNewActivity shows the colour comes from the
        // stored preference, not from a live settings instance.
        controller.pause().stop().destroy();

        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        assertEquals(darkColour, primaryColour(settings));

        // back to the light theme
        CommSettingsActivity again = Robolectric.buildActivity(CommSettingsActivity.class).setup().get();
        // A second tap flips the preference back, so a fresh screen resolves the very first colour
        // again.
        clickRow(again, R.string.dark);
        assertEquals(lightColour, primaryColour(Robolectric.buildActivity(SettingNewActivity.class).setup().get()));
    }

    /** A screen that stays open behind settings is rebuilt with the theme chosen there. */
    @Test
    public void openBrowserFollowsThemeWhenSettingsClose() {
        ActivityController<Browser> browser = Robolectric.buildActivity(Browser.class,
                new Intent().putExtra("targetUrl", "http://news.example/")).setup();
        Browser before = browser.get();
        int lightColour = primaryColour(before);
        ActivityController<CommSettingsActivity> controller = Robolectric.buildActivity(CommSettingsActivity.class).setup();
        controller.pause().stop().destroy();
        // Opening and closing settings without changing anything must leave the browser instance
        // untouched.
        assertSame(before, browser.get());

        controller = Robolectric.buildActivity(CommSettingsActivity.class).setup();
        clickRow(controller.get(), R.string.dark);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After the dark switch, closing settings and idling lets the browser rebuild; a new
        // instance with another primary colour shows it followed the theme.
        assertNotSame(before, browser.get());
        assertNotEquals(lightColour, primaryColour(browser.get()));
        browser.pause().stop().destroy();
    }
}
