/*
 * Hosts browser pages inside the index4_ll container, keeping one page per window id in
 * fragmentMap and showing one at a time. showWindow is the entry point: it reuses the cached page
 * for a window id or creates one from the argument URL, hides the page shown before and records
 * the new one as currentFragment. handleBack passes back navigation to the shown page.
 * onActivityResult forwards results to the page most recently created by showWindow. The fragment
 * registers with EventBus in initViews and unregisters in onDestroy; onEvent only logs.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.por.AgentWebFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Index4Fragment extends LazyBaseFragment implements View.OnClickListener {

    /**
     * Set to the child fragment manager on the first showWindow call, so every page transaction in
     * this class goes through that one manager.
     */
    private FragmentManager fragmentManager;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Taken from ARG_PARAM1, both in getLayoutId and on every showWindow call; each new page
     * starts with it, and a cached page reloads it when its own URL differs.
     */
    private String url;
    /**
     * Holds the position of a cached window that was switched to; creating a new page resets it to
     * 0, whatever position was passed.
     */
    private int index = 0;

    /**
     * The page now visible; each showWindow transaction that displays another page hides this one
     * in the same commit.
     */
    private AgentWebFragment currentFragment;

    public boolean hasCurrentFragment() {
        return currentFragment != null;
    }

    public AgentWebFragment getCurrentFragment() {
        return currentFragment;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Keyed by WindowsBean id. showWindow adds entries here and never removes them, so a page
     * stays cached for the life of this fragment.
     */
    public Map<String, AgentWebFragment> fragmentMap = new HashMap<>();
    /**
     * The page most recently created by showWindow, which can differ from currentFragment once a
     * cached window is shown again.
     */
    private AgentWebFragment webFragment;

    public Index4Fragment() {
    }

    public static Index4Fragment newInstance(String param1, int param2) {
        Index4Fragment fragment = new Index4Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            url = getArguments().getString(ARG_PARAM1);
            // The int argument is read but not kept, so only the URL argument affects behaviour.
            getArguments().getInt(ARG_PARAM2);
        }
        return R.layout.fragment_index4;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        LinearLayout layout = mContentView.findViewById(R.id.index4_ll);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webFragment.onActivityResult(requestCode, resultCode, data);
        LogUtils.showLog("Index4----onActivityResult");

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

    @Subscribe
    public void onEvent(BusBaseEvent event) {
        LogUtils.showLog("onEvent()");
    }

    public void showWindow(int position, WindowsBean windowsBean) {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }

        if (getArguments() != null) {
            url = getArguments().getString(ARG_PARAM1);
            getArguments().getInt(ARG_PARAM2);
        }

        // A window id already in fragmentMap reuses its page; any other id, including the first
        // call when the map is empty, creates a new page.
        if (fragmentMap.size() != 0 && fragmentMap.get(windowsBean.getId()) != null) {
            AgentWebFragment cachedFragment = fragmentMap.get(windowsBean.getId());
            // Either way the page loads the argument URL when its own differs. Picking the window
            // that is already shown runs no transaction and leaves the index unchanged.
            if (cachedFragment == currentFragment) {
                if (!currentFragment.getUrl().equals(url)) {
                    currentFragment.loadUrl(url);
                }
            } else {

                // A cached page that is already attached is shown again; one that is not attached
                // is added back into index4_ll.
                if (cachedFragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(currentFragment).show(cachedFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(currentFragment).add(R.id.index4_ll, cachedFragment).commit();
                }
                currentFragment = cachedFragment;
                cachedFragment.setWindowsBean(windowsBean);
                if (!cachedFragment.getUrl().equals(url)) {
                    cachedFragment.loadUrl(url);
                }
                setIndex(position);
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url_key", url);
            if (currentFragment == null) {
                // With no page shown yet there is nothing to hide, so the new page is only added.
                fragmentManager.beginTransaction().add(R.id.index4_ll, webFragment = AgentWebFragment.getInstance(bundle)).commit();
            } else {
                fragmentManager.beginTransaction().hide(currentFragment).add(R.id.index4_ll, webFragment = AgentWebFragment.getInstance(bundle)).commit();
            }
            currentFragment = webFragment;
            webFragment.setWindowsBean(windowsBean);
            fragmentMap.put(windowsBean.getId(), webFragment);
            setIndex(0);
        }
    }

    public boolean handleBack() {
        LogUtils.showLog("barBack");
        // Returns whatever the current page's goBack reports; false while no page is shown yet.
        return currentFragment != null && currentFragment.goBack();
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
