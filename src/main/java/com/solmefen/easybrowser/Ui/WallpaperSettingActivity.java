/*
 * The wallpaper is read from the intent, and the preview uses the caller's local path or, when
 * that is empty, the bean's large image URL. initData loads into wallpaperImage, which initView
 * binds, so it relies on running after initView. The in-app option stores the path in preferences
 * and in the saved-wallpaper list, broadcasts it over EventBus and closes. The desktop option
 * passes the path to SetWallpaper and stays open. Back and both of these options each log an
 * analytics event first.
 */
package com.solmefen.easybrowser.Ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.wallpaperlib.SetWallpaper;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.event.WallpaperChanageEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.mzj.browser.easybrowser.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Preview of a chosen wallpaper with options to apply it inside the app or to hand the path to
 * SetWallpaper.
 */
public class WallpaperSettingActivity extends BaseActivity implements View.OnClickListener {

    private WallpaperInfoDetailBean detailBean;
    private ImageView wallpaperImage;
    private LinearLayout settingLayout1;
    private LinearLayout settingLayout2;
    private LinearLayout settingLayout3;
    /**
     * Path from the caller, possibly empty; the in-app option replaces an empty value with the
     * bean's large image URL before saving and broadcasting it.
     */
    private String settingPath;


    @Override
    protected int getLayoutId() {
        comm.applyConfig(this);
        return R.layout.activity_wallpaper_setting;
    }

    @Override
    protected void initData() {
        Intent settingIntent = getIntent();
        detailBean = settingIntent.getParcelableExtra("wallpaper_detail_info");
        settingPath = settingIntent.getStringExtra("wallpaper_setting_string");
        LogUtils.showLog("Path:>>>>" + settingPath);
        // detailBean is dereferenced here, so this screen requires the bean extra to be present.
        LogUtils.showLog("detailBean:>>>>" + detailBean.getPath());
        if (!TextUtils.isEmpty(settingPath)) {
            ImageLoader.loadImage(this, settingPath, wallpaperImage);
        } else {
            ImageLoader.loadImage(this, detailBean.getBig_url(), wallpaperImage);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        wallpaperImage = findViewById(R.id.wallpaper_iv);
        settingLayout1 = findViewById(R.id.wallpaper_setting_ll1);
        settingLayout2 = findViewById(R.id.wallpaper_setting_ll2);
        settingLayout3 = findViewById(R.id.wallpaper_setting_ll3);

        settingLayout1.setOnClickListener(this);
        settingLayout2.setOnClickListener(this);
        settingLayout3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                Map<String, String> map = new HashMap<>();
                map.put(AnalyticsUtils.EventIds.wallpaperCode7, AnalyticsUtils.EventIds.desktopWallpaperBackEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode7, map);
                finish();
                break;
            case R.id.wallpaper_setting_ll1:
                Map<String, String> map1 = new HashMap<>();
                map1.put(AnalyticsUtils.EventIds.wallpaperCode5, AnalyticsUtils.EventIds.setInAppWallpaperEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode5, map1);
                // Without a local file the previewed remote image is the one applied.
                if (TextUtils.isEmpty(settingPath)) {
                    settingPath = detailBean.getBig_url();
                }
                PreferenceUitl.getInstance(this).putString("wallpaper_file_path", settingPath);
                // The same path goes to preferences under wallpaper_file_path and, with the bean
                // and the flag 1, to the saved list. The event then carries that path plus the
                // current time in milliseconds, so two events for the same path still differ.
                JsonUtils.saveWallpaper(MyApp.getInstance(), detailBean, settingPath, 1);
                WallpaperChanageEvent event = new WallpaperChanageEvent();
                event.setPath(settingPath);
                event.setTime(System.currentTimeMillis());
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.wallpaper_setting_ll2:
                Map<String, String> map2 = new HashMap<>();
                map2.put(AnalyticsUtils.EventIds.wallpaperCode6, AnalyticsUtils.EventIds.setDesktopWallpaperEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode6, map2);
                // The provider authority is the package name with .wallpaperprovider appended, and
                // settingPath is passed as it stands.
                SetWallpaper.setWallpaper(WallpaperSettingActivity.this, settingPath, getPackageName() + ".wallpaperprovider");

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Config is applied again on every resume, in addition to the call made when the layout id
        // is requested.
        comm.applyConfig(this);
    }
}
