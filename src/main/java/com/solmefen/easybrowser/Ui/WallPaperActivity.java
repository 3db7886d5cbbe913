/*
 * Hosts a two-tab wallpaper picker: a fixed TabLayout sits over a ViewPager whose pages are two
 * lazily loaded fragments, each titled by a string resource in the same order. initView binds the
 * views and the back button. initData dereferences viewPager and tabLayout, so it depends on
 * running after initView. Switching to the second page and leaving through the back button each
 * log an analytics event.
 */
package com.solmefen.easybrowser.Ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.solmefen.easybrowser.Ui.fragment.Wallpaper1Fragment;
import com.solmefen.easybrowser.Ui.fragment.Wallpaper2Fragment;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.adapter.WallpaperFragmentAdapter;
import com.solmefen.easybrowser.adapter.WallpaperPagerAdapter;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallPaperActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private WallpaperPagerAdapter pagerAdapter;
    /**
     * Page list handed to the adapters; index 0 is the first wallpaper fragment and index 1 the
     * second, matched to tabNames by position.
     */
    private List<LazyBaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        comm.applyConfig(this);
        return R.layout.activity_wallpaper;
    }

    @Override
    protected void initData() {

        List<String> tabNames = new ArrayList<>();
        tabNames.add(getString(R.string.wallpaper_1));
        tabNames.add(getString(R.string.wallpaper_2));

        Wallpaper1Fragment fragment1 = Wallpaper1Fragment.newInstance("", "");
        Wallpaper2Fragment fragment2 = Wallpaper2Fragment.newInstance("", "");
        fragments.add(fragment1);
        fragments.add(fragment2);

        viewPager.setVisibility(View.VISIBLE);
        // With only two pages, a limit of 2 keeps both fragments retained once created, so swiping
        // back and forth does not rebuild them.
        viewPager.setOffscreenPageLimit(2);

        WallpaperFragmentAdapter fragmentAdapter = new WallpaperFragmentAdapter(getSupportFragmentManager(), fragments, tabNames);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
        // This links the tabs to the pager before the adapter is set; the tabs are then filled
        // from the adapter's page titles once it is attached.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only landing on page index 1 is logged; returning to index 0 sends nothing. The
                // code string serves as both the event id and the map key.
                if (position == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put(AnalyticsUtils.EventIds.wallpaperCode2, AnalyticsUtils.EventIds.wallpaperUsedAlreadyEvent);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode2, map);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initView() {
        backImage = findViewById(R.id.back_iv);
        RelativeLayout titleView = findViewById(R.id.tab_rl);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.dispatch_vp);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            Map<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.EventIds.wallpaperCode8, AnalyticsUtils.EventIds.wallpaperBackEvent);
            AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode8, map);
            finish();
        }
    }
}
