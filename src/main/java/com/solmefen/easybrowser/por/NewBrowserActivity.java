/*
 * A browser screen built on BaseActivity's hooks. getLayoutId supplies the activity_browser
 * layout. initData reads targetUrl from the launching Intent and adds a NewWebFragment for it into
 * the container. The BrowserController callbacks it implements do nothing, and its getters return
 * null or false.
 */
package com.solmefen.easybrowser.por;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.support.LogUtils;
import com.just.agentweb.AgentWeb;
import com.brirator.core.BrowserController;
import com.mzj.browser.easybrowser.R;

/**
 * 新版浏览器界面
 */

public class NewBrowserActivity extends BaseActivity implements BrowserController {

    private FragmentManager fragmentManager;
    private NewWebFragment webFragment;
    private AgentWeb agentWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData() {
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(getResources().getColor(R.color.black));
        }

        // Requires the Intent to carry extras. The targetUrl value goes straight to
        // NewWebFragment.newInstance as its first argument.
        String targetUrl = getIntent().getExtras().getString("targetUrl");
        LogUtils.showLog("yyy---Browser onCreate targetUrl:" + targetUrl);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle mBundle = new Bundle();
        mBundle.putString("url_key", targetUrl);
        // The URL becomes the fragment's param1 argument, and the empty string fills the param2
        // slot.
        webFragment = NewWebFragment.newInstance(targetUrl, "");
        // Tagged with the fragment's class name, so findFragmentByTag can locate it later.
        transaction.add(R.id.container_framelayout, webFragment, NewWebFragment.class.getName()).commit();
    }

    @Override
    protected void initView() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.container_framelayout);
    }

    @Override
    public void updateProgress(int n) {

    }

    @Override
    public void updateUrl(String url, boolean isLoading) {

    }

    @Override
    public void updateHistory(String title, String url) {

    }

    @Override
    public void update() {

    }

    @Override
    public void hideActionBar() {

    }

    @Override
    public void showActionBar() {

    }

    @Override
    public void toggleActionBar() {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {

    }

    @Override
    public void onCreateWindow(boolean isUserGesture, Message resultMsg) {

    }

    @Override
    public void openBookmarkPage(WebView view) {

    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    /**
     * Returns null instead of this activity, like the other getters here that report nothing.
     */
    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public boolean isProxyReady() {
        // Returns false here for proxy readiness, and isIncognito below does the same for
        // incognito mode.
        return false;
    }

    @Override
    public boolean isIncognito() {
        return false;
    }

    @Override
    public void onLongPress() {

    }
}
