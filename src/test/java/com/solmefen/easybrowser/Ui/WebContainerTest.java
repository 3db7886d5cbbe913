/*
 * Drives the main browser screen under Robolectric. Quick links on the home page open pages, and
 * the address box loads typed text. The Back key unwinds page history, then home, the window list,
 * the menu and the exit dialog in turn, and the bottom menu acts on the current page. Each test
 * starts from TestSupport.reset() and a fresh MainActivity from MainActivityTest.start(). The
 * static openLink helper is also used by WindowsTest to open pages.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web container with its bar and address box, the bottom menu and the Back key. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every test starts from the state TestSupport.reset() sets up.
        TestSupport.reset();
    }

    /** Taps quick link i on the home page and waits for a page to show its URL. */
    static WebView openLink(MainActivity activity, int i) throws Exception {
        RecyclerView links = activity.findViewById(R.id.index_link_rv);
        // The home page shows eight quick links, and waiting for all eight means index i exists
        // before it is tapped.
        assertTrue(TestSupport.waitFor(() -> links.getChildCount() == 8));
        links.getChildAt(i).performClick();
        // A page counts as open only when a WebView exists and its last loaded URL equals the
        // current window's URL, so a WebView still holding an older URL does not satisfy the wait.
        assertTrue(TestSupport.waitFor(() -> MainActivityTest.webView(activity) != null
                && activity.currentWindow.getUrl().equals(shadowOf(MainActivityTest.webView(activity)).getLastLoadedUrl())));
        return MainActivityTest.webView(activity);
    }

    @Test
    public void addressBoxLoadsTheTypedTextOnAnImeActionOrEnter() throws Exception {
        MainActivity activity = MainActivityTest.start();
        AutoCompleteTextView box = activity.getSearchBox();
        RecyclerView links = activity.findViewById(R.id.index_link_rv);
        assertTrue(TestSupport.waitFor(() -> links.getChildCount() == 8));
        // Link 0 is tapped and the looper idled before typing. The GO issued here is followed by
        // openLink, whose assertion shows link 0 still loads its own URL. The typed text stays in
        // the box for the GO further down.
        links.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        box.setText("http://maps.example/");
        box.onEditorAction(EditorInfo.IME_ACTION_GO);

        WebView webView = openLink(activity, 0);
        assertEquals("http://news.example/", shadowOf(webView).getLastLoadedUrl());
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The second GO, with the box untouched, loads the text typed earlier, so an IME action
        // reads the box's current text.
        assertEquals("http://maps.example/", shadowOf(webView).getLastLoadedUrl());
        box.setText("http://mail.example/");
        // A hardware Enter key-down takes the same path as the IME action.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://mail.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughPageHistoryThenHomeThenMenuThenExitDialog() throws Exception {
        MainActivity activity = MainActivityTest.start();
        RecyclerView links = activity.findViewById(R.id.index_link_rv);
        assertTrue(TestSupport.waitFor(() -> links.getChildCount() == 8));
        links.getChildAt(0).performClick();
        // Back right after tapping a link brings the home links back into view.
        activity.onBackPressed();
        assertTrue(TestSupport.waitFor(() -> links.isShown()));
        WebView webView = openLink(activity, 0);
        shadowOf(webView).setCanGoBack(true);
        // One goBack comes from the web bar's first button and one from the Back key, giving the
        // two invocations counted below while the web panel stays up.
        activity.findViewById(R.id.pageweb_panel_action_rl1).performClick();
        activity.onBackPressed();
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageweb_panel).getVisibility());
        shadowOf(webView).setCanGoBack(false);
        // With no page history left, Back leaves the web container for the home page with the
        // bottom bar.
        activity.onBackPressed();
        TestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_panel).getVisibility());
        assertTrue(activity.findViewById(R.id.index_link_rv).isShown());

        // The bottom bar's third button opens the window list, and Back returns to home from it.
        activity.findViewById(R.id.bottom_action_rl3).performClick();
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.index3_rv) != null && activity.findViewById(R.id.index3_rv).isShown()));
        activity.onBackPressed();
        TestSupport.waitFor(() -> true);
        assertTrue(activity.findViewById(R.id.index_link_rv).isShown());

        // The fifth button opens the menu. The first Back only closes it and shows no dialog, and
        // the second opens the exit dialog.
        activity.findViewById(R.id.bottom_action_rl5).performClick();
        activity.onBackPressed();
        assertFalse(menu().isShowing());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_text_tip), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancel closes the dialog and keeps the activity. After a further Back, the confirm
        // button finishes it.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsActOnTheCurrentPage() throws Exception {
        MainActivity activity = MainActivityTest.start();
        activity.findViewById(R.id.bottom_action_rl5).performClick();
        // On the home page, with no page open, menu item 1 is drawn at alpha 0.4.
        assertEquals(0.4f, items().getChildAt(1).getAlpha(), 0.01);
        // A backdrop shows behind the open menu, and tapping it closes the menu and hides the
        // backdrop.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.windows_bg_fl3).getVisibility());
        activity.findViewById(R.id.windows_bg_fl3).performClick();
        assertFalse(menu().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.windows_bg_fl3).getVisibility());

        WebView webView = openLink(activity, 2);
        shadowOf(webView).setCanGoBack(true);
        // Item 2 neither calls goBack, though history exists, nor loads a different URL.
        menuItem(activity, 2);
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        assertEquals("http://sports.example/", shadowOf(webView).getLastLoadedUrl());
        // Item 3 starts no activity and closes the menu.
        menuItem(activity, 3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(menu().isShowing());
        menuItem(activity, 4);
        // Item 4 starts an intent that carries a text/plain send intent under EXTRA_INTENT, as a
        // chooser does, with the page URL as its text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("http://sports.example/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    static PopupWindow menu() {
        // Returns the latest popup window the application shadow has seen, which is the bottom
        // menu once a test has opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static RecyclerView items() throws Exception {
        RecyclerView items = menu().getContentView().findViewById(R.id.bottom_menu_rv);
        // The menu lists six items, and waiting for all six lets callers index any of them.
        assertTrue(TestSupport.waitFor(() -> items.getChildCount() == 6));
        return items;
    }

    /** Opens the menu from the web bar and taps item i. */
    static void menuItem(MainActivity activity, int i) throws Exception {
        // This button is on the web bar, so a page must already be open when menuItem is called.
        activity.findViewById(R.id.pageweb_panel_action_rl3).performClick();
        items().getChildAt(i).performClick();
    }
}
