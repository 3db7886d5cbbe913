/*
 * Settings screen with four toggles kept in preferences, plus rows for clearing a cached category,
 * rating the app, the policy and feedback pages, a "more" link and, on test servers, a server
 * switch. The toggles only update boolean fields while the screen is open. onDestroy calls
 * saveSettings, which writes all four values and posts EventBus events when the mode flag changed
 * or the wallpaper toggle is off. initData uses the switches that initView looks up, so initView
 * has to run first. The row clicks are routed through one onClick switch on view ids, and most of
 * them also log an analytics event.
 */
package com.solmefen.easybrowser.Ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.AnalyticsUtils.EventIds;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.event.JJModeEvent;
import com.solmefen.easybrowser.event.WallpaperChanageEvent;
import com.solmefen.easybrowser.net.Api;
import com.solmefen.easybrowser.ttad.AdConfig;
import com.solmefen.easybrowser.ttad.MyApp;
import com.solmefen.easybrowser.ttad.WebViewActivity;
import com.app.common.activity.FeedBackActivity;
import com.app.common.activity.PolicyActivity;
import com.mzj.browser.easybrowser.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingNewActivity extends BaseActivity  implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private ImageView  backButton ;
    private Switch  modeSwitch;
    private Switch option2Switch;
    private Switch wallpaperSwitch;
    private Switch option4Switch;

    private LinearLayout  clearCacheLayout;
    private LinearLayout  rateLayout;
    private LinearLayout  policyLayout;
    private LinearLayout  feedbackLayout;

    private LinearLayout  webLayout;
    private LinearLayout domainLayout;
    private TextView  domainText;


    /**
     * Starts true to match the preference default; initData overwrites it with the saved value.
     */
    private boolean  modeEnabled = true ;
    private boolean  option2Enabled;
    private boolean  wallpaperEnabled;
    private boolean  option4Enabled;


    /**
     * An empty AdConfig.redirectUrl goes straight to the in-app web page. Otherwise the URL is
     * opened in the package set on the intent. If startActivity throws, for example when no
     * activity can handle it, the same web page is used instead.
     */
    private void openStoreOrWeb() {
        if(TextUtils.isEmpty(AdConfig.redirectUrl)){
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("from", getString(R.string.setting_menu3_text));
            intent.putExtra("type", "2");
            intent.putExtra("loadUrl", "https://lihi1.com/jXfFl");
            startActivity(intent);
        }else{
            try{
                Uri uri = Uri.parse(AdConfig.redirectUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                startActivity(intent);
            }catch (Exception e){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("from", getString(R.string.setting_menu3_text));
                intent.putExtra("type", "2");
                intent.putExtra("loadUrl", "https://lihi1.com/jXfFl");
                startActivity(intent);
            }
        }

    }



    @Override
    protected int getLayoutId() {
        // comm.initActivity runs whenever the base class asks for the layout id, before this
        // screen's views are looked up.
        comm.initActivity(this);
        return R.layout.activity_setting_new;
    }

    @Override
    protected void initData() {
        // The keys "switch_meun1" and "switch_meun3" default to true, and the other two default to
        // false. saveSettings reads "switch_meun1" with the same default, so the two stay in step.
        modeEnabled=PreferenceUitl.getInstance(SettingNewActivity.this).getBoolean("switch_meun1",true);
        option2Enabled=PreferenceUitl.getInstance(SettingNewActivity.this).getBoolean("switch_meun2",false);
        wallpaperEnabled=PreferenceUitl.getInstance(SettingNewActivity.this).getBoolean("switch_meun3",true);
        option4Enabled=PreferenceUitl.getInstance(SettingNewActivity.this).getBoolean("switch_meun4",false);

        modeSwitch.setChecked(modeEnabled);
        option2Switch.setChecked(option2Enabled);
        wallpaperSwitch.setChecked(wallpaperEnabled);
        option4Switch.setChecked(option4Enabled);

        // Listeners are attached only after the saved states are set, so restoring the switches
        // does not run onCheckedChanged or log events.
        modeSwitch.setOnCheckedChangeListener(this);
        option2Switch.setOnCheckedChangeListener(this);
        wallpaperSwitch.setOnCheckedChangeListener(this);
        option4Switch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back_iv);
        TextView  settingTitle = (TextView) findViewById(R.id.setting_title_tv);

        modeSwitch = (Switch) findViewById(R.id.setting_meun1_switch1);
        option2Switch = (Switch) findViewById(R.id.setting_meun1_switch2);
        wallpaperSwitch = (Switch)findViewById(R.id.setting_meun1_switch3);
        option4Switch = (Switch) findViewById(R.id.setting_meun1_switch4);


        clearCacheLayout  = (LinearLayout) findViewById(R.id.clear_cache_ll);
        rateLayout = (LinearLayout) findViewById(R.id.menu2_ll1);
        policyLayout = (LinearLayout) findViewById(R.id.menu2_ll2);
        feedbackLayout = (LinearLayout) findViewById(R.id.menu2_ll3);

        webLayout = (LinearLayout) findViewById(R.id.menu3_ll1);
        domainLayout = (LinearLayout) findViewById(R.id.menu3_ll2);
        domainText = (TextView) findViewById(R.id.menu3_ll2_tv1);



        backButton.setOnClickListener(this);


        clearCacheLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        webLayout.setOnClickListener(this);
        // The domain row is shown and clickable only when MyApp.isTestServer is set; otherwise it
        // is removed from the layout.
        if(MyApp.isTestServer ){
            domainLayout.setVisibility(View.VISIBLE);
            domainLayout.setOnClickListener(this);
        }else{
            domainLayout.setVisibility(View.GONE);
        }
        // The row label carries the app's version name, taken from CommonUtils.
        domainText.setText("Swtich Domain Name" +" (" + CommonUtils.getVersionName(this) +")");


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle only updates its field, and nothing reaches preferences until saveSettings
        // runs. The mode and wallpaper toggles also log an on or off analytics event; options 2
        // and 4 log nothing.
        switch(buttonView.getId()){
            case R.id.setting_meun1_switch1:{
                modeEnabled=isChecked;
                Map<String, String> params1 = new HashMap<String, String>();
                if(modeEnabled){
                    params1.put(EventIds.minimalisticCode, EventIds.minimalisticOnEvent);
                }else{
                    params1.put(EventIds.minimalisticCode, EventIds.minimalisticOffEvent);
                }
                AnalyticsUtils.logEvent(EventIds.minimalisticCode, params1);
                break;
            }
            case R.id.setting_meun1_switch2:{
                option2Enabled=isChecked;
                break;
            }
            case R.id.setting_meun1_switch3:{
                wallpaperEnabled=isChecked;
                Map<String, String> params = new HashMap<String, String>();
                if(wallpaperEnabled){
                    params.put(EventIds.homepageBackgroundCode, EventIds.homepageBackgroundOnEvent);
                }else{
                    params.put(EventIds.homepageBackgroundCode, EventIds.homepageBackgroundOffEvent);
                }
                AnalyticsUtils.logEvent(EventIds.homepageBackgroundCode, params);
                break;
            }
            case R.id.setting_meun1_switch4:{
                option4Enabled=isChecked;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_iv:{
                this.finish();
                break;
            }
            case R.id.clear_cache_ll:{
                showClearCacheDialog();
                break;
            }
            // openMarket catches its own failures, so the rating event is logged even when no
            // store opens.
            case R.id.menu2_ll1:{
                openMarket();
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put(EventIds.scoreCode,EventIds.clickScoreEvent);
                AnalyticsUtils.logEvent(EventIds.scoreCode, params1);
                break;
            }
            case R.id.menu2_ll2:{
                PolicyActivity.start(mContext);
                break;
            }
            case R.id.menu2_ll3:{
                FeedBackActivity.start(mContext);
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put(EventIds.feedbackCode,EventIds.clickFeedbackEvent);
                AnalyticsUtils.logEvent(EventIds.feedbackCode, params1);

                break;
            }
            case R.id.menu3_ll1:{
                // The "more" event is logged after openStoreOrWeb returns, whichever page it
                // opened.
                openStoreOrWeb();
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put(EventIds.settingMoreCode,EventIds.settingMoreAppEvent);
                AnalyticsUtils.logEvent(EventIds.settingMoreCode, params1);
                break;
            }
            case R.id.menu3_ll2:{
                showDomainDialog();

                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Settings are saved before the base class tears down, while the context is still usable
        // for preferences.
        saveSettings();
        super.onDestroy();
    }

    private void saveSettings(){
        // The old mode is read before the new value is written, so the comparison sees the
        // previously saved state. For example, saved true and switched off gives false against
        // true, and a JJModeEvent is posted. Toggling off and back on before leaving posts
        // nothing.
        boolean oldMode=PreferenceUitl.getInstance(mContext).getBoolean("switch_meun1",true);
        PreferenceUitl.getInstance(SettingNewActivity.this).putBoolean("switch_meun1",modeEnabled);
        PreferenceUitl.getInstance(SettingNewActivity.this).putBoolean("switch_meun2",option2Enabled);
        PreferenceUitl.getInstance(SettingNewActivity.this).putBoolean("switch_meun3",wallpaperEnabled);
        PreferenceUitl.getInstance(SettingNewActivity.this).putBoolean("switch_meun4",option4Enabled);

        if(modeEnabled != oldMode){//minimalism model change
            JJModeEvent event=new JJModeEvent();
            EventBus.getDefault().post(event);
        }

        // Whenever the wallpaper toggle is off at exit, the stored path is cleared and an event
        // with an empty path and the current time is posted. This happens even if the toggle was
        // already off before the screen opened.
        if(!wallpaperEnabled){
            PreferenceUitl.getInstance(SettingNewActivity.this).putString("wallpaper_file_path","");
            WallpaperChanageEvent event=new WallpaperChanageEvent();
            event.setPath("");
            event.setTime(System.currentTimeMillis());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Bottom-anchored confirmation dialog, raised 20 pixels from the edge. Cancel only dismisses
     * it. Confirm removes just the "wallpaper_categorie" preference and shows a toast.
     */
    private void showClearCacheDialog() {
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.item_tip_dialog_clean_, null);
        LinearLayout  ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        LinearLayout  ll_sure = (LinearLayout) view.findViewById(R.id.ll_sure);
        TextView mtitle = (TextView) view.findViewById(R.id.tv_title);
        mtitle.setText(getResources().getString(R.string.clear_cache_tip));
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PreferenceUitl.getInstance(SettingNewActivity.this).remove("wallpaper_categorie");
                ToastUtils.show(getString(R.string.toast_tip_text1), R.drawable.windows_icon_del_line_def_white, Toast.LENGTH_LONG);

            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 20;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shows the current Api.WALLPAPER_API and offers three hosts. A choice reassigns that static
     * field in memory only, and this method writes nothing to preferences.
     */
    private void showDomainDialog() {
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_switch_dn, null);
        TextView  currentText = (TextView) view.findViewById(R.id.crruent_tv);
        TextView  http1 = (TextView) view.findViewById(R.id.http_tv1);
        TextView http2 = (TextView) view.findViewById(R.id.http_tv2);
        TextView http3 = (TextView) view.findViewById(R.id.http_tv3);

        currentText.setText("(" + Api.WALLPAPER_API + ")");
        http1.setText("http://wallpaper.example");
        http2.setText("http://wallpaper-test.example");
        http3.setText("http://wallpaper-prev.example");

        http1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.WALLPAPER_API = "http://wallpaper.example";
                dialog.dismiss();
            }
        });
        http2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.WALLPAPER_API = "http://wallpaper-test.example";
                dialog.dismiss();
            }
        });
        http3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.WALLPAPER_API = "http://wallpaper-prev.example";
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // This dialog is lifted 40 pixels from the bottom edge, against 20 for the cache dialog.
        lp.y = 40;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Opens the store details page for this app's own package name, limited to the package set on
     * the intent. Any failure to start the activity shows the error toast instead.
     */
    private void openMarket(){
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.error);
        }
    }



}
