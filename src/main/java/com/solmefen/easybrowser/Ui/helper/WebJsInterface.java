/*
 * Exposes methods to a WebView page's JavaScript through @JavascriptInterface, so a script can
 * call them by name on the object the WebView registers. pmap_closepage finishes the activity
 * given to the constructor.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * 功能描述:Js回调
 */
public class WebJsInterface implements ActivityCallback {
    /**
     * This is the activity that pmap_closepage finishes.
     */
    private final Activity activity;

    public WebJsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void pmap_closepage() {//关闭当前页面
        // Bridge calls arrive on the WebView's own JavaScript thread, not on the UI thread.
        activity.finish();
    }

    @JavascriptInterface
    public void pmap_hidetop() {
    }

    @JavascriptInterface
    public void pmap_navigation(int gettime, String ptype, double latitude, double longitude, String tourl) {
    }

    @JavascriptInterface
    public String pmap_userinfo() {
        return "";
    }

    @JavascriptInterface
    public String pmap_getutoken() {
        return "";
    }

    @JavascriptInterface
    public void pmap_loginpage() {
    }

    @JavascriptInterface
    public void pmap_openkefu() {
    }

    @JavascriptInterface
    public void pmap_uph5statistic(String eventid, String eventdesc) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }


    @JavascriptInterface
    public void pmap_share(String sharetitle,String sharecontent,String sharelink,String sharepic) {
    }


    @JavascriptInterface
    public void pmap_sharepage(boolean show,String sharetitle,String sharecontent,String sharelink,String sharepic) {
    }
}
