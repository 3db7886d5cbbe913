/*
 * Robolectric tests drive the settings screen through its real views and check what it saves to
 * preferences, which screens it starts and which analytics values it records. FlurryShadow
 * replaces the static event-logging call and appends to a static list, which setUp empties before
 * each test so that indices counted from the end of the list see only the current test's events.
 * The helpers build SettingNewActivity through setup(), either from an intent captured from
 * another activity or from a fresh one. Switch clicks are expected to be saved only once the
 * screen is closed, so the tests drive the controller through pause, stop and destroy before
 * checking the home page or reopening the screen.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.activity.FeedBackActivity;
import com.app.common.activity.PolicyActivity;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.net.Api;
import com.solmefen.easybrowser.ttad.AdConfig;
import com.solmefen.easybrowser.ttad.MyApp;
import com.solmefen.easybrowser.ttad.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.FlurryShadow.class)
public class SettingsTest {

    @Implements(FlurryAgent.class)
    public static class FlurryShadow {
        /**
         * Static, so it is shared by every test in the class; setUp clears it, and assertions read
         * it from the end.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params) {
            // Stores the value found under the event name's own key, so the list holds strings
            // such as the minimalistic on/off values rather than the event names; a map without
            // that key adds null.
            events.add(params.get(event));
            // No status object is returned; the tests only read the list.
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each starts from TestSupport's reset state and an empty event
        // list.
        TestSupport.reset();
        FlurryShadow.events.clear();
    }

    private PreferenceUitl prefs() {
        // Reads preferences through the same application the activities run in, so values the
        // screens write are visible here.
        return PreferenceUitl.getInstance(RuntimeEnvironment.getApplication());
    }

    private ActivityController<SettingNewActivity> open(Intent intent) {
        // setup() runs the whole start-up lifecycle, so views and listeners exist when the test
        // clicks them.
        return Robolectric.buildActivity(SettingNewActivity.class, intent).setup();
    }

    private ActivityController<SettingNewActivity> open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SettingNewActivity.class));
    }

    private Switch switchOf(SettingNewActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** The menu's Settings item opens the screen; minimal mode and the home background reach the home page on close. */
    @Test
    public void settingsFromMenuSwitchHomeFeedAndClearWallpaper() throws Exception {
        // A stored wallpaper path; once the home background is switched off, the path is expected
        // to become an empty string rather than disappear.
        prefs().putString("wallpaper_file_path", "/sdcard/wallpaper.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = main.findViewById(R.id.xxl_content_ll);
        // Minimal mode is on by default, so the home feed starts hidden and the app name starts
        // selected.
        assertEquals(View.GONE, feed.getVisibility());
        assertTrue(main.findViewById(R.id.app_name).isSelected());

        main.findViewById(R.id.bottom_action_rl5).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.bottom_menu_rv);
        // The popup's list may bind its rows after the click, so the test waits until position 5,
        // the Settings item, has a view holder.
        TestSupport.waitFor(() -> items.findViewHolderForAdapterPosition(5) != null);
        items.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // settings activity from that intent itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingNewActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SettingNewActivity> controller = open(started);
        SettingNewActivity settings = controller.get();
        // Defaults: the first and third switches are on and the second is off; each performClick
        // flips one.
        assertTrue(switchOf(settings, R.id.setting_meun1_switch1).isChecked());
        assertFalse(switchOf(settings, R.id.setting_meun1_switch2).isChecked());
        assertTrue(switchOf(settings, R.id.setting_meun1_switch3).isChecked());
        switchOf(settings, R.id.setting_meun1_switch1).performClick();
        switchOf(settings, R.id.setting_meun1_switch2).performClick();
        switchOf(settings, R.id.setting_meun1_switch3).performClick();
        // Events are appended in click order, so the last two entries are those of the first and
        // third switches, which means the second switch's click appended nothing after the first
        // switch's event.
        assertEquals("50001_minimalistic_off", FlurryShadow.events.get(FlurryShadow.events.size() - 2));
        assertEquals("50003_homepage_background_off", FlurryShadow.events.get(FlurryShadow.events.size() - 1));
        // nothing is saved before the screen closes
        assertTrue(prefs().getBoolean("switch_meun1", true));

        settings.findViewById(R.id.back_iv).performClick();
        assertTrue(settings.isFinishing());
        // Finishing alone does not run the remaining lifecycle, so it is driven to destroy, where
        // the new switch states reach the home page.
        controller.pause().stop().destroy();
        // The home page's change may be posted rather than immediate, so the test waits for it.
        TestSupport.waitFor(() -> feed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals("", prefs().getString("wallpaper_file_path", null));
        assertFalse(main.findViewById(R.id.app_name).isSelected());

        controller = open();
        SettingNewActivity reopened = controller.get();
        // Reopening shows the saved states, each the inverse of the defaults.
        assertFalse(switchOf(reopened, R.id.setting_meun1_switch1).isChecked());
        assertTrue(switchOf(reopened, R.id.setting_meun1_switch2).isChecked());
        assertFalse(switchOf(reopened, R.id.setting_meun1_switch3).isChecked());
        switchOf(reopened, R.id.setting_meun1_switch1).performClick();
        assertEquals("50001_minimalistic_on", FlurryShadow.events.get(FlurryShadow.events.size() - 1));
        // Closing after turning minimal mode back on hides the feed again and shows the concise
        // layout.
        controller.pause().stop().destroy();
        TestSupport.waitFor(() -> feed.getVisibility() == View.GONE);
        assertEquals(View.GONE, feed.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.concise_ll).getVisibility());
    }

    /** Clear cache asks first; Cancel keeps the cache, OK clears it and says so. */
    @Test
    public void clearCacheAsksThenClears() {
        // A cached category list that the clear action is expected to empty.
        prefs().putString("wallpaper_categorie", "[1,2]");
        SettingNewActivity settings = open().get();
        View row = settings.findViewById(R.id.clear_cache_ll);
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.clear_cache_tip), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancel dismisses the dialog and leaves the cached value as it was.
        dialog.findViewById(R.id.ll_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[1,2]", prefs().getString("wallpaper_categorie", ""));

        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure).performClick();
        assertEquals("", prefs().getString("wallpaper_categorie", ""));
        // The toast has a custom view; the message is read from the group's second child, so this
        // depends on that layout's child order.
        TextView text = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1);
        assertEquals(settings.getString(R.string.toast_tip_text1), text.getText().toString());
    }

    /** Rate, policy, feedback and more apps open their screens; without a store, the fallbacks. */
    @Test
    public void linksOpenStorePolicyFeedbackAndMoreApps() {
        SettingNewActivity settings = open().get();
        settings.findViewById(R.id.menu2_ll1).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        // Rating opens the app's own store page, aimed at the store app's package.
        assertEquals("market://details?id=" + settings.getPackageName(), rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        settings.findViewById(R.id.menu2_ll2).performClick();
        assertEquals(PolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.menu2_ll3).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A static setting, restored to null at the end so later tests do not see it.
        AdConfig.redirectUrl = "market://search?q=pub:Example";
        settings.findViewById(R.id.menu3_ll1).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(AdConfig.redirectUrl, store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // no store on this device: rate explains, more apps falls back to the in-app page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.menu2_ll1).performClick();
        assertEquals(settings.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.menu3_ll1).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        AdConfig.redirectUrl = null;
    }

    /** The domain row (test server only) shows the version and the current host and switches the wallpaper API. */
    @Test
    public void switchDomainSetsWallpaperApi() {
        // With the test-server flag off, the domain row is hidden.
        assertEquals(View.GONE, open().get().findViewById(R.id.menu3_ll2).getVisibility());
        // The flag is read when the screen is created, so it is reset straight after to keep other
        // tests on the default.
        MyApp.isTestServer = true;
        SettingNewActivity settings = open().get();
        MyApp.isTestServer = false;
        View row = settings.findViewById(R.id.menu3_ll2);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Swtich Domain Name (1.0)", ((TextView) settings.findViewById(R.id.menu3_ll2_tv1)).getText().toString());
        String before = Api.WALLPAPER_API;
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the current wallpaper host in parentheses.
        assertEquals("(" + before + ")", ((TextView) dialog.findViewById(R.id.crruent_tv)).getText().toString());
        // The third choice sets the wallpaper API to its host and closes the dialog.
        dialog.findViewById(R.id.http_tv3).performClick();
        assertEquals("http://wallpaper-prev.example", Api.WALLPAPER_API);
        assertFalse(dialog.isShowing());
        // WALLPAPER_API is static, so the previous value is put back for later tests.
        Api.WALLPAPER_API = before;
    }
}
