/*
 * Shows the hot search tags passed in as a Parcelable list in a two-column vertical staggered
 * grid. onCreateView reads the list from the "param2" argument before initAdapter builds the
 * adapter from it, so that order must be kept. Tapping a tag passes its click URL to the hosting
 * SearchActivity through finishWithUrl and logs a search-keyword analytics event.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.SearchActivity;
import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.adapter.HotTagAdapter;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 热门搜索部分。
 */
public class HotTagFragment extends Fragment {


    private RecyclerView recyclerView;
    private HotTagAdapter adapter;

    /**
     * Shared with HotTagAdapter, so a click position indexes this list; it stays null when the
     * fragment has no arguments.
     */
    private ArrayList<HotTagBean> tagList;

    public HotTagFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            getArguments().getString("param1");
            tagList = getArguments().getParcelableArrayList("param2");
        }
        View view = inflater.inflate(R.layout.fragement_hottag_, container, false);
        recyclerView = view.findViewById(R.id.hottag_rv);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        adapter = new HotTagAdapter(tagList);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The cast needs the host activity to be a SearchActivity and throws
            // ClassCastException otherwise; the logged event carries a fixed value, not the tag's
            // keyword.
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                String url = tagList.get(position).getClickUrl();
                LogUtils.showLog("CLICKURL:>>>>>" + url);
                ((SearchActivity) getActivity()).finishWithUrl(url);

                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.homepageCode4, AnalyticsUtils.EventIds.searchKeywordsEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homepageCode4, params);

            }
        });
    }


}
