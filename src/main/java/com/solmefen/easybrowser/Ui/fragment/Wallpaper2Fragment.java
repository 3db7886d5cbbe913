/*
 * Lists the wallpapers returned by JsonUtils.getUsedWallpapers in a two-column staggered grid,
 * with an empty view when there are none. initViews fills wallpaperList and inflates the empty
 * view, and loadData builds the adapter over that same list. The pull-to-refresh handler set in
 * bindEvent reloads the list in place and notifies the adapter; it uses mAdapter, which loadData
 * creates, and load-more is switched off. Tapping an item opens WallpaperDetailActivity with that
 * item, using request code 2.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.WallpaperDetailActivity;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.adapter.WallpaperListdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirator.mvp.MvpPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.mzj.browser.easybrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Wallpaper2Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Wallpaper2Fragment extends LazyBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRv;
    private WallpaperListdapter mAdapter;
    private View emptyView;
    /**
     * The adapter holds this same list, so refreshes clear and refill it instead of replacing it.
     */
    private List<WallpaperInfoDetailBean> wallpaperList = new ArrayList<>();

    @Override
    protected void bindEvent() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The refresh indicator is closed first; the reload that follows is a direct read,
                // with no callback to wait for.
                refreshLayout.finishRefresh();
                wallpaperList.clear();
                wallpaperList.addAll(JsonUtils.getUsedWallpapers(mContext));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        return R.layout.layout_wallpaper_list_used;
    }

    @Override
    protected void initViews() {
        refreshLayout = mContentView.findViewById(R.id.content_sfl);
        mRv = mContentView.findViewById(R.id.content_rv);
        wallpaperList.addAll(JsonUtils.getUsedWallpapers(mContext));
        // Inflated without a parent because the adapter attaches it as its empty view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null, false);
    }

    @Override
    protected void loadData() {
        mAdapter = new WallpaperListdapter(wallpaperList, 1);
        // Two columns in a vertical staggered grid, so items of different heights pack unevenly.
        mRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter.setEmptyView(emptyView);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.showLog("onItemClick::" + position);
                Intent intent = new Intent(mContext, WallpaperDetailActivity.class);
                // The whole item bean goes into the intent under wallpaper_detail_info, so the
                // detail screen receives the tapped entry itself, not just its position.
                intent.putExtra("wallpaper_detail_info", wallpaperList.get(position));
                // Started from the activity, so the result with code 2 is delivered to the host
                // activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Wallpaper2Fragment.
     */
    public static Wallpaper2Fragment newInstance(String param1, String param2) {
        Wallpaper2Fragment fragment = new Wallpaper2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }
}
