/*
 * Runs the home page with its news feed turned on, on a fixed 360x640dp xhdpi screen. It checks
 * that server categories become tabs and are cached, that each tab's list refreshes and loads
 * more, that a row opens its article, and that the category editor reorders the tabs. startHome
 * builds a MainActivity, waits for the tabs and the saved source, and sets the activity and pager
 * fields that every other helper reads. shownList finds the list in the page the ViewPager shows.
 * pull and drag feed raw touch sequences to the refresh layout and the editor's grid.
 */
package com.solmefen.easybrowser.Ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.CategoryEditActivity;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.MainActivityTest;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The news feed on the home page (switch_meun1 off), its lists and its category editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void feedOn() throws Exception {
        TestSupport.reset();
        // Setting switch_meun1 to false before any activity starts makes the home page show the
        // feed.
        PreferenceUitl.getInstance(context).putBoolean("switch_meun1", false);
    }

    @Test
    public void theServerCategoriesBecomeTabsAndAreCachedUnderTheSourceKey() throws Exception {
        startHome(6);
        assertEquals(Arrays.asList("Top", "World", "Tech", "Sports", "Video", "Fun"), tabs());
        // The chosen source key, news, is stored under index_xxl_source.
        assertEquals("news", PreferenceUitl.getInstance(context).getString("index_xxl_source", ""));
        // the source and the categories are asked for side by side: categories that come first are cached at the next start
        startHome(6);
        // The cached categories are stored as JSON under the source key itself.
        assertTrue(TestSupport.waitFor(() -> PreferenceUitl.getInstance(context).getString("news", "").contains("\"english\":\"video\"")));
    }

    @Test
    public void aTabListsItsPagesWithRefreshAndLoadMore() throws Exception {
        startHome(6);
        RecyclerView list = shownList();
        // The first page holds 20 articles, and a popup reports how many arrived.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20));
        assertEquals("20 new articles", popupText());
        assertEquals("Rain returns to the valley after a dry month", title(list.getChildAt(0)));
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            // Types 10 and 11 are folded into 0, so the set records the layout kinds seen without
            // telling those three apart.
            types.add(list.getAdapter().getItemViewType(i) == 10 || list.getAdapter().getItemViewType(i) == 11 ? 0 : list.getAdapter().getItemViewType(i));
        }
        // Rows on this page use four kinds: 0 (with 10 and 11), 1, 2 and 4.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 4)), types);
        ImageView image = list.getChildAt(0).findViewById(R.id.item_iv);
        // The image starts as the placeholder drawable. The wait passes once a bitmap from another
        // source replaces it.
        assertTrue(TestSupport.waitFor(() -> shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.icon_empty_image_78));

        // Scrolling far past the end triggers load-more, which adds 2 rows for a total of 22.
        list.scrollBy(0, 100000);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 22));
        list.scrollBy(0, 100000);
        ViewGroup layout = (ViewGroup) list.getParent();
        // The third child of the list's parent refresh layout is its footer text.
        TextView footer = (TextView) layout.getChildAt(2);
        assertTrue(TestSupport.waitFor(() -> !footer.getText().equals(context.getString(R.string.refresh_footer_loading))));
        // An upward pull from y 600 to 100 at the bottom asks for more. With nothing more, the
        // footer shows the nothing text and the count stays at 22.
        pull(layout, 600, 100);
        assertEquals(context.getString(R.string.refresh_footer_nothing), footer.getText().toString());
        assertEquals(22, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // A downward pull from y 100 to 700 at the top refreshes, replacing the 22 rows with a
        // fresh 20.
        pull(layout, 100, 700);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20));

        // Page 4 is the Video tab, whose list has three rows, the first of type 4.
        pager.setCurrentItem(4);
        RecyclerView videos = shownList();
        assertTrue(TestSupport.waitFor(() -> videos.getAdapter().getItemCount() == 3));
        assertEquals(4, videos.getAdapter().getItemViewType(0));
        assertEquals("Watch: a storm rolls over the bay", title(videos.getChildAt(0)));
    }

    @Test
    public void aRowOpensItsArticleInTheWebContainer() throws Exception {
        startHome(6);
        RecyclerView list = shownList();
        // a row's layout is picked at random, and one with a large image may fill the list alone
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1));
        // Row 1 is scrolled into view so it has a view holder to click.
        list.scrollToPosition(1);
        assertTrue(TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The article opens in a WebView found under index4_ll, with the row's URL as its last
        // load.
        assertTrue(TestSupport.waitFor(() -> MainActivityTest.findWebView(activity.findViewById(R.id.index4_ll)) != null
                && "http://news.example/world/2.html".equals(shadowOf(MainActivityTest.findWebView(activity.findViewById(R.id.index4_ll))).getLastLoadedUrl())));
    }

    @Test
    public void savedCategoriesShowInTheirOrderAndAnUnknownOneListsNothing() throws Exception {
        PreferenceUitl prefs = PreferenceUitl.getInstance(context);
        // The saved preferences give a language, a source, cached categories under the source key
        // and a saved tab order under news_existing_label.
        prefs.putString("xxl_categorie_language", CommonUtils.getLanguageCode(context));
        prefs.putString("index_xxl_source", "news");
        prefs.putString("news", "{\"code\":200,\"msg\":[{\"name\":\"Tech\",\"english\":\"tech\"}]}");
        prefs.putString("news_existing_label", "[{\"name\":\"Gone\",\"english\":\"gone\"},{\"name\":\"Tech\",\"english\":\"tech\"}]");
        startHome(2);
        // The tabs follow news_existing_label, including Gone, which is not among the cached
        // categories.
        assertEquals(Arrays.asList("Gone", "Tech"), tabs());
        RecyclerView list = shownList();
        pager.setCurrentItem(1);
        RecyclerView tech = shownList();
        assertTrue(TestSupport.waitFor(() -> tech.getAdapter().getItemCount() == 5));
        assertEquals("5 new articles", popupText());
        // The Gone page, fetched before the switch, holds a single row with the empty tip, while
        // Tech lists five articles.
        assertEquals(context.getString(R.string.empty_tip), ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void editedCategoriesAreSavedAndTheTabsFollowWithTheirOwnLists() throws Exception {
        startHome(6);
        activity.findViewById(R.id.categorie_ll).performClick();
        // The tap started an intent, and that recorded intent is replayed to build the editor
        // under a controller.
        ActivityController<CategoryEditActivity> editor = Robolectric.buildActivity(CategoryEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView shown = editor.get().findViewById(R.id.tag_rv1);
        RecyclerView more = editor.get().findViewById(R.id.tag_rv2);
        assertTrue(TestSupport.waitFor(() -> shown.getChildCount() == 6));
        TextView edit = editor.get().findViewById(R.id.edit_tv);
        // In edit mode every cell but the first two shows a remove mark, and the first two stay
        // fixed.
        edit.performClick();
        assertEquals(context.getString(R.string.category_edit_completed), edit.getText().toString());
        TestSupport.waitFor(() -> true);
        assertEquals(Arrays.asList("Top", "World", "Tech x", "Sports x", "Video x", "Fun x"), cells(shown));

        // Tapping cell 0's mark removes nothing, since Top is fixed. Cell 2 is then removed twice,
        // taking Tech and then Sports, which has moved into its place.
        shown.getChildAt(0).findViewById(R.id.item_close_iv).performClick();
        shown.getChildAt(2).findViewById(R.id.item_close_iv).performClick();
        TestSupport.waitFor(() -> true);
        shown.getChildAt(2).findViewById(R.id.item_close_iv).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(Arrays.asList("Tech +", "Sports +"), cells(more));
        // Tapping Tech in the other grid adds it back at the end of the shown grid.
        more.getChildAt(0).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(Arrays.asList("Top", "World", "Video x", "Fun x", "Tech x"), cells(shown));
        // Dragging Fun onto Video swaps them. Dragging Video onto Top leaves the order as it was,
        // so nothing moves into the fixed cells.
        drag(shown, 3, 2);
        drag(shown, 3, 0);
        assertEquals(Arrays.asList("Top", "World", "Fun x", "Video x", "Tech x"), cells(shown));
        // After the editor closes and is destroyed, the home page's tabs take on the new order.
        editor.get().findViewById(R.id.page_close_iv).performClick();
        editor.pause().stop().destroy();

        assertTrue(TestSupport.waitFor(() -> tabs().equals(Arrays.asList("Top", "World", "Fun", "Video", "Tech"))));
        String[] firstTitles = {"The cat that rides the morning bus", "Watch: a storm rolls over the bay", "A phone that lasts a week on one charge"};
        // Pages 2 to 4 are Fun, Video and Tech. Each first row must show that tab's own first
        // title, not one left from the tab that used to sit at that position.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(2 + i);
            RecyclerView list = shownList();
            String expected = firstTitles[i];
            assertTrue(TestSupport.waitFor(() -> list.getChildCount() > 0 && expected.equals(title(list.getChildAt(0)))));
        }
        // A fresh start keeps the saved order of five tabs.
        startHome(5);
        assertEquals(Arrays.asList("Top", "World", "Fun", "Video", "Tech"), tabs());
    }

    private void startHome(int tabs) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> tabs().size() == tabs
                && !PreferenceUitl.getInstance(context).getString("index_xxl_source", "").isEmpty()));
        pager = activity.findViewById(R.id.dispatch_vp);
    }

    private List<String> tabs() {
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        // Before the feed is inflated the tab layout may be missing, and the list then stays
        // empty.
        for (int i = 0; tabLayout != null && i < tabLayout.getTabCount(); i++) {
            names.add(tabLayout.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** The list of the page that the pager shows. */
    private RecyclerView shownList() throws Exception {
        // A one-element array lets the lambda pass the found list out.
        RecyclerView[] found = new RecyclerView[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // ViewPager keeps neighbouring pages as children too, so the page on screen is
                // picked by its fragment's user-visible hint.
                if (FragmentManager.findFragment(pager.getChildAt(i)).getUserVisibleHint()) {
                    found[0] = pager.getChildAt(i).findViewById(R.id.content_rv);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String popupText() {
        // Returns the text of the latest popup, which is the new-articles notice.
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.content_tv)).getText().toString();
    }

    private static String title(View row) {
        TextView title = row.findViewById(R.id.item_tv1);
        // Rows without item_tv1, such as the empty tip, give an empty string.
        return title == null ? "" : title.getText().toString();
    }

    /** Each cell's name, with its mark in edit mode: x to remove, + to add. */
    private static List<String> cells(RecyclerView grid) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View mark = grid.getChildAt(i).findViewById(R.id.item_close_iv);
            String name = ((TextView) grid.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString();
            // A hidden mark means a fixed cell, and a selected mark means a cell in the other grid
            // that can be added.
            cells.add(mark.getVisibility() != View.VISIBLE ? name : name + (mark.isSelected() ? " +" : " x"));
        }
        return cells;
    }

    /** Once the refresh layout is at rest, a finger moved on it from fromY to toY and lifted. */
    public static void pull(View view, int fromY, int toY) throws Exception {
        // One idle second first lets any running refresh animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // The move is split into ten even steps; from 600 to 100 they run 550, 500 and so on
            // down to 100.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, toY, 0));
        TestSupport.waitFor(() -> true);
    }

    /** A long press on cell from, dragged a little past cell to and dropped. */
    private static void drag(RecyclerView grid, int from, int to) throws Exception {
        View cell = grid.getChildAt(from);
        View target = grid.getChildAt(to);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // The offset to the target is stretched by 1.1 so the drop lands past it; a target 100 px
        // to the left gives a dx of -110.
        float dx = (target.getLeft() - cell.getLeft()) * 1.1f;
        float dy = (target.getTop() - cell.getTop()) * 1.1f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long press starts the drag that the following moves carry.
        cell.performLongClick();
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            TestSupport.waitFor(() -> true);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // time for the dropped cell to settle, after which the drag ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
