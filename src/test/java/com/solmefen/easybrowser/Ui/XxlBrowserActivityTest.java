/*
 * Checks the single-page browser activity started with title and url extras. It shows the title
 * and loads the URL in a WebView inside the webView1 container. It ties a progress bar to the
 * chrome client's progress, and it sends market links to the store package and then finishes.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.mzj.browser.easybrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XxlBrowserActivityTest {

    @Test
    public void showsTitleLoadsUrlAndTracksProgress() {
        // The activity reads the extras title and url from the intent that starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XxlBrowserActivity.class)
                .putExtra("title", "Article").putExtra("url", "http://news.example/a/1.html");
        XxlBrowserActivity activity = Robolectric.buildActivity(XxlBrowserActivity.class, intent).setup().get();

        assertEquals("Article", ((TextView) activity.findViewById(R.id.page_title_tv)).getText().toString());
        // The WebView is the first child of the webView1 container, so it is fetched through that
        // container.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webView1)).getChildAt(0);
        assertEquals("http://news.example/a/1.html", shadowOf(webView).getLastLoadedUrl());

        ProgressBar bar = activity.findViewById(R.id.progressBar1);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        // Progress below 100 sets the bar's value and keeps it visible, and 100 hides it.
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aMarketLinkGoesToTheStoreAndClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XxlBrowserActivity.class)
                .putExtra("title", "Article").putExtra("url", "http://news.example/a/1.html");
        XxlBrowserActivity activity = Robolectric.buildActivity(XxlBrowserActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webView1)).getChildAt(0);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An ordinary http link returns false, so the WebView loads it itself and the page stays
        // open.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://news.example/a/2.html"));
        assertFalse(activity.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.app"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        // A market link returns true and starts an intent for the store package with the link as
        // its data. The activity then finishes.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.example.app", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
