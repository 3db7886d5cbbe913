/*
 * Opens WebViewActivity from the settings screen's more-apps row and checks its title and page. It
 * then runs the page's file-chooser exchange through the WebChromeClient. The page field takes the
 * file input's part: every value the activity hands back is appended to answers, so the list's
 * size and order show how many answers were given and which.
 */
package com.solmefen.easybrowser.ttad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.SettingNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * One entry per onReceiveValue call, in order, with null entries kept.
     */
    private final List<Uri[]> answers = new ArrayList<>();
    private final ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
        @Override
        public void onReceiveValue(Uri[] value) {
            answers.add(value);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** More apps opens the page with its title; a page's file input gets the picked file, or nothing when cancelled. */
    @Test
    public void showsTitleAndPageAndAnswersFileChooser() {
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        // The intent this row starts is reused below to build the WebViewActivity, so the activity
        // gets the same extras the settings screen sent.
        settings.findViewById(R.id.menu3_ll1).performClick();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(settings.getString(R.string.setting_menu3_text),
                ((TextView) activity.findViewById(R.id.tv_title_middle)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://lihi1.com/jXfFl", shadowOf(webView).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ShadowActivity shadow = shadowOf(activity);
        // Returning true tells WebView that the activity has taken the callback and will answer
        // it.
        assertTrue(chrome.onShowFileChooser(webView, page, null));
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // Results arriving under this request code are routed back to the pending callback.
        assertEquals(4104, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/file/7");
        // The picked content Uri goes to onActivityResult, which answers the callback with a
        // one-element array.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        // a second request replaces one left unanswered, which gets null; a cancelled pick answers empty
        chrome.onShowFileChooser(webView, page, null);
        chrome.onShowFileChooser(webView, page, null);
        assertNull(answers.get(1));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, answers.get(2).length);
        // the answer is given once
        activity.onActivityResult(4104, Activity.RESULT_OK, new Intent().setData(picked));
        // Three answers so far: the picked file, the null for the replaced request and the empty
        // array for the cancel.
        assertEquals(3, answers.size());

        shadowOf(webView).setCanGoBack(true);
        // With history available, Back goes back in the page instead of closing the activity.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
