/*
 * Checks the search screen alone and as opened from the home page. Typed text becomes a URL on the
 * engine prefix, while address-like input opens directly. Stored hot words are paged six at a time
 * with dots, and the submit button acts as cancel while the field is empty. openSearchFromHome
 * waits until MainActivity has stored the server's hot words before tapping the search bar, so
 * SearchActivity finds them when built from the captured intent. returnTo hands the finished
 * screen's result back and waits until the one window's WebView has loaded it.
 */
package com.solmefen.easybrowser.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Utils.PreferenceUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Expected prefix of every search URL; the typed words follow it percent-encoded.
     */
    private static final String ENGINE = "https://yz.m.sm.cn/s?from=YOUR_PARTNER_ID&q=";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void typedWordsAreSearchedInTheCurrentWindow() throws Exception {
        ShadowActivity.IntentForResult request = openSearchFromHome();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_url)).setText("cup final");
        search.findViewById(R.id.btn_submit).performClick();
        // The space in "cup final" is sent as %20, not as +.
        returnTo(request, search, ENGINE + "cup%20final");
    }

    @Test
    public void hotWordsShowAsPagesAndATapOpensItsLink() throws Exception {
        ShadowActivity.IntentForResult request = openSearchFromHome();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        ViewPager pager = search.findViewById(R.id.tag_page_vp);
        LinearLayout dots = search.findViewById(R.id.tag_page_vp_dots_ll);
        // The server's 8 hot words make a page of 6 and a page of 2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        pager.setCurrentItem(1);
        // Idling lets the page-change handling move the selection to the second dot.
        TestSupport.waitFor(() -> true);
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        // instantiateItem hands back the fragment already made for page 1, whose view is its word
        // list; Garden is second there, the eighth word overall.
        RecyclerView words = (RecyclerView) ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(2, words.getChildCount());
        assertEquals("Garden", ((TextView) words.getChildAt(1)).getText().toString());
        words.getChildAt(1).performClick();
        returnTo(request, search, "http://news.example/fun/21.html");
    }

    @Test
    public void addressesOpenAsTheyAreTypedAndOtherTextIsSearched() {
        assertEquals("http://www.example.org", submit("www.example.org"));
        assertEquals("http://news.example.cn", submit("news.example.cn"));
        assertEquals("https://news.example/a.html", submit("https://news.example/a.html"));
        assertEquals(ENGINE + "news.example%20%26%20more", submit("news.example & more"));
    }

    @Test
    public void theButtonCancelsWhenEmptyAndSearchesOnceTextIsTyped() {
        // Built without an intent and with no hot words stored, so the pager has no adapter.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.edit_url);
        TextView button = search.findViewById(R.id.btn_submit);
        View clear = search.findViewById(R.id.clear);
        assertEquals(search.getString(R.string.text_cancel), button.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        // No hot words were stored: no pages, no dots.
        assertNull(((ViewPager) search.findViewById(R.id.tag_page_vp)).getAdapter());
        assertEquals(0, ((LinearLayout) search.findViewById(R.id.tag_page_vp_dots_ll)).getChildCount());
        edit.setText("rain");
        assertEquals(search.getString(R.string.text_search), button.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Focus leaving the field with text in it keeps the button searching.
        search.findViewById(R.id.tag_page_vp_dots_ll).requestFocus();
        // Clearing empties the field, which resets the button to cancel and hides the clear icon;
        // pressing cancel then finishes with no result intent.
        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(search.getString(R.string.text_cancel), button.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());
        button.performClick();
        assertTrue(search.isFinishing());
        assertNull(shadowOf(search).getResultIntent());

        // A second screen checks that a field still holding text searches even after focus has
        // moved away.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        edit = search.findViewById(R.id.edit_url);
        edit.setText("rain");
        search.findViewById(R.id.tag_page_vp_dots_ll).requestFocus();
        search.findViewById(R.id.btn_submit).performClick();
        assertEquals(ENGINE + "rain", shadowOf(search).getResultIntent().getStringExtra("targetUrl"));
    }

    @Test
    public void theKeyboardsSearchKeySearches() {
        // The search key reaches the field as Enter while the window has focus, as it has with the keyboard up.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true).get();
        EditText edit = search.findViewById(R.id.edit_url);
        edit.setText("garden");
        // The search action submits like the button; idling runs the posted handling before
        // finishing is checked.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
        assertEquals(ENGINE + "garden", shadowOf(search).getResultIntent().getStringExtra("targetUrl"));
    }

    /**
     * Builds a fresh screen for each input, submits it, requires RESULT_OK and returns the
     * result's targetUrl.
     */
    private String submit(String text) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_url)).setText(text);
        search.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent().getStringExtra("targetUrl");
    }

    private ShadowActivity.IntentForResult openSearchFromHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Hot words come from the server asynchronously under search_hot_tag; finding Garden there
        // shows they were stored before the search screen is built.
        assertTrue(TestSupport.waitFor(() -> PreferenceUitl.getInstance(main).getString("search_hot_tag", "").contains("Garden")));
        main.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), request.intent.getComponent().getClassName());
        // Code 99 is the same request code the bookmark list uses.
        assertEquals(99, request.requestCode);
        return request;
    }

    /** Hands the search screen's result to MainActivity, which opens it in the current window. */
    private void returnTo(ShadowActivity.IntentForResult request, SearchActivity search, String url) throws Exception {
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(url, result.getStringExtra("targetUrl"));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertTrue(TestSupport.waitFor(() -> MainActivityTest.findWebView(main.findViewById(R.id.content_ll)) != null
                && url.equals(shadowOf(MainActivityTest.findWebView(main.findViewById(R.id.content_ll))).getLastLoadedUrl())));
        // The result is loaded into the current window rather than a new one, so exactly one
        // window exists.
        assertEquals(1, main.windows.size());
    }
}
