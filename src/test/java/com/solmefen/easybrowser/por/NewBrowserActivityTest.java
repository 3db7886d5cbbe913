/*
 * Starts NewBrowserActivity with a targetUrl extra. It checks that the WebView placed first in its
 * root frame loads that URL, and loads nothing when the extra is empty.
 */
package com.solmefen.easybrowser.por;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mzj.browser.easybrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewBrowserActivityTest {

    /**
     * setup runs the activity through create, start and resume. The page is expected as child 0 of
     * root_fl, and the cast fails if another view sits there.
     */
    private static WebView open(String targetUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBrowserActivity.class)
                .putExtra("targetUrl", targetUrl);
        NewBrowserActivity activity = Robolectric.buildActivity(NewBrowserActivity.class, intent).setup().get();
        FrameLayout page = activity.findViewById(R.id.root_fl);
        return (WebView) page.getChildAt(0);
    }

    @Test
    public void showsThePageForTargetUrl() {
        assertEquals("http://news.example/a/2.html", shadowOf(open("http://news.example/a/2.html")).getLastLoadedUrl());
        // An empty targetUrl must not be loaded at all, so the shadow's last loaded URL stays
        // null.
        assertNull(shadowOf(open("")).getLastLoadedUrl());
    }
}
