/*
 * Shows the open browser windows as a two-column staggered grid backed by windowList. The adapter
 * is created in loadData, replaceWindows swaps the list contents in place, and an EventBus
 * WindoswDataEvent triggers the redraw. Tapping a card asks MainActivity to open that window;
 * tapping its close icon removes the entry here and in MainActivity at the same index and logs an
 * analytics event.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.adapter.WindowsAdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.event.WindoswDataEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  窗口界面
 */
public class Index3Fragment extends LazyBaseFragment implements View.OnClickListener {

    private WindowsAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Handed to WindowsAdapter in loadData; replaceWindows and the close handler change this same
     * object in place.
     */
    private List<WindowsBean> windowList = new ArrayList<>();

    public Index3Fragment() {
    }

    public static Index3Fragment newInstance(String param1, String param2) {
        Index3Fragment fragment = new Index3Fragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs recyclerView from initViews; until this runs adapter is null, which is why onEvent
     * checks it before notifying.
     */
    @Override
    protected void loadData() {
        adapter = new WindowsAdapter(mContext,windowList);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.showLog("onItemClick:" + position);
                openWindow(position, windowList.get(position));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Removes the window from the local list first, then asks MainActivity to remove the
            // same position, so both stay aligned only if they held windows in the same order;
            // closing the second card removes index 1 in each. The MainActivity call is skipped
            // when the fragment is detached.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_windows_close_iv) {
                    windowList.remove(position);
                    Index3Fragment.this.adapter.notifyDataSetChanged();
                    LogUtils.showLog("Index3Fragment:"+windowList.size());
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).removeWindow(position);
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put(AnalyticsUtils.EventIds.windowDeleteCode, AnalyticsUtils.EventIds.windowDeleteEvent);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.windowDeleteCode, params);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        return R.layout.fragment_index3;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        LinearLayout rootView = mContentView.findViewById(R.id.index3_ll);
        recyclerView = mContentView.findViewById(R.id.index3_rv);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any BusBaseEvent is logged, but only a WindoswDataEvent refreshes the grid, and only once
     * loadData has created the adapter.
     */
    @Subscribe
    public void onEvent(BusBaseEvent event) {
        LogUtils.showLog("onEvent()");
        if(event instanceof WindoswDataEvent){
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Clears and refills the list without notifying the adapter; the grid shows the new windows
     * once a WindoswDataEvent reaches onEvent.
     */
    public void replaceWindows(List<WindowsBean> windowsBeans) {
        windowList.clear();
        windowList.addAll(windowsBeans);
    }

    private void openWindow(int position, WindowsBean window) {
        ((MainActivity) getActivity()).openWindow(position, window);
    }
}
