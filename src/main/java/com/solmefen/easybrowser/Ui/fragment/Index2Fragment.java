/*
 * Works as a home page shell: a search bar at the top and an XXLFragment added as a child into
 * container_fl. It registers with EventBus in initViews and unregisters in onDestroy, and its
 * onEvent only logs. Tapping the search bar opens SearchActivity for a result and logs an
 * analytics event.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmefen.easybrowser.Ui.SearchActivity;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Index2Fragment extends LazyBaseFragment implements View.OnClickListener {

    private TextView searchView;
    private ImageView scanButton;

    public Index2Fragment() {
    }

    /**
     * Needs initViews to have found both views first, or setOnClickListener is called on null;
     * each call adds another XXLFragment, since add does not replace an existing child.
     */
    @Override
    protected void bindEvent() {
        searchView.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        XXLFragment xxlFragment = XXLFragment.newInstance("1", "");
        getChildFragmentManager().beginTransaction().add(R.id.container_fl, xxlFragment).commit();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        return R.layout.fragment_index2;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        searchView = mContentView.findViewById(R.id.tv_search);
        scanButton = mContentView.findViewById(R.id.iv_scaner);
    }

    /**
     * startActivityForResult is called on the activity, not the fragment, so the result for
     * request code 99 reaches the activity's onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                getActivity().startActivityForResult(new Intent(mContext, SearchActivity.class), 99);

                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.headlinesCode2, AnalyticsUtils.EventIds.headlinesSearchEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesCode2, params);
                break;
        }
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }

    /**
     * Pairs with the registration in initViews, so the bus stops holding this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BusBaseEvent event) {
        LogUtils.showLog("onEvent()");
    }
}
