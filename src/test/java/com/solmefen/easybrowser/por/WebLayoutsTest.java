/*
 * Drives pull gestures on Browser's SmartRefreshLayout with hand-made touch events and watches the
 * header and footer icons scale and spin. It then checks that BounceWebFragment puts its WebView
 * inside a TwinklingRefreshLayout, and that IndexBrowserFragment stays registered on EventBus only
 * while it is added. Refresh and load finish on their own, so the test waits for each and then
 * advances the main looper a second before reading the indicators again.
 */
package com.solmefen.easybrowser.por;

import static com.solmefen.easybrowser.Ui.fragment.WebViewFragmentTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mzj.browser.easybrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.fragment.IndexBrowserFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The web layouts of AgentWebFragment with their refresh indicators, and IndexBrowserFragment. */
@RunWith(RobolectricTestRunner.class)
public class WebLayoutsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void smartRefreshPageShowsHeaderOnPullDownAndFooterOnPullUpAndBothRestAfterwards() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Browser.class)
                .putExtra("targetUrl", "http://news.example/a/3.html");
        Browser browser = Robolectric.buildActivity(Browser.class, intent).setup().visible().get();
        // Runs pending main-thread work so the page load and layout are done before views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout layout = browser.findViewById(R.id.smarkLayout);
        WebView webView = layout.findViewById(R.id.webView);
        assertEquals("http://news.example/a/3.html", shadowOf(webView).getLastLoadedUrl());
        ImageView header = layout.findViewById(R.id.iv_refresh_header);
        ImageView footer = layout.findViewById(R.id.iv_refresh_footer);

        // Rising values pull down, as the test name says; a pull from 100 to 148 (48) should only
        // scale the header to between 0.2 and 0.3, without starting a refresh.
        touch(layout, MotionEvent.ACTION_DOWN, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 120);
        touch(layout, MotionEvent.ACTION_MOVE, 148);
        assertTrue(header.getScaleX() > 0.2f && header.getScaleX() < 0.3f);
        // Pulling on to 400 and releasing there starts a refresh, and while it runs the header
        // spins with a RotateAnimation.
        touch(layout, MotionEvent.ACTION_MOVE, 400);
        touch(layout, MotionEvent.ACTION_UP, 400);
        assertTrue(layout.isRefreshing());
        assertTrue(header.getAnimation() instanceof RotateAnimation);

        // After the refresh ends by itself, a further second lets the indicators settle; the
        // footer must not have been spun by a pull down.
        assertTrue(TestSupport.waitFor(() -> !layout.isRefreshing()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(footer.getAnimation());

        // Falling values from 400 to 100 pull up, which starts a load and spins the footer instead
        // of the header.
        touch(layout, MotionEvent.ACTION_DOWN, 400);
        touch(layout, MotionEvent.ACTION_MOVE, 380);
        touch(layout, MotionEvent.ACTION_MOVE, 100);
        touch(layout, MotionEvent.ACTION_UP, 100);
        assertTrue(layout.isLoading() && footer.getAnimation() instanceof RotateAnimation);
        assertTrue(TestSupport.waitFor(() -> !layout.isLoading()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(footer.getAnimation());
    }

    @Test
    public void bounceWebPageSitsInTwinklingLayout() {
        // A bare FragmentActivity hosts the fragment on its own, outside Browser.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle arguments = new Bundle();
        // The page URL goes in the arguments under URL_KEY, so it must be set before the fragment
        // is added.
        arguments.putString(AgentWebFragment.URL_KEY, "http://news.example/a/4.html");
        BounceWebFragment page = new BounceWebFragment();
        page.setArguments(arguments);
        // commitNow builds the fragment's view synchronously, so getView is ready on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        WebView webView = page.getView().findViewById(R.id.webView);
        assertTrue(webView.getParent() instanceof TwinklingRefreshLayout);
        assertEquals("http://news.example/a/4.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void indexBrowserPageListensToEventsWhileItLives() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new IndexBrowserFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Registration is expected while the fragment is attached; removing it must unregister it,
        // so EventBus holds no reference to the removed fragment.
        assertTrue(page.getView().getId() == R.id.root_fl && EventBus.getDefault().isRegistered(page));

        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
