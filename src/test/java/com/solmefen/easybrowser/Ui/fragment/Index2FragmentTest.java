package com.solmefen.easybrowser.Ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.TestSupport;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Index2FragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void headlinesHomeShowsTheFeedAndOpensSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        Index2Fragment index2 = new Index2Fragment();
        manager.beginTransaction().hide(manager.findFragmentByTag("index_1")).add(R.id.content_ll, index2).commitNow();

        TabLayout tabs = index2.getView().findViewById(R.id.tab_layout);
        assertTrue(TestSupport.waitFor(() -> tabs.getTabCount() == 6));
        assertEquals("Top", tabs.getTabAt(0).getText().toString());
        RecyclerView feed = index2.getView().findViewById(R.id.content_rv);
        // one row at least: a tall first row, of the randomly picked layouts, may fill the list
        assertTrue(TestSupport.waitFor(() -> feed.getAdapter().getItemCount() > 1 && feed.getChildCount() > 0
                && feed.getChildAt(0).findViewById(R.id.item_tv1) != null));

        index2.getView().findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(99, search.requestCode);
    }
}
