/*
 * Builds the browser home page: a search entry, a four-column grid of quick links, and either a
 * concise layout or an embedded XXLFragment feed, over an optional wallpaper background. bindEvent
 * uses the views found in initViews, and loadData uses the adapter created in bindEvent, so they
 * depend on running in that order. Link lists, wallpaper changes and mode switches arrive as
 * EventBus events in onEvent. Every wallpaper change, whether saved, picked or posted, goes
 * through setWallpaper, which stores the path under wallpaper_file_path and restyles the page.
 * onResume re-applies the layout mode on each resume after the first.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.SearchActivity;
import com.solmefen.easybrowser.Ui.bean.Index2Bean;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.AppConstants;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.adapter.IndexConfigAdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.event.JJModeEvent;
import com.solmefen.easybrowser.event.LinkConfigEvent;
import com.solmefen.easybrowser.event.WallpaperChanageEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirator.mvp.MvpPresenter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IndexFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IndexFragment extends LazyBaseFragment implements View.OnClickListener {

    /**
     * Lets onResume skip its first call. Later resumes re-read the mode setting, so a change made
     * while the page was hidden is applied when it returns.
     */
    private boolean firstResume = true;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The same list object backs linkAdapter, so onEvent refills it in place instead of replacing
     * it.
     */
    private List<Index2Bean> links;
    private IndexConfigAdapter linkAdapter;
    private FrameLayout backgroundLayout;
    private TextView searchView;
    private LinearLayout xxlContainer;
    private ImageView scanIcon;
    private TextView appNameView;
    /**
     * Created on the first switch to XXL mode and shown again on later switches. Switching back to
     * concise mode hides its container, not the fragment.
     */
    private XXLFragment xxlFragment;
    private View conciseLayout;
    private RecyclerView linkView;

    public IndexFragment() {
        // The list is created here so it already exists when bindEvent hands it to the adapter and
        // when a LinkConfigEvent arrives.
        links = new ArrayList<>();
    }

    public static IndexFragment newInstance(String param1, String param2) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        searchView.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        appNameView.setOnClickListener(this);
        linkAdapter = new IndexConfigAdapter(links);
        linkView.setLayoutManager(new GridLayoutManager(mContext, 4));
        linkView.setAdapter(linkAdapter);
        // An empty saved path means no wallpaper, which pairs with adapter mode 0. A saved path
        // selects mode 1 and reloads the image, and setWallpaper writes the same path back.
        String path = PreferenceUitl.getInstance(mContext).getString("wallpaper_file_path", "");
        if (!TextUtils.isEmpty(path)) {
            linkAdapter.setMode(1);
            setWallpaper(path);
        } else {
            linkAdapter.setMode(0);
        }
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        return R.layout.fragment_index;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        backgroundLayout = mContentView.findViewById(R.id.index_bg_fl);
        searchView = mContentView.findViewById(R.id.tv_search);
        scanIcon = mContentView.findViewById(R.id.iv_scaner);
        appNameView = mContentView.findViewById(R.id.app_name);
        LinearLayout linkLayout = mContentView.findViewById(R.id.cardview_content);
        linkView = mContentView.findViewById(R.id.index_link_rv);
        xxlContainer = mContentView.findViewById(R.id.xxl_content_ll);
        conciseLayout = mContentView.findViewById(R.id.concise_ll);
    }

    @Override
    protected void loadData() {
        // Each tap opens that link's URL through the host activity, which is cast to MainActivity.
        // The analytics value is the fast-link event name with the position appended, so tapping
        // position 2 logs that name followed by "2".
        linkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.showLog("onItemClick:" + position);
                MainActivity activity = (MainActivity) getActivity();
                activity.openUrl(0, links.get(position).getUrl());
                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.homepageCode3, AnalyticsUtils.EventIds.homepageFastlinkEvent + position);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homepageCode3, params);
            }
        });
        //根据当前模式加载正确界面
        updateLayoutMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 2 with RESULT_OK and returned data. The file path is read
        // from the media DATA column of the first row.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            setWallpaper(picturePath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // The search screen is started from the activity, so its result with code 99 is
                // delivered to the activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(new Intent(mContext, SearchActivity.class), 99);
                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.homepageCode1, AnalyticsUtils.EventIds.clickHomepageSearchEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homepageCode1, params);
        }
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BusBaseEvent event) {
        LogUtils.showLog("r Frgament---onEvent()");
        if (event instanceof LinkConfigEvent) {
            IndexBean bean = ((LinkConfigEvent) event).getBean();
            // Clearing and refilling keeps the list the adapter holds, so notifyDataSetChanged
            // shows the new links.
            links.clear();
            links.addAll(bean.getLinks());
            linkAdapter.notifyDataSetChanged();
        } else if (event instanceof WallpaperChanageEvent) {
            WallpaperChanageEvent changageEvent = (WallpaperChanageEvent) event;
            setWallpaper(changageEvent.getPath());
        } else if (event instanceof JJModeEvent) {
            updateLayoutMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            updateLayoutMode();
        } else {
            firstResume = false;
        }
    }

    private void updateLayoutMode() {
        // The setting defaults to true when it was never saved, which means concise mode; only an
        // explicit false shows the XXL feed.
        boolean showXxl = !PreferenceUitl.getInstance(mContext).getBoolean("switch_meun1", true);
        if (showXxl) {
            conciseLayout.setVisibility(View.GONE);
            xxlContainer.setVisibility(View.VISIBLE);
            if (xxlFragment != null) {
                getChildFragmentManager().beginTransaction().show(xxlFragment).commit();
            } else {
                xxlFragment = XXLFragment.newInstance("0", "");
                getChildFragmentManager().beginTransaction().add(R.id.container_fl, xxlFragment).commit();
            }
        } else {
            xxlContainer.setVisibility(View.GONE);
            conciseLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setWallpaper(String path) {
        // The path is stored before it is checked, so an empty path also clears the saved
        // wallpaper and the next bindEvent falls back to the white background.
        PreferenceUitl.getInstance(mContext).putString("wallpaper_file_path", path);
        if (!TextUtils.isEmpty(path)) {
            if (linkAdapter != null) {
                linkAdapter.setMode(1);
                linkAdapter.notifyDataSetChanged();
            }
            // The crop height adds the status and navigation bar heights only while the fragment
            // is attached, then a fixed 50 dp. For example, bars of 72 and 144 px give 216 px plus
            // 50 dp converted to pixels. Detached, only the 50 dp is used.
            int cropHeight = 0;
            if (getActivity() != null) {
                cropHeight = CommonUtils.getStatusBarHeight(mContext) + CommonUtils.getNavigationBarHeight(getActivity());
            }
            cropHeight += CommonUtils.dpToPx(20 + 30 + 0);
            LogUtils.showLog("status:::" + cropHeight);
            LogUtils.showLog("bbb" + (AppConstants.screenHeight - cropHeight));
            int finalCropHeight = cropHeight;
            // Glide loads the image asynchronously, so the background changes only when the bitmap
            // arrives, after the header views below are already marked selected.
            Glide.with(mContext)
                    .asBitmap()
                    .load(path)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable drawable = new BitmapDrawable(CommonUtils.cropBitmap(resource, finalCropHeight));
                            backgroundLayout.setBackground(drawable);
                        }
                    });
            // Selected state on the three header views marks wallpaper mode; the branch without a
            // wallpaper clears it again.
            appNameView.setSelected(true);
            searchView.setSelected(true);
            scanIcon.setSelected(true);
        } else {
            if (linkAdapter != null) {
                linkAdapter.setMode(0);
                linkAdapter.notifyDataSetChanged();
            }
            backgroundLayout.setBackgroundResource(R.color.white);
            appNameView.setSelected(false);
            searchView.setSelected(false);
            scanIcon.setSelected(false);
        }
        System.out.println("Customize_Home_bg" + path);
    }
}
