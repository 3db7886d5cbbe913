/*
 * A base fragment. The three visibility callbacks all lead to one check, guarded by dataLoaded, so
 * loadData runs at most once per instance. The optional presenter is attached when the view is
 * first built and detached in onDestroy. onTouch records point_y for subclasses that set the
 * fragment as a touch listener.
 */
package com.solmefen.easybrowser.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brirator.mvp.MvpPresenter;

/**
 * Builds its view once per instance (initViews, then bindEvent) and runs loadData once, when the
 * fragment is first shown: resumed, not hidden by a transaction and, in a ViewPager, the current
 * page.
 */
public abstract class LazyBaseFragment<P extends MvpPresenter> extends Fragment implements View.OnTouchListener {
    protected Context mContext;
    protected View mContentView;
    protected P mPresenter;
    protected float point_y;
    /**
     * This flag is never reset, so an instance loads its data only once.
     */
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView != null) {
            // The view is kept with the instance, so a re-created view is the same one.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            return mContentView;
        }
        mContext = getActivity();
        mContentView = inflater.inflate(getLayoutId(), container, false);
        // getPresenter may return null; then no presenter is attached or detached.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // initViews runs before bindEvent, both against mContentView, and only on the first
        // creation.
        initViews();
        bindEvent();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadDataIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfShown();
    }

    private void loadDataIfShown() {
        // A null mContentView means setUserVisibleHint came before onCreateView; the later
        // onResume runs this check again.
        if (!dataLoaded && mContentView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            // The flag is set before loadData, so a visibility callback fired during loading
            // cannot start a second load.
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point_y = event.getY();
        }
        // Returning false leaves the event to the view; only the y of each press is kept.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detach is in onDestroy, not onDestroyView, because the view and the presenter
        // outlive a view teardown.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void bindEvent();

    protected abstract void loadData();

    protected abstract P getPresenter();
}
