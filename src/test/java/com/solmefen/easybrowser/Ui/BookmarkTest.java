/*
 * Exercises bookmarks end to end: saving the shown page from the bottom menu, listing entries,
 * deleting ticked ones and opening one back in MainActivity. Entries live in EasySP under an
 * integer count key and indexed bookmarkTitleN and bookmarkLinkN keys, so tests either seed those
 * keys or read them back. menuItem opens a bottom popup and taps a row. openList checks that the
 * list is started for a result with code 99. open loads a URL and waits until the shown WebView
 * has it. Each test starts from TestSupport.reset and a fresh MainActivity.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heima.easysp.EasySP;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void favouritesAddsTheShownPageToTheBookmarks() throws Exception {
        // On the home page the item is greyed and stores nothing.
        menuItem(R.id.bottom_action_rl5, 1);
        // Position 1 of the home menu is tapped, yet the count stays 0 because no page is shown.
        assertEquals(0, EasySP.init(main).getInt("书签数量"));
        open("http://news.example/world/1.html");
        // With a page shown, the page panel's button opens the menu and position 1 stores the
        // page; doing it for two pages fills indexes 0 and 1.
        menuItem(R.id.pageweb_panel_action_rl3, 1);
        open("http://news.example/tech/6.html");
        menuItem(R.id.pageweb_panel_action_rl3, 1);

        EasySP store = EasySP.init(main);
        assertEquals(2, store.getInt("书签数量"));
        // Robolectric's WebView reports its URL as the page's title.
        assertEquals("http://news.example/world/1.html", store.getString("bookmarkTitle0"));
        assertEquals("http://news.example/world/1.html", store.getString("bookmarkLink0"));
        assertEquals("http://news.example/tech/6.html", store.getString("bookmarkLink1"));
        // The list screen is built from the intent MainActivity actually sent; two rows means both
        // saves landed.
        Bookmark1Activity list = Robolectric.buildActivity(Bookmark1Activity.class, openList(R.id.pageweb_panel_action_rl3).intent).setup().get();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.bookmark_rv)).getChildCount());
    }

    @Test
    public void bookmarksOpenAndTheTickedOnesAreDeleted() throws Exception {
        // Seeds three entries directly, index 0 Rain, 1 Battery, 2 Garden, with the count set to
        // 3.
        EasySP.init(main).putString("bookmarkTitle0", "Rain").putString("bookmarkLink0", "http://news.example/world/1.html")
                .putString("bookmarkTitle1", "Battery").putString("bookmarkLink1", "http://news.example/tech/6.html")
                .putString("bookmarkTitle2", "Garden").putString("bookmarkLink2", "http://news.example/fun/21.html")
                .putInt("书签数量", 3);
        ShadowActivity.IntentForResult request = openList(R.id.bottom_action_rl5);
        Bookmark1Activity list = Robolectric.buildActivity(Bookmark1Activity.class, request.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.bookmark_rv);
        assertEquals(3, rows.getChildCount());
        assertEquals("Battery", ((TextView) rows.getChildAt(1).findViewById(R.id.item_bookmark_title_tv)).getText().toString());

        // Edit mode shows the option bar and a check box on each row.
        list.findViewById(R.id.edit_tv).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.option_ll).getVisibility());
        rows.getChildAt(0).findViewById(R.id.item_bookmark_cb).performClick();
        rows.getChildAt(2).findViewById(R.id.item_bookmark_cb).performClick();
        // With a box ticked, the delete label turns selected.
        assertTrue(list.findViewById(R.id.edit_ll1_del_tv).isSelected());
        list.findViewById(R.id.edit_ll1).performClick();
        // Deletion completes through posted work, so the test waits until only the unticked
        // Battery row remains.
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        ArrayList<View> toast = new ArrayList<>();
        // The toast carries a custom view, so its text is found by searching that view.
        ShadowToast.getLatestToast().getView().findViewsWithText(toast, list.getString(R.string.toast_tip_text3), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, toast.size());
        EasySP store = EasySP.init(main);
        assertEquals(1, store.getInt("书签数量"));
        // Survivors are compacted: Battery moves from index 1 to 0, the count drops from 3 to 1,
        // and index 2 reads as an empty link.
        assertEquals("Battery", store.getString("bookmarkTitle0"));
        assertEquals("", store.getString("bookmarkLink2"));

        // Leaving edit mode hides the check boxes, so tapping a row opens it instead of ticking
        // it.
        list.findViewById(R.id.edit_ll2).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.item_bookmark_cb).getVisibility());
        rows.getChildAt(0).performClick();
        // The tapped row's link comes back as the targetUrl of the list's result.
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("http://news.example/tech/6.html", result.getStringExtra("targetUrl"));
        // Returning the result under the original request makes MainActivity load the link in its
        // web container.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(TestSupport.waitFor(() -> MainActivityTest.findWebView(main.findViewById(R.id.content_ll)) != null
                && "http://news.example/tech/6.html".equals(shadowOf(MainActivityTest.findWebView(main.findViewById(R.id.content_ll))).getLastLoadedUrl())));
    }

    @Test
    public void withNoBookmarksLeftTheEmptyViewShows() throws Exception {
        EasySP.init(main).putString("bookmarkTitle0", "Rain").putString("bookmarkLink0", "http://news.example/world/1.html").putInt("书签数量", 1);
        Bookmark1Activity list = Robolectric.buildActivity(Bookmark1Activity.class, openList(R.id.bottom_action_rl5).intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.bookmark_rv);
        list.findViewById(R.id.edit_tv).performClick();
        rows.getChildAt(0).findViewById(R.id.item_bookmark_cb).performClick();
        list.findViewById(R.id.edit_ll1).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(0, EasySP.init(main).getInt("书签数量"));
        assertEquals(View.GONE, list.findViewById(R.id.edit_parent_ll).getVisibility());
        // With nothing left the edit bar is gone and the list shows a single row holding the
        // empty-state text.
        assertEquals(list.getString(R.string.bookmark_empty), ((TextView) rows.getChildAt(0)).getText().toString());
    }

    /**
     * Position 0 of either the home or the page menu starts the bookmark list for a result; both
     * use request code 99.
     */
    private ShadowActivity.IntentForResult openList(int menuButton) throws Exception {
        menuItem(menuButton, 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Bookmark1Activity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(99, request.requestCode);
        return request;
    }

    /** Opens the bottom menu with the given button and taps the item at the given position. */
    private void menuItem(int button, int position) throws Exception {
        main.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(R.id.bottom_menu_rv);
        // Menu rows are bound after layout, so this waits until the wanted position exists; the
        // popup must be closed after the tap.
        TestSupport.waitFor(() -> items.getChildCount() > position);
        items.getChildAt(position).performClick();
        assertFalse(popup.isShowing());
    }

    private WebView open(String url) throws Exception {
        main.openUrl(0, url);
        // Polls until a shown WebView exists under content_ll and has last loaded this URL,
        // failing once the 20 s wait runs out.
        assertTrue(TestSupport.waitFor(() -> MainActivityTest.findWebView(main.findViewById(R.id.content_ll)) != null
                && url.equals(shadowOf(MainActivityTest.findWebView(main.findViewById(R.id.content_ll))).getLastLoadedUrl())));
        return MainActivityTest.findWebView(main.findViewById(R.id.content_ll));
    }
}
