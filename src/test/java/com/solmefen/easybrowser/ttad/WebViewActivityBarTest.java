/*
 * Opens WebViewActivity with a title and URL and checks which title-bar views close it and which
 * do not. It then calls the page's JavaScript bridge from a background thread to see the close
 * request reach the activity.
 */
package com.solmefen.easybrowser.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.helper.WebJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ttad.BaseActivity's title bar and the page's JS bridge, as WebViewActivity joins them. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityBarTest {

    /**
     * The from extra becomes the middle title and loadUrl the page to load.
     */
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("from", "Privacy").putExtra("loadUrl", "https://links.example/privacy");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void titleBarShowsTheTitleAndItsBackAndTitleClose() {
        WebViewActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_title_middle);
        assertEquals("Privacy", title.getText().toString());
        // The right text and right icon must leave the activity running; only the left icon
        // finishes it.
        activity.findViewById(R.id.tv_title_right).performClick();
        activity.findViewById(R.id.iv_rightIco).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_left_icon).performClick();
        assertTrue(activity.isFinishing());

        // Clicking the middle title also finishes the activity, so a fresh one is opened to test
        // that click on its own.
        activity = open();
        activity.findViewById(R.id.tv_title_middle).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageScriptClosesThePageFromTheBridgeThread() throws Exception {
        WebViewActivity activity = open();
        // The bridge is read back from the WebView under the name android, the name page scripts
        // use.
        WebJsInterface bridge = (WebJsInterface) shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview))
                .getJavascriptInterface("android");
        // With no user info, the bridge returns an empty string rather than null.
        assertEquals("", bridge.pmap_userinfo());
        // Called off the main thread, as a page script's call would be, so the finish may land
        // later; the test waits for it instead of checking at once.
        Thread bridgeThread = new Thread(bridge::pmap_closepage);
        bridgeThread.start();
        bridgeThread.join();
        assertTrue(TestSupport.waitFor(activity::isFinishing));
    }
}
