/*
 * Shows one category of the news feed as a pull-to-refresh list with load-more. The category and
 * source flag come from fragment arguments read in getLayoutId; requestPage turns a page request
 * into a parameter map for XxlListPresenter.loadList, and results come back through
 * refreshUISuccess or refreshUIFail. items is shared with XxlListAdapter and changed in place
 * before notifyDataSetChanged. Tapping an item opens its URL in MainActivity and logs an analytics
 * event chosen by the source flag.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlListPresenter;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.PopupToast;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.adapter.XxlListAdapter;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.base.RefreshConfig;
import com.solmefen.easybrowser.base.RefreshFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mzj.browser.easybrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现--子项
 */
public class FindSonFragment extends RefreshFragment<XxlListPresenter, BaseListPageBean<ListInfoBean>> {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XxlListAdapter adapter;
    /**
     * Handed to XxlListAdapter; click positions index this same list, so it is cleared and
     * refilled rather than reassigned.
     */
    private List<ListInfoBean> items = new ArrayList<>();
    private String category;
    private View emptyView;
    /**
     * "0" selects the homepage analytics event on click; null, empty or any other value selects
     * the headlines event.
     */
    private String sourceFlag;
    private View lineView;


    public FindSonFragment() {
    }

    public String getCategory() {
        return category;
    }

    @Override
    protected void bindEvent() {
        initRefreshView(refreshLayout, null);
    }

    @Override
    protected XxlListPresenter getPresenter() {
        return new XxlListPresenter(mContext);
    }

    /**
     * param1 becomes the category and param3 the source flag when getLayoutId reads the arguments
     * back.
     */
    public static FindSonFragment newInstance(String param1, String param2, String param3) {
        FindSonFragment fragment = new FindSonFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Besides returning the layout, loads category and sourceFlag from the arguments; without
     * arguments both stay null, so requests send mobitype "organic" and clicks log the headlines
     * event.
     */
    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            category = getArguments().getString("param1");
            getArguments().getString("param2");
            sourceFlag = getArguments().getString("param3");
        }
        return R.layout.fragment_find_son;
    }

    @Override
    protected void initViews() {
        lineView = mContentView.findViewById(R.id.fuzhu_line_v);
        refreshLayout = mContentView.findViewById(R.id.content_sfl);
        recyclerView = mContentView.findViewById(R.id.content_rv);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null, false);

        initRefreshView(refreshLayout, RefreshConfig.create().autoLoad(false).enableLoadMore(true));

        adapter = new XxlListAdapter(items);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The position indexes items directly because the adapter shows that list; the logged
            // value is the event prefix with the category appended.
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View v, int position) {
                ((MainActivity) getActivity()).openUrl(0, items.get(position).getUrl());

                Map<String, String> params = new HashMap<>();
                if (TextUtils.isEmpty(sourceFlag) || !sourceFlag.equals("0")) {
                    params.put(AnalyticsUtils.EventIds.headlinesCode1, AnalyticsUtils.EventIds.headlinesInfoEvent + category);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesCode1, params);
                } else {
                    params.put(AnalyticsUtils.EventIds.homepageCode2, AnalyticsUtils.EventIds.homepageInfoEvent + category);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homepageCode2, params);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        executeRefresh();
    }

    @Override
    public void loadMoreData(int page, int pageSize) {
        requestPage(page, pageSize);
    }

    /**
     * Refresh and load-more both end in requestPage; isLoadMore is not part of the request.
     */
    @Override
    public void refreshData(int page, int pageSize, boolean isLoadMore) {
        requestPage(page, pageSize);
    }

    /**
     * Acts only on code 200. A non-empty msg list is appended to items; on a refresh items is
     * cleared first and a toast reports the count, so 10 returned entries show update_tip filled
     * with "10". A null or empty list calls emptyView(true), and any other code leaves items
     * unchanged.
     */
    @Override
    protected void refreshUISuccess(BaseListPageBean<ListInfoBean> data, boolean isLoadMore) {
        if (data.getCode() == 200) {
            if (data.getMsg() != null && data.getMsg().size() > 0) {//有数据
                //清空之前的数据
                if (!isLoadMore) {
                    items.clear();
                    PopupToast.showPopupToast(mContext, lineView, String.format(getString(R.string.update_tip), "" + data.getMsg().size()));
                }
                items.addAll(data.getMsg());
                adapter.notifyDataSetChanged();
            } else {//无数据
                emptyView(true);
            }
        }
    }

    /**
     * A message equal to "502" starts a new request for page 1 with 10 items; each failure, that
     * one included, is logged.
     */
    @Override
    protected void refreshUIFail(int code, String msg) {
        if (!TextUtils.isEmpty(msg) && msg.equals("502")) {
            refreshData(1, 10, false);
        }
        LogUtils.showLog("refreshUIFail:" + msg);
    }

    /**
     * Builds the request from device identity, language, category, page and page size, plus an ip
     * read from preferences with a fixed fallback. mobitype is "video" only when category is
     * exactly "video", otherwise "organic".
     */
    public void requestPage(int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", CommonUtils.getDeviceIdentifier(mContext));
        params.put("brand", CommonUtils.getBrand());
        params.put("model", CommonUtils.getModel());
        params.put("appkey", CommonUtils.getAppPackageName());
        params.put("language", CommonUtils.getLanguageCode(mContext));
        params.put("catego", category);
        params.put("page", pageIndex);
        params.put("page_count", pageSize);
        params.put("ip", PreferenceUitl.getInstance(mContext).getString("ip_key", "203.0.113.1"));
        if (!TextUtils.isEmpty(category) && category.equals("video")) {
            params.put("mobitype", "video");
        } else {
            params.put("mobitype", "organic");
        }
        mPresenter.loadList(params);
    }

    @Override
    public Context getLoadingContext() {
        return null;
    }

    @Override
    public void emptyView(boolean isShow) {
    }
}
