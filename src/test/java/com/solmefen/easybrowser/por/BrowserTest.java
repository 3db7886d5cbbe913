/*
 * Follows a VIEW intent from MainActivity into the Browser activity it starts. It then exercises
 * Browser's loaded page, its share menu, the Back key and its handling of the recent-apps
 * broadcast. TestSupport.reset runs before each test, and the test waits for the WebView to appear
 * before reading the URL it loaded.
 */
package com.solmefen.easybrowser.por;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.MainActivityTest;
import com.solmefen.easybrowser.Utils.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A VIEW intent into the app opens its URL in Browser, with share, Back and Recents. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void viewIntentOpensTheUrlInBrowserThatSharesItAndGoesBack() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/"));
        MainActivity main = MainActivityTest.start(view);
        // The URL is expected to be passed on: the next activity MainActivity started must be
        // Browser.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Browser.class.getName(), started.getComponent().getClassName());

        // Seeds the saved tab list before Browser starts. The end of the test expects Browser to
        // write this same value back on a recent-apps broadcast after the value has been blanked.
        SettingsPrefs.getInstance().saveTabsShotArray("['http://a.example/',]");
        Browser browser = Robolectric.buildActivity(Browser.class, started).setup().get();
        assertTrue(TestSupport.waitFor(() -> MainActivityTest.findWebView(browser.findViewById(R.id.container_framelayout)) != null));
        WebView webView = MainActivityTest.findWebView(browser.findViewById(R.id.container_framelayout));
        assertEquals("http://news.example/", shadowOf(webView).getLastLoadedUrl());

        assertTrue(browser.getSupportActionBar().isShowing());
        shadowOf(browser).clickMenuItem(0);
        // Menu item 0 is share; it starts a chooser whose wrapped EXTRA_INTENT is the plain-text
        // send carrying the page URL.
        Intent send = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("http://news.example/", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(webView).setCanGoBack(true);
        // With history available, Back is consumed (onKeyDown returns true) and goes back in the
        // WebView exactly once.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // Blanking the stored value first proves that the value read afterwards was written by
        // Browser's broadcast handling.
        SettingsPrefs.getInstance().saveTabsShotArray("");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        TestSupport.waitFor(() -> true);
        assertEquals("['http://a.example/',]", SettingsPrefs.getInstance().getTabsShotArray());
    }
}
