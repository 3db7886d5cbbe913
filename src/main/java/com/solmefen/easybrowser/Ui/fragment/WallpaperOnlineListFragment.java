/*
 * Shows one wallpaper category as a two-column staggered grid that grows page by page. loadData
 * asks WallpaperLoader for tag ids using the type argument and starts the refresh animation. The
 * loader reports back through wallpaperList. On success it hands the page to showWallpapers on the
 * UI thread; on failure or an empty page it undoes the page step and stops the spinners. Each
 * load-more moves currentPage forward and asks the loader for that page, bounded by totalPages,
 * which showWallpapers recomputes from the loader's category count. Tapping an item opens
 * WallpaperDetailActivity with the category and the tapped bean.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.WallpaperDetailActivity;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.helper.WallpaperLoader;
import com.solmefen.easybrowser.Ui.helper.WallpaperListener;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.adapter.WallpaperListdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WallpaperOnlineListFragment extends LazyBaseFragment implements WallpaperListener
{
    private String type;
    private String category;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in bindEvent. showWallpapers appends each page to it and
     * item clicks index into it by adapter position, so both depend on the same order.
     */
    private List<WallpaperInfoDetailBean> wallpapers = new ArrayList<>();
    private WallpaperListdapter adapter;

    private int currentPage = 1;  // 当前图片相册展示的页数
    /**
     * Recomputed on each successful page. Until then it is 1, so a load-more before the first
     * result takes the "nothing more" branch.
     */
    private int totalPages = 1;
    private SmartRefreshLayout refreshLayout;
    private WallpaperLoader dataHelper;
    private View emptyView;
    /**
     * Uses refreshLayout, recyclerView and emptyView, so it depends on initViews having run first.
     */
    @Override
    protected void bindEvent()
    {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout layout)
            {
                if (dataHelper != null)
                {
                    // On the last page the footer is closed at once and no request is made.
                    // Otherwise the page is advanced before loading, and wallpaperList steps it
                    // back if the load fails so the same page is asked for again.
                    if (currentPage == totalPages)
                    {
                        refreshLayout.finishLoadmore();
                        ToastUtils.showToast(R.string.refresh_footer_nothing);
                    } else
                    {
                        currentPage ++;
                        if (totalPages >= currentPage)
                        {
                            dataHelper.loadPage(currentPage);
                        }
                    }
                }
            }
        });

        int spanCount = 2;
        adapter = new WallpaperListdapter(wallpapers, 0);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount,RecyclerView.VERTICAL));//这个是控制颗数
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                LogUtils.showLog("onItemClick::"+position);
                Intent intent = new Intent(mContext,WallpaperDetailActivity.class);
                intent.putExtra("wallpaper_categoire", category);
                intent.putExtra("wallpaper_detail_info", wallpapers.get(position));

                // Launched from the host activity, so the result with request code 2 arrives in
                // the activity's onActivityResult rather than in this fragment.
                getActivity().startActivityForResult(intent,2);

            }
        });
    }


    /**
     * Reads the arguments stored by newInstance: ARG_PARAM1 becomes type and ARG_PARAM2 becomes
     * category.
     */
    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            category = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.layout_wallpaper_list_son;
    }

    @Override
    protected void initViews() {
        // The loader gets this fragment as its WallpaperListener, so its results come back through
        // wallpaperList and wallpaperTag.
        dataHelper = new WallpaperLoader(mContext,this);
        refreshLayout = mContentView.findViewById(R.id.content_sfl);
        recyclerView = mContentView.findViewById(R.id.content_rv);
        // 初始化空布局
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null, false);
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }


    @Override
    protected void loadData() {
        Map<String,String> map = new ArrayMap<>();
        map.put("type",type);
        dataHelper.loadTagIds(map);

        refreshLayout.autoRefresh();
        // Pull-to-refresh is switched off right after the initial refresh animation starts, so
        // only load-more triggers further requests. The spinner is stopped by showWallpapers or by
        // the failure branch of wallpaperList.
        refreshLayout.setEnableRefresh(false);
    }


    @Override
    public void wallpaperTag(boolean success, String msg, List<WallpaperTagBean> list) {

    }

    /**
     * Both branches post their view work to the main thread, so the loader may call this from any
     * thread.
     */
    @Override
    public void wallpaperList(boolean success, final String msg, final WallpaperInfoBean wallpaperInfo) {
        if (success)
        {
            if (wallpaperInfo != null && wallpaperInfo.getDetail() != null)
            {
                if (wallpaperInfo.getDetail().size() == 0)
                {
                    // An empty page ends the load like a failed one.
                    wallpaperList(false, MyApp.getInstance().getString(R.string.refresh_footer_nothing), null);
                    return;
                }

                // If the fragment is no longer attached, the page is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWallpapers(wallpaperInfo.getDetail());
                    }
                });

            } else {
                wallpaperList(false, MyApp.getInstance().getString(R.string.refresh_footer_nothing), null);
            }
        } else
        {
            // Undoes the increment from onLoadmore so the failed page is retried; page 1 is never
            // stepped below.
            if (currentPage != 1)
                currentPage--;
            MyApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout.isLoading() || refreshLayout.isRefreshing()){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                    ToastUtils.showMessage(msg);
                }
            });
        }
    }


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static WallpaperOnlineListFragment newInstance(String param1, String param2) {
        WallpaperOnlineListFragment fragment = new WallpaperOnlineListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void showWallpapers(List<WallpaperInfoDetailBean> wallpaperInfos)
    {
        // Page count is the category count divided by 10, rounded up. For example, 25 gives 2 with
        // remainder 5, so 3 pages; 30 gives exactly 3.
        int remainder = dataHelper.getCategoryCount()%10;
        int page = dataHelper.getCategoryCount()/10;
        totalPages = remainder == 0 ? page:page+1;
        wallpapers.addAll(wallpaperInfos);
        adapter.notifyDataSetChanged();
        if (refreshLayout.isLoading() || refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

}
