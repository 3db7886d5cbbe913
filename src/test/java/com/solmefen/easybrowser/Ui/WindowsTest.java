/*
 * Exercises the window list of MainActivity: opening it from either bar, adding, selecting and
 * closing windows, clearing them all, and saving and restoring them across a restart. showList,
 * name and count read the list, its card names and the two window counters straight from the
 * views. WebContainerTest.openLink opens pages inside the current window.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The window list: add, open, close, delete all, the counters, saving and restoring. */
@RunWith(RobolectricTestRunner.class)
public class WindowsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Taps the bar's windows button (bottom or web bar) and waits for the list's cards. */
    static RecyclerView showList(MainActivity activity, int button, int cards) throws Exception {
        // The list counts as ready only once it is shown with exactly the expected number of
        // cards, so later getChildAt calls find every card laid out.
        activity.findViewById(button).performClick();
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.index3_rv) != null
                && activity.findViewById(R.id.index3_rv).isShown()
                && ((RecyclerView) activity.findViewById(R.id.index3_rv)).getChildCount() == cards));
        return activity.findViewById(R.id.index3_rv);
    }

    static String name(RecyclerView list, int card) {
        return ((TextView) list.getChildAt(card).findViewById(R.id.item_windows_name_tv)).getText().toString();
    }

    static String count(MainActivity activity) {
        // Joins the web bar's counter and the bottom bar's counter with a slash, so "2/2" asserts
        // that both read 2 and stay in step.
        return ((TextView) activity.findViewById(R.id.pageweb_panel_action_tv3)).getText() + "/"
                + ((TextView) activity.findViewById(R.id.bottom_action_tv3)).getText();
    }

    @Test
    public void addOpenAndCloseWindowsWithTheirCounters() throws Exception {
        MainActivity activity = MainActivityTest.start();
        WebView news = WebContainerTest.openLink(activity, 0);
        // The title reaches the window through the chrome client and becomes the card's name.
        shadowOf(news).getWebChromeClient().onReceivedTitle(news, "News page");
        RecyclerView list = showList(activity, R.id.pageweb_panel_action_rl2, 1);
        assertEquals("News page", name(list, 0));

        // The list's add button opens a new window on the home page, and both counters go to 2.
        activity.findViewById(R.id.pagebarlt_action_rl2).performClick();
        assertEquals("2/2", count(activity));
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.index_link_rv).isShown()));
        list = showList(activity, R.id.bottom_action_rl3, 2);
        // The new home window is listed first and the news window second.
        assertEquals(activity.getString(R.string.index_page_tab), name(list, 0));
        assertEquals("News page", name(list, 1));

        list.getChildAt(1).performClick();
        // Selecting card 1 brings back the very same WebView object, not a new one.
        assertTrue(TestSupport.waitFor(() -> MainActivityTest.webView(activity) == news));
        list = showList(activity, R.id.pageweb_panel_action_rl2, 2);
        // Closing the other window drops both counters to 1 and leaves only the news card.
        list.getChildAt(0).findViewById(R.id.item_windows_close_iv).performClick();
        assertEquals("1/1", count(activity));
        // The lambda below needs an effectively final variable, so list is copied.
        RecyclerView shown = list;
        assertTrue(TestSupport.waitFor(() -> shown.getChildCount() == 1 && name(shown, 0).equals("News page")));
    }

    @Test
    public void closingTheCurrentWindowOrDeletingAllLeavesAWindowToGoOnIn() throws Exception {
        MainActivity activity = MainActivityTest.start();
        WebContainerTest.openLink(activity, 0);
        showList(activity, R.id.pageweb_panel_action_rl2, 1);
        activity.findViewById(R.id.pagebarlt_action_rl2).performClick();
        WebContainerTest.openLink(activity, 1);
        RecyclerView list = showList(activity, R.id.pageweb_panel_action_rl2, 2);
        // Card 0 is the window just added, where link 1 was opened. Closing it and pressing Back
        // ends on the home page.
        list.getChildAt(0).findViewById(R.id.item_windows_close_iv).performClick();
        activity.onBackPressed();
        TestSupport.waitFor(() -> true);
        assertTrue(activity.findViewById(R.id.index_link_rv).isShown());
        WebContainerTest.openLink(activity, 2);
        // Link 2 then opens in the one window left.
        assertEquals(1, activity.windows.size());
        assertEquals("http://sports.example/", activity.windows.get(0).getUrl());

        showList(activity, R.id.pageweb_panel_action_rl2, 1);
        // The first tap on the list's third button only shows a confirm label and changes no
        // window. The second tap replaces every window with a single about:home window and returns
        // to the home page with the bottom bar.
        activity.findViewById(R.id.pagebarlt_action_rl3).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pagebarlt_action_tv3).getVisibility());
        assertEquals("http://sports.example/", activity.windows.get(0).getUrl());
        activity.findViewById(R.id.pagebarlt_action_rl3).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("about:home", activity.windows.get(0).getUrl());
        assertEquals("1/1", count(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pageweb_panel).getVisibility());
        assertTrue(activity.findViewById(R.id.index_link_rv).isShown());
    }

    @Test
    public void windowsSavedOnRecentsAreRestoredWithTheCurrentOne() throws Exception {
        MainActivity activity = MainActivityTest.start();
        showList(activity, R.id.bottom_action_rl3, 1);
        activity.findViewById(R.id.pagebarlt_action_rl2).performClick();
        RecyclerView list = showList(activity, R.id.bottom_action_rl3, 2);
        list.getChildAt(1).performClick();
        WebContainerTest.openLink(activity, 3);
        // A close-system-dialogs broadcast with reason recentapps leads to the windows being
        // stored, as the restored activity below shows.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        TestSupport.waitFor(() -> true);

        MainActivity restored = MainActivityTest.start();
        // Both windows come back, and the selected one keeps the weather page opened by link 3.
        assertEquals(2, restored.windows.size());
        assertEquals("http://weather.example/", restored.currentWindow.getUrl());
        assertEquals("2/2", count(restored));
    }
}
