/*
 * An empty placeholder page for the fragment_index_browser layout. It reads its two arguments
 * without keeping them, registers with EventBus in initViews and unregisters in onDestroy, and its
 * event handler only logs. It has no presenter, click actions or data loading.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.view.View;

import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 */
public class IndexBrowserFragment extends LazyBaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public IndexBrowserFragment() {
        // Required empty public constructor
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        return R.layout.fragment_index_browser;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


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

    /**
     * Because the parameter type is BusBaseEvent, this handler is called for that event type as
     * posted to the default bus, and it only writes a log line.
     */
    @Subscribe
    public void onEvent(BusBaseEvent event) {
        LogUtils.showLog("onEvent()");
    }

}
