/*
 * Runs the browser's main screen, where one content container swaps fragments by hide and show
 * transactions: the home page, the window list and one shared web container. A matching bar is
 * shown under each: the bottom bar, the page bar or the web bar. Tabs live in the windows list,
 * and currentWindow marks the selected one. loadWindows restores the tabs at start-up, and
 * saveWindows writes them back to preferences and JSON along with a screenshot of the content
 * area. Panel clicks, menu items, vertical flings and activity results all lead into showFragment,
 * openWindow, openUrl or backToIndex, which keep currentFragment, previousFragment and
 * lastIndexFragment in step. Home-link config comes from a cached preference or from the presenter
 * and reaches the fragments through EventBus.
 */
package com.solmefen.easybrowser.Ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.solmefen.easybrowser.CommSettingsActivity;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.fragment.Index2Fragment;
import com.solmefen.easybrowser.Ui.fragment.Index3Fragment;
import com.solmefen.easybrowser.Ui.fragment.Index4Fragment;
import com.solmefen.easybrowser.Ui.fragment.IndexFragment;
import com.solmefen.easybrowser.Ui.helper.ItemEventListener;
import com.solmefen.easybrowser.Ui.mvp.main.MainPresenter;
import com.solmefen.easybrowser.Ui.mvp.main.MainView;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.AppSetup;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.KeyboardUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.SettingsPrefs;
import com.solmefen.easybrowser.Utils.ValueCheckUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.LinkConfigEvent;
import com.solmefen.easybrowser.event.WindoswDataEvent;
import com.solmefen.easybrowser.por.Browser;
import com.solmefen.easybrowser.por.ControllerWebActivity;
import com.solmefen.easybrowser.support.LockService;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.AdConfig;
import com.solmefen.easybrowser.ttad.AdLogger;
import com.solmefen.easybrowser.ttad.MyApp;
import com.brirator.wrapper.interfaces.IInterstitialAdController;
import com.brirator.wrapper.interfaces.IInterstitialAdLoadCallback;
import com.brirator.wrapper.interfaces.IInterstitialAdPlayCallback;
import com.brirator.wrapper.sdk.LySdk;
import com.mzj.browser.easybrowser.R;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Gesture callbacks let it act on vertical flings, MainView lets it receive presenter results such
 * as loaded config and permission outcomes, and ItemEventListener routes menu item taps into
 * onItenEvent.
 */
public class MainActivity extends ControllerWebActivity implements
        GestureDetector.OnGestureListener, MainView<BaseBean>, View.OnClickListener, ItemEventListener {

    private static String TAG = MainActivity.class.getSimpleName();

    /**
     * Ad unit id passed to LySdk when the interstitial is requested; it is also echoed in the load
     * log lines.
     */
    private static final String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_ID";

    /**
     * Fragment now visible in content_ll. Each transaction hides this one before showing another,
     * so it must always name the fragment that is really on screen.
     */
    private LazyBaseFragment currentFragment;

    /**
     * Target of the page bar's back action, which uses showPreviousFragment. The window list is
     * never stored here, so leaving the list returns to the page that was open before it.
     */
    private LazyBaseFragment previousFragment;

    /**
     * Last home-type fragment (IndexFragment or Index2Fragment) that was left for another page.
     * backToIndex returns here, and removeWindow resets previousFragment to it.
     */
    private LazyBaseFragment lastIndexFragment;

    /**
     * Single web container reused for every non-home tab. It is created in initViews but only
     * added to the fragment manager the first time a page is opened.
     */
    private Index4Fragment webFragment;

    /**
     * Receives a push on each switch made by showFragment, showPreviousFragment, backToIndex and
     * openWindow.
     */
    private Stack<LazyBaseFragment> fragmentStack = new Stack<LazyBaseFragment>();

    /**
     * Parallel to fragmentList by index; the tag at a position is used when that fragment is first
     * added.
     */
    private List<String> fragmentTags = new ArrayList<String>();

    /**
     * Position 0 is the home fragment and position 1 the window list. showFragment positions and
     * the casts in onClick and saveImagePath depend on this order.
     */
    private List<LazyBaseFragment> fragmentList = new ArrayList<LazyBaseFragment>();

    private FragmentManager fragmentManager;

    /**
     * Selected tab. openUrl writes the new address into it, saveWindows screenshots it and stores
     * its index, and removeWindow replaces it when it is removed.
     */
    public WindowsBean currentWindow;

    /**
     * Home-page link config, parsed from the cached JSON or delivered by loadDataSuccess.
     * postLinkConfigEvent does nothing while it is null.
     */
    private IndexBean indexConfig;

    // -----主页相关-----
    private LinearLayout contentLayout;

    // --底部栏：---
    private FrameLayout bottomPanel;
    /**
     * Bottom bar actions: home, window list, wallpaper and menu. They are visible under
     * showPanel(0).
     */
    private RelativeLayout bottomAction1, bottomAction3, bottomAction4, bottomAction5;
    private ImageView bottomIcon1, bottomIcon3, bottomIcon4, bottomIcon5;
    /**
     * Shows the tab count; every place that changes windowCount writes it here and to webCountText
     * together.
     */
    private TextView bottomCountText;
    // --页签操作栏：---
    private FrameLayout pageBarPanel;
    /**
     * Page bar actions shown with the window list under showPanel(1): back, add a tab and clear
     * all tabs.
     */
    private RelativeLayout pageBarAction1, pageBarAction2, pageBarAction3;
    /**
     * Confirmation label whose visibility is the state of the two-tap "clear all": the first tap
     * shows it, the second tap clears the tabs and hides it.
     */
    private TextView pageBarLabel;
    // --网页功能栏：---
    private FrameLayout webPanel;
    /**
     * Web bar actions shown with the web container under showPanel(2): back, window list and menu.
     */
    private RelativeLayout webAction1, webAction2, webAction3;
    private TextView webCountText;
    /**
     * Address box in the web bar; the editor action listener loads its text into the current page.
     */
    private AutoCompleteTextView searchBox;
    // --菜单背景：---
    private FrameLayout windowsBgPanel;

    /**
     * Set to a placeholder image in onCreate.
     */
    private Bitmap wallpaper;

    private ImageView settingButton;

    /**
     * Open tabs in display order. New home tabs go in at index 0, and the order is what
     * saveWindows persists.
     */
    public List<WindowsBean> windows = new ArrayList<WindowsBean>();

    /**
     * Count shown in both counters. refreshTabCount and removeWindow recompute it from
     * windows.size(), while insertHomeTab and addNewTab add one to it.
     */
    public int windowCount = 0;

    private SettingsPrefs settings;
    private MainPresenter presenter;
    /**
     * Registered by registerCloseReceiver in onCreate and unregistered in onDestroy when not null.
     */
    CloseDialogReceiver closeDialogReceiver;

    /**
     * Address taken from the last ACTION_VIEW intent handled by handleViewIntent.
     */
    private String incomingUrl;

    /**
     * Last intent built by onFling to open the settings or search screen.
     */
    private Intent navIntent;

    /**
     * Fed every touch by dispatchTouchEvent so that onFling is called for swipes anywhere on the
     * screen.
     */
    private GestureDetector gestureDetector;

    public MainActivity() {
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    /**
     * On the window list, Back acts like the page bar's back button. On the web container, the web
     * fragment first goes back in its own history, and only when it reports nothing handled does
     * the screen return home. Elsewhere an open menu is closed, and the exit dialog appears only
     * when hideMenu returns false.
     */
    private void handleBack() {
        if (currentFragment instanceof Index3Fragment) {
            onClick(pageBarAction1);
        } else if (currentFragment == webFragment) {
            if (!webFragment.handleBack()) {
                backToIndex();
            }
        } else {
            if (!presenter.hideMenu(windowsBgPanel)) {
                showExitDialog();
            }
        }
    }

    // 发送配置
    private void sendLinkConfig() {
        postLinkConfigEvent();
    }

    private void resetTabs() {
        // Once the list is empty, refreshTabCount adds a fresh home tab and shows it, so at least
        // one window always remains.
        windows.clear();
        LogUtils.showLog("pagebarlt_action_rl3");
        refreshTabCount();
        // Cache clearing follows the count refresh, so the fresh home tab already exists when it
        // runs.
        presenter.clearCache();
    }

    /**
     * Binds the bars and their click handlers, creates the fragments, restores tabs and adds the
     * home fragment. settings must be set before this runs, because loadWindows reads the saved
     * tab index.
     */
    private void initViews() {
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottomPanel = (FrameLayout) findViewById(R.id.bottom_panel);
        bottomAction1 = (RelativeLayout) findViewById(R.id.bottom_action_rl1);
        bottomAction3 = (RelativeLayout) findViewById(R.id.bottom_action_rl3);
        bottomAction4 = (RelativeLayout) findViewById(R.id.bottom_action_rl4);
        bottomAction5 = (RelativeLayout) findViewById(R.id.bottom_action_rl5);
        bottomIcon1 = (ImageView) findViewById(R.id.bottom_action_iv1);
        bottomIcon3 = (ImageView) findViewById(R.id.bottom_action_iv3);
        bottomIcon4 = (ImageView) findViewById(R.id.bottom_action_iv4);
        bottomIcon5 = (ImageView) findViewById(R.id.bottom_action_iv5);
        bottomCountText = (TextView) findViewById(R.id.bottom_action_tv3);
        pageBarPanel = (FrameLayout) findViewById(R.id.pagebarlt_panel);
        pageBarAction1 = (RelativeLayout) findViewById(R.id.pagebarlt_action_rl1);
        pageBarAction2 = (RelativeLayout) findViewById(R.id.pagebarlt_action_rl2);
        pageBarAction3 = (RelativeLayout) findViewById(R.id.pagebarlt_action_rl3);
        windowsBgPanel = (FrameLayout) findViewById(R.id.windows_bg_fl3);
        webPanel = findViewById(R.id.pageweb_panel);
        webAction1 = findViewById(R.id.pageweb_panel_action_rl1);
        RelativeLayout webLinkLayout = (RelativeLayout) findViewById(R.id.pageweb_panel_link_rl);
        webAction2 = findViewById(R.id.pageweb_panel_action_rl2);
        webAction3 = findViewById(R.id.pageweb_panel_action_rl3);
        webCountText = findViewById(R.id.pageweb_panel_action_tv3);

        pageBarLabel = (TextView) findViewById(R.id.pagebarlt_action_tv3);
        searchBox = findViewById(R.id.pageweb_panel_search);
        contentLayout = findViewById(R.id.content_ll);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.linearLayout_main);
        bottomAction1.setOnClickListener(this);
        bottomAction3.setOnClickListener(this);
        bottomAction4.setOnClickListener(this);
        bottomAction5.setOnClickListener(this);

        pageBarAction1.setOnClickListener(this);
        pageBarAction2.setOnClickListener(this);
        pageBarAction3.setOnClickListener(this);

        webAction1.setOnClickListener(this);
        webAction2.setOnClickListener(this);
        webAction3.setOnClickListener(this);

        // Created here but not added to the manager; openWindow and openUrl add it the first time
        // a page is opened.
        webFragment = Index4Fragment.newInstance("", 0);
        IndexFragment index1 = IndexFragment.newInstance("", "");/**主页*/
        Index3Fragment index3 = Index3Fragment.newInstance("", "");/**窗口列表*/
        // --读取窗口数据
        loadWindows();

        // Adding in this order fixes the positions 0 (home) and 1 (window list) that the rest of
        // the class relies on.
        fragmentList.add(index1);
        fragmentTags.add("index_1");
        fragmentList.add(index3);
        fragmentTags.add("index_3");

        fragmentManager = getSupportFragmentManager();
        // Only the home fragment is added now; the window list is added on the first
        // showFragment(0, 1).
        fragmentManager.beginTransaction()
                .add(R.id.content_ll, index1, fragmentTags.get(0)).commit();

        // All navigation pointers start at home, so Back, backToIndex and the page bar's back
        // action have a target before any switch.
        previousFragment = index1;
        currentFragment = index1;
        lastIndexFragment = index1;
        fragmentStack.push(index1);

        // Marks the home icon selected to match the fragment just shown.
        updateBottomIcons(0);

        settingButton = (ImageView) findViewById(R.id.imv_setting);
        settingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-runs the config lookup, which either posts the cached config again or asks
                // the presenter for fresh data.
                requestConfig();
            }
        });

        // The four listener classes are inner classes of SearchBoxListeners, so each is created
        // through this one instance with the qualified new.
        SearchBoxListeners searchBoxListeners = new SearchBoxListeners();
        searchBox.setOnKeyListener(searchBoxListeners. new KeyListener());
        searchBox.setOnFocusChangeListener(searchBoxListeners. new FocusListener());
        searchBox.setOnEditorActionListener(searchBoxListeners. new EditorActionListener());
        searchBox.setOnTouchListener(searchBoxListeners. new TouchListener());

    }

    /**
     * True only while the web container exists, is attached and is the current fragment. The menu
     * receives this flag, and menu items 1, 2 and 4 check it before touching the current page.
     */
    private boolean isWebFragmentShown() {
        return webFragment != null && webFragment.isAdded() && currentFragment == webFragment;
    }

    /**
     * Requests an interstitial sized to the default display and shows it as soon as it loads. A
     * failure is only logged, with the code and message from LySdk. It is called once, from
     * onCreate.
     */
    private void loadInterstitialAd() {
        LySdk.loadInterstitialAd(this, INTERSTITIAL_AD_ID, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), new IInterstitialAdLoadCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                AdLogger.log(TAG, "广告" + INTERSTITIAL_AD_ID + "加载失败:" + errorCode + " " + errorMessage);
            }

            @Override
            public void onLoaded(IInterstitialAdController controller) {
                AdLogger.log(TAG, "广告" + INTERSTITIAL_AD_ID + "加载成功");
                controller.show(new IInterstitialAdPlayCallback() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                        AdLogger.log(TAG, "广告点击了");
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.log(TAG, "广告关闭:onAdClose");
                    }
                });
            }
        });
    }

    /**
     * On the app's thread pool, requests a fixed address without following redirects. Only a 302
     * response whose Location header is non-empty is stored in AdConfig.redirectUrl. Any other
     * status, or an I/O error, leaves the field unchanged. The connection is disconnected in
     * finally either way.
     */
    private void checkRedirect() {
        final String redirectUrl = "https://link.example/redirect";
        LogUtils.showLog("SettingNewActivity:redirectUrl:" + redirectUrl);
        MyApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                URL url = null;
                HttpURLConnection conn = null;
                try {
                    url = new URL(redirectUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // With redirects off, the 302 response and its Location header reach this code
                    // instead of being followed to the target.
                    conn.setInstanceFollowRedirects(false);
                    if (HttpURLConnection.HTTP_MOVED_TEMP == conn.getResponseCode()) {
                        String location = conn.getHeaderField("Location");
                        LogUtils.showLog("SettingNewActivity：redirectUrl:" + location);
                        if (!TextUtils.isEmpty(location)) {
                            AdConfig.redirectUrl = location;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }


    /**
     * Uses the cached config only when its saved date passes ValueCheckUtils.isWithinLastDay and
     * the cached JSON is non-empty. It then parses the JSON and posts it. In every other case it
     * asks the presenter, whose answer arrives in loadDataSuccess. Both fallback branches send the
     * same device id, brand and model.
     */
    private void requestConfig() {
        LogUtils.showLog("requestConfig");
        long engineConfigDate = PreferenceUitl.getInstance(this).getLong("engine_config_date", 0l);
        boolean refreshConfig = ValueCheckUtils.isWithinLastDay(engineConfigDate);
        if (refreshConfig) {
            String indexStr = PreferenceUitl.getInstance(this).getString("engine_config", "");
            if (!TextUtils.isEmpty(indexStr)) {
                indexConfig = JsonUtils.parseIndex(indexStr);
                sendLinkConfig();
            } else {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("uid", CommonUtils.getDeviceIdentifier(this));
                params.put("brand", CommonUtils.getBrand());
                params.put("model", CommonUtils.getModel());
                presenter.loadData(params);
            }
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("uid", CommonUtils.getDeviceIdentifier(this));
            params.put("brand", CommonUtils.getBrand());
            params.put("model", CommonUtils.getModel());
            presenter.loadData(params);
        }
    }

    /**
     * Sends the same device fields as requestConfig plus the package name under "appkey", through
     * the presenter's refreshData rather than loadData.
     */
    private void requestSource() {
        LogUtils.showLog("requestSource");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", CommonUtils.getDeviceIdentifier(this));
        params.put("brand", CommonUtils.getBrand());
        params.put("model", CommonUtils.getModel());
        params.put("appkey", CommonUtils.getAppPackageName());
        presenter.refreshData(params);
    }

    /**
     * Builds a dialog anchored to the bottom of the screen. Cancel only dismisses it; confirm
     * dismisses it and finishes the activity.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.item_tip_dialog, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.exit_text_tip));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.showLog("MainActivity:Exit()");
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is the offset from the bottom edge, so the dialog sits 40 pixels
        // above it.
        lp.y = 40;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Groups the four listeners attached to searchBox. The focus and touch listeners only log, so
     * all behaviour comes from the editor action and key listeners.
     */
    private class SearchBoxListeners{
        public class FocusListener implements View.OnFocusChangeListener{
            public void onFocusChange(View v,boolean hasFocus) {
                LogUtils.showLog("FocusChangeListener+onFocusChange");
            }
        }
        public class TouchListener implements View.OnTouchListener{
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.showLog("FocusChangeListener+onTouch");
                // Returning false leaves the touch to the view itself, so focusing and cursor
                // placement still work.
                return false;
            }
        }
        public class EditorActionListener implements TextView.OnEditorActionListener{
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Input is handled only while the web container has a current page. The typed text
                // is loaded into that page, focus is dropped and the action is consumed.
                if (webFragment != null && webFragment.hasCurrentFragment()) {
                    // Search, done, send, go and next IME actions all count as submit, and so does
                    // a hardware Enter key-down arriving with a null action id event.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                        // The text is passed exactly as typed, and the current page's loadUrl
                        // decides how to treat it.
                        webFragment.getCurrentFragment().loadUrl(searchBox.getText().toString());
                        LogUtils.showLog("EditorActionListener+onEditorAction" + searchBox.getText().toString());
                        searchBox.clearFocus();
                        return true;
                    }
                } else {
                    // Without a current page the action is not consumed, so the IME applies its
                    // default behaviour.
                    return false;
                }
                return false;
            }
        }
        public class KeyListener implements View.OnKeyListener{
            public boolean onKey(View v, int keyCode, KeyEvent event){
                LogUtils.showLog("KeyListener+onKey");
                // Enter hides the keyboard and goes on to the editor action listener, which loads
                // the text.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

                    if(webFragment.getCurrentFragment() != null){
                        LogUtils.showLog("KeyListener+onKey 222222  ");
                    }
                    return false;
                }
                return false;
            }
        }
    }

    /**
     * Returns the web bar's address box; it is null until initViews has run.
     */
    public AutoCompleteTextView getSearchBox(){
        return searchBox;
    }

    /**
     * 加载地址信息，窗口信息
     */
    public void loadWindows() {
        // addAll appends to whatever is already in the list, so this method expects to run once,
        // on an empty list.
        windows.addAll(JsonUtils.getWindows());
        windowCount = windows.size();
        int tabIndex = settings.getTabSelect();
        // With no saved tabs, one home tab is inserted and becomes current, and windowCount goes
        // from 0 to 1 without any fragment switch.
        if (windows.size() == 0) {
            insertHomeTab();
        } else {
            // A saved index counts only when it is above 0 and below the size. For example, with 3
            // tabs a saved 2 selects the third tab, while a saved 5 or -1 falls back to the first;
            // a saved 0 also lands on the first.
            if (tabIndex > 0 && windows.size() > tabIndex) {
                currentWindow = windows.get(tabIndex);
            } else {
                currentWindow = windows.get(0);
            }
        }
        bottomCountText.setText(windowCount + "");
        webCountText.setText(windowCount + "");
    }

    /**
     * Hides the current fragment and shows previousFragment. previousFragment itself is not
     * changed, so a repeated call targets the same fragment again.
     */
    public void showPreviousFragment() {
        fragmentManager.beginTransaction()
                .hide(currentFragment).show(previousFragment).commit();
        currentFragment = previousFragment;
        fragmentStack.push(previousFragment);
    }

    /**
     * For an ACTION_VIEW intent that carries data, forwards the address to Browser as "targetUrl".
     * This activity then carries on with its own setup. It runs before setContentView because it
     * only reads the intent.
     */
    public void handleViewIntent() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // From the data, extract the incoming URL
            Uri uri = intent.getData();
            if (uri != null) {
                incomingUrl = uri.toString();
                Intent searcherIntent = new Intent();
                searcherIntent.setClass(MainActivity.this, Browser.class);
                searcherIntent.putExtra("targetUrl", incomingUrl);
                startActivity(searcherIntent);
            }
        }
    }

    /**
     * 处理Home键
     */
    private class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    LogUtils.i("按了Home键");
                }
                if (reason.equals("recentapps")) {
                    LogUtils.i("按了最近任务列表");
                    saveWindows(false);
                }
            }
        }
    }

    /**
     * 注册home键监听
     */
    public void registerCloseReceiver() {
        // Each call creates a new receiver and overwrites the field, and onDestroy unregisters
        // only the one held there; onCreate calls this once.
        closeDialogReceiver = new CloseDialogReceiver();
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeDialogReceiver, intentFilter);
    }

    /**
     * If home is already current, showFragment returns early, but the bottom bar is still made
     * visible.
     */
    public void showHomeTab() {
        showFragment(0, 0);
        showPanel(0);
    }

    /**
     * Posts the config 200 ms later on the main handler as an ordinary (non-sticky) EventBus post,
     * so only subscribers registered by then receive it. Nothing is posted when the config has no
     * links.
     */
    public void postLinkConfigEvent() {
        if (indexConfig == null) {
            return;
        }

        if (indexConfig.getLinks() != null) {
            final LinkConfigEvent linkEvent = new LinkConfigEvent();
            linkEvent.setBean(indexConfig);

            MyApp.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(linkEvent);
                    LogUtils.showLog("sendFrgament---200");
                }
            }, 200);
            LogUtils.showLog("sendFrgament---");
        }
    }

    /**
     * An empty list gets a new home tab through addNewTab, which also shows home. The count is
     * then taken from the list size, which replaces the increment addNewTab made.
     */
    public void refreshTabCount() {
        LogUtils.showLog("MainActivity:" + windows.size());
        if (windows.size() == 0) {
            addNewTab();
        }
        windowCount = windows.size();
        bottomCountText.setText(windowCount + "");
        webCountText.setText(windowCount + "");
    }

    /**
     * Request code 1 carries a scanned "result" string, code 2 a picked image and code 99 a chosen
     * address from SearchActivity or Bookmark1Activity. Any result that is not RESULT_OK is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK
                && requestCode == 1) {
            if (intent != null) {
                String resultstring = intent.getStringExtra("result");
                // The whole string must be one or more digits. "12345" opens BarcodeActivity;
                // "123a" or an empty string goes to Browser with a toast.
                if (resultstring.matches("[0-9]+")) {
                    // matches
                    Intent barcodeIntent = new Intent();
                    barcodeIntent.setClass(MainActivity.this, BarcodeActivity.class);
                    barcodeIntent.putExtra("barcode", resultstring);
                    startActivity(barcodeIntent);
                } else {
                    // no matches
                    Intent searcherIntent = new Intent();
                    searcherIntent.setClass(MainActivity.this, Browser.class);
                    searcherIntent.putExtra("targetUrl", resultstring);
                    startActivity(searcherIntent);
                    Toast.makeText(this, resultstring, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2
                && resultCode == RESULT_OK
                && null != intent) {
            Uri selectedImage = intent.getData();
            // The DATA column holds the picked image's file path on disk, which becomes the new
            // wallpaper and is saved by saveImagePath.
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            LogUtils.showLog("000000>>>>>:" + picturePath);

            CommonUtils.setWallpaper(this, picturePath);
            saveImagePath(picturePath);
        } else if (requestCode == 99
                && resultCode == RESULT_OK
                && null != intent){
            LogUtils.showLog("SEACHER_CODE:99");
            String url = intent.getExtras().getString("targetUrl");
            // The chosen address replaces the current tab's address, and openWindow shows it with
            // way -1, which is passed on to the web fragment as "param2".
            currentWindow.setUrl(url);
            openWindow(-1,currentWindow);
        }
    }

    /**
     * The detector sees every touch before the views do. Its result is ignored, so children still
     * receive each event normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled, so it never stays open over a new
        // page or panel.
        KeyboardUtils.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.bottom_action_rl1:
                showFragment(0, 0);
                break;
            case R.id.bottom_action_rl2:
                showFragment(0, 1);
                break;
            case R.id.bottom_action_rl3:
                // Saving first refreshes the current tab's screenshot and the stored list before
                // the window list receives it. The panel switch and data event follow 200 ms later
                // on the main handler.
                saveWindows(false);
                // Position 1 of fragmentList is always the window list, so this cast holds.
                Index3Fragment index3 = (Index3Fragment) fragmentList.get(1);
                index3.replaceWindows(windows);
                MyApp.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPanel(1);
                        showFragment(0, 1);
                        EventBus.getDefault().post(new WindoswDataEvent());
                    }
                }, 200);
                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.multiWindowCode, AnalyticsUtils.EventIds.multiWindowEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.multiWindowCode, params);
                break;
            case R.id.bottom_action_rl4:
                startActivity(new Intent(this, WallPaperActivity.class));
                Map<String, String> params1 = new HashMap<>();
                params1.put(AnalyticsUtils.EventIds.wallpaperCode1, AnalyticsUtils.EventIds.wallpaperClickEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode1, params1);
                break;
            case R.id.bottom_action_rl5:
                // The menu is told whether a web page is showing, which decides the page-specific
                // items it offers.
                presenter.showMenu(this, bottomPanel, windowsBgPanel,
                        isWebFragmentShown(), this);
                Map<String, String> params2 = new HashMap<>();
                params2.put(AnalyticsUtils.EventIds.menuCode1, AnalyticsUtils.EventIds.menuClickEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuCode1, params2);
                break;
            case R.id.pagebarlt_action_rl1:
                // Returns to the web bar when the page before the window list was the web
                // container, and to the bottom bar otherwise, then shows that previous fragment.
                if (previousFragment == webFragment) {
                    showPanel(2);
                } else {
                    showPanel(0);
                }
                showPreviousFragment();
                LogUtils.showLog("pagebarlt_action_rl1");
                break;
            case R.id.pagebarlt_action_rl2:
                //添加一个Tab
                LogUtils.showLog("pagebarlt_action_rl2...添加一个Tab");
                addNewTab();
                Map<String, String> params3 = new HashMap<>();
                params3.put(AnalyticsUtils.EventIds.windowAddCode, AnalyticsUtils.EventIds.windowAddEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.windowAddCode, params3);
                break;
            case R.id.pagebarlt_action_rl3:
                // 第一次点击显示确认标签，再次点击清空所有窗口
                if (pageBarLabel.getVisibility() == View.VISIBLE) {
                    // resetTabs leaves exactly one fresh home tab and shows it.
                    resetTabs();
                    Map<String, String> params4 = new HashMap<>();
                    params4.put(AnalyticsUtils.EventIds.windowDeleteAllCode, AnalyticsUtils.EventIds.windowDeleteAllEvent);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.windowDeleteAllCode, params4);
                    pageBarLabel.setVisibility(View.GONE);
                } else {
                    pageBarLabel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pageweb_panel_action_rl1:
                // The web back button acts only while the web container is current: page history
                // first, then home.
                if (currentFragment == webFragment) {
                    if (!webFragment.handleBack()) {
                        backToIndex();
                    }
                }
                break;
            case R.id.pageweb_panel_action_rl2:
                // Same sequence as the bottom bar's window-list button: save, hand over the list,
                // then switch after 200 ms.
                saveWindows(false);
                Index3Fragment index32 = (Index3Fragment) fragmentList.get(1);
                index32.replaceWindows(windows);
                MyApp.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPanel(1);
                        showFragment(0, 1);
                        EventBus.getDefault().post(new WindoswDataEvent());
                    }
                }, 200);
                Map<String, String> params5 = new HashMap<>();
                params5.put(AnalyticsUtils.EventIds.multiWindowCode, AnalyticsUtils.EventIds.multiWindowEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.multiWindowCode, params5);
                break;
            case R.id.pageweb_panel_action_rl3:
                // Same menu as the bottom bar's, with the same web-page flag.
                presenter.showMenu(this, bottomPanel, windowsBgPanel, isWebFragmentShown(), this);
                Map<String, String> params6 = new HashMap<>();
                params6.put(AnalyticsUtils.EventIds.menuCode1, AnalyticsUtils.EventIds.menuClickEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuCode1, params6);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: settings and presenter must exist before initViews, because loadWindows reads
     * settings and later clicks use the presenter. The network work starts only after the views
     * are bound, because a cached config is posted right away.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLogger.log(TAG, "yyy- onCreate");
        MyApp.getInstance().addActivity(this);
        AppSetup.init(this);
        handleViewIntent();
        comm.init(this);
        setContentView(R.layout.activity_main);
        wallpaper = CommonUtils.getEmptyImageIcon(getResources());
        registerCloseReceiver();
        settings = SettingsPrefs.getInstance();
        presenter = new MainPresenter(this);
        presenter.attachView(this);
        presenter.requestPermissions(this);
        gestureDetector = new GestureDetector(this, this);
        presenter.release();
        initViews();
        checkRedirect();

        LogUtils.showLog("go---requestConfig");
        requestConfig();
        requestSource();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        System.out.println("当前Activity状态为onDestroy");
        LockService.status = "stop";
        // Tabs are saved with isCleanOld true before super.onDestroy, while the views can still be
        // captured; screenshots that no tab still uses are handed to cleanOtherShots.
        saveWindows(true);
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        finish();
        System.exit(0);
    }

    /**
     * A swipe counts when it moves more than 120 pixels with any non-zero velocity, and horizontal
     * moves are tested first. A fling from x 300 to x 100 is ignored whatever its vertical
     * distance. An upward swipe from y 800 to y 500, with less than 120 pixels sideways, opens the
     * settings screen. A downward swipe opens SearchActivity for result 99. It returns false, so
     * the fling is not consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float startX = e1.getX();
        float endX = e2.getX();
        float startY = e1.getY();
        float endY = e2.getY();
        if ((startX - endX) > 120 && Math.abs(velocityX) > 0) {
            // 水平滑动不处理
        } else if ((endX - startX) > 120 && Math.abs(velocityX) > 0) {
            // 水平滑动不处理
        } else if ((startY - endY) > 120 && Math.abs(velocityY) > 0) {
            navIntent = new Intent();
            navIntent.setClass(MainActivity.this, CommSettingsActivity.class);
            startActivity(navIntent);
        } else if ((endY - startY) > 120 && Math.abs(velocityY) > 0) {
            navIntent = new Intent(MainActivity.this, SearchActivity.class);
            startActivityForResult(navIntent, 99);
        }
        return false;
    }

    /**
     * Menu positions: 0 opens bookmarks for result 99, 1 adds a favorite, 2 reloads the current
     * address, 4 shares and 5 opens settings. Any other position, including 3, is ignored. Items 1
     * and 2 act only while a web page is showing.
     */
    @Override
    public void onItenEvent(int position,String showStr) {
        String shareStr;
        switch (position) {
            case 0:
                startActivityForResult(new Intent(MainActivity.this, Bookmark1Activity.class), 99);
                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.menuCode2, AnalyticsUtils.EventIds.menuBookmarkListEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuCode2, params);
                break;
            case 1:
                if (isWebFragmentShown()) {
                    webFragment.getCurrentFragment().addFavorite();
                }
                break;
            case 2:
                if (isWebFragmentShown()) {
                    webFragment.getCurrentFragment().loadUrl(webFragment.getCurrentFragment().getUrl());
                }
                break;
            case 4:
                if (isWebFragmentShown()) {
                    // Shares the current page address while a web page is showing; otherwise a
                    // fixed app listing link is shared.
                    shareStr = webFragment.getCurrentFragment().getUrl();
                    LogUtils.showLog("share:+" + shareStr);
                } else {
                    shareStr = "https://play.google.com/store/apps/details?id=com.easybrowser.browser.coolbrowser";
                }
                shareText(shareStr);
                Map<String, String> params1 = new HashMap<>();
                params1.put(AnalyticsUtils.EventIds.menuCode4, AnalyticsUtils.EventIds.menuShareEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuCode4, params1);
                break;
            case 5:
                startActivity(new Intent(this, SettingNewActivity.class));
                Map<String, String> params2 = new HashMap<>();
                params2.put(AnalyticsUtils.EventIds.menuCode3, AnalyticsUtils.EventIds.menuSettingEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.menuCode3, params2);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartHook();
        System.out.println("当前Activity状态为onStart");
    }

    /**
     * Empty hook called from onStart after super.onStart; it is public and not final, so a
     * subclass can put start-up work here.
     */
    public void onStartHook() {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Both permission outcomes are only logged; nothing else changes on failure.
     */
    @Override
    public void permissionFail() {
        LogUtils.showLog("MainActiviity-----permissionFail::");
    }

    @Override
    public void permissionSuccess() {
        LogUtils.showLog("MainActiviity-----permissionSuccess::");
    }

    @Override
    public void loadDataSuccess(BaseBean data) {
        // The cast assumes the presenter delivers an IndexBean. The fresh config is posted at once
        // and is not written to the preference cache here.
        indexConfig = (IndexBean) data;
        sendLinkConfig();
    }

    /**
     * 移除指定位置的窗口
     */
    public void removeWindow(int index) {
        LogUtils.showLog("MainActivity:" + windows.size());
        // index must be within the list. If the last window is removed, a new home tab takes its
        // place; if the current one is, the first window becomes current and Back leads home.
        WindowsBean removed = windows.remove(index);
        if (windows.size() == 0) {
            addNewTab();
        } else if (removed == currentWindow) {
            currentWindow = windows.get(0);
            previousFragment = lastIndexFragment;
        }
        // The count is recomputed from the list after any replacement tab has been added.
        windowCount = windows.size();
        bottomCountText.setText(windowCount + "");
        webCountText.setText(windowCount + "");
    }

    /**
     * 插入主页
     */
    public void insertHomeTab() {
        //添加一个Tab
        WindowsBean windowsBean = new WindowsBean();
        windowsBean.setUrl("about:home");
        windowsBean.setId(System.currentTimeMillis() + "");
        windowsBean.setDate(System.currentTimeMillis());
        windowsBean.setName(getString(R.string.index_page_tab));
        LogUtils.showLog("Tabs数量1：：：" + windows.size());
        // New tabs go to index 0, so the saved selected index of other tabs shifts by one.
        windows.add(0, windowsBean);
        LogUtils.showLog("Tabs数量2：：：" + windows.size());
        currentWindow = windowsBean;
        windowCount++;
        bottomCountText.setText(windowCount + "");
        webCountText.setText(windowCount + "");
    }

    /**
     * Inserts a home tab at the front, makes it current and shows home. It needs initViews to have
     * run, because showHomeTab uses fragmentList and fragmentManager.
     */
    public void addNewTab() {
        //添加一个Tab
        WindowsBean windowsBean = new WindowsBean();
        windowsBean.setUrl("about:home");
        windowsBean.setId(System.currentTimeMillis() + "");
        windowsBean.setDate(System.currentTimeMillis());
        windowsBean.setName(getString(R.string.index_page_tab));
        LogUtils.showLog("Tabs数量1：：：" + windows.size());
        windows.add(0, windowsBean);
        LogUtils.showLog("Tabs数量2：：：" + windows.size());
        currentWindow = windowsBean;
        showHomeTab();
        windowCount++;
        bottomCountText.setText(windowCount + "");
        webCountText.setText(windowCount + "");
    }

    /**
     * Shows the bottom bar and lastIndexFragment. previousFragment and the bottom icons are left
     * unchanged.
     */
    public void backToIndex() {
        showPanel(0);
        fragmentManager.beginTransaction()
                .hide(currentFragment).show(lastIndexFragment).commit();
        LogUtils.showLog("backToIndex LASTINDEXFRAGMENT:+++" + lastIndexFragment);
        currentFragment = lastIndexFragment;
        fragmentStack.push(lastIndexFragment);
    }

    /**
     * Shows exactly one bar: 0 bottom, 1 page bar, 2 web bar. Any other value acts like 0.
     */
    private void showPanel(int position) {
        switch (position) {
            case 0:
                bottomPanel.setVisibility(View.VISIBLE);
                pageBarPanel.setVisibility(View.GONE);
                webPanel.setVisibility(View.GONE);
                break;
            case 1:
                bottomPanel.setVisibility(View.GONE);
                pageBarPanel.setVisibility(View.VISIBLE);
                webPanel.setVisibility(View.GONE);
                break;
            case 2:
                bottomPanel.setVisibility(View.GONE);
                pageBarPanel.setVisibility(View.GONE);
                webPanel.setVisibility(View.VISIBLE);
                break;
            default:
                bottomPanel.setVisibility(View.VISIBLE);
                pageBarPanel.setVisibility(View.GONE);
                webPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Persists the path under "wallpaper_file_path" and applies it straight away to the home
     * fragment at position 0.
     */
    public void saveImagePath(String path) {
        PreferenceUitl.getInstance(this).putString("wallpaper_file_path", path);
        IndexFragment index1 = (IndexFragment) fragmentList.get(0);
        index1.setWallpaper(path);

    }


    /**
     * Only layout 0 is handled; any other value does nothing. A fragment is added under its tag
     * the first time and shown afterwards, and asking for the fragment already on screen returns
     * early. For example, going from home to the window list sets previous and lastIndex to home
     * and current to the list. Opening the list again from the web container keeps previous as the
     * web container, since the list itself is never recorded.
     */
    private void showFragment(int layout, int position) {
        LazyBaseFragment toFragment;
        if (layout == 0) {
            toFragment = fragmentList.get(position);
            if (toFragment == currentFragment) {
                LogUtils.showLog("--------------正是当前页面---------");
                return;
            }
            if (!toFragment.isAdded()) {
                fragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.content_ll, toFragment, fragmentTags.get(position))
                        .commit();
            } else {
                fragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .show(toFragment)
                        .commit();
            }
            if (!(currentFragment instanceof Index3Fragment)){
                previousFragment = currentFragment;
                if (currentFragment instanceof IndexFragment
                        || currentFragment instanceof Index2Fragment){
                    lastIndexFragment = currentFragment;
                    LogUtils.showLog("showFragment LASTINDEXFRAGMENT2:+++" + lastIndexFragment);
                }
            }
            currentFragment = toFragment;
            fragmentStack.push(toFragment);
            // Icons follow the fragmentList position: 0 selects home and 1 clears every selection.
            updateBottomIcons(position);
        }
    }

    /**
     * Position 0 selects the home icon, 1 deselects all four and 5 selects the menu icon. Other
     * values leave the icons as they are.
     */
    public void updateBottomIcons(int position) {
        switch (position) {
            case 0:
                bottomIcon1.setSelected(true);
                bottomIcon3.setSelected(false);
                bottomIcon4.setSelected(false);
                bottomIcon5.setSelected(false);
                break;
            case 1:
                bottomIcon1.setSelected(false);
                bottomIcon3.setSelected(false);
                bottomIcon4.setSelected(false);
                bottomIcon5.setSelected(false);
                break;
            case 5:
                bottomIcon1.setSelected(false);
                bottomIcon3.setSelected(false);
                bottomIcon4.setSelected(false);
                bottomIcon5.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * A tab whose address starts with "about:home" simply returns home. Otherwise the previous
     * fragment is shown first, which takes the screen off the window list. When that fragment is
     * the web container, the switch below is skipped. When it is home, home is hidden again, the
     * web container takes its place and home becomes previousFragment. The tab is handed to the
     * web fragment 500 ms later.
     */
    public void openWindow(int way, final WindowsBean window) {
        currentWindow = window;

        if (currentWindow.getUrl().startsWith("about:home")) {
            // 主页标签
            backToIndex();
        } else {
            // 显示一个PageWeb(WebFragment)
            showPreviousFragment();
            showPanel(2);
            if (currentFragment != webFragment) {
                // 不同页面状态中打开
                if (webFragment.isAdded()) {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment).show(webFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(currentFragment)
                            .add(R.id.content_ll, webFragment).commit();
                }
                // 窗口列表页不记录为上一页
                if (!(currentFragment instanceof Index3Fragment)){
                    previousFragment = currentFragment;
                }
                currentFragment = webFragment;
                fragmentStack.push(currentFragment);
            }
            // Transactions are committed asynchronously, so the arguments and showWindow run after
            // a delay that follows the switch above. "param1" carries the address and "param2" the
            // way value.
            MyApp.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle data = new Bundle();
                    data.putString("param1", window.getUrl());
                    data.putInt("param2", way);
                    webFragment.setArguments(data);
                    webFragment.showWindow(way, window);
                }
            }, 500);
        }
    }

    /**
     * Writes the address into the current tab, then shows home or the web container. Unlike
     * openWindow it does not call showPreviousFragment or push the stack, and it records a
     * home-type fragment as lastIndexFragment. The delayed task reads currentWindow when it runs,
     * so a tab change within those 500 ms uses the newer tab.
     */
    public void openUrl(final int way, String url) {
        currentWindow.setUrl(url);
        if (currentWindow.getUrl().startsWith("about:home")) {
            // 主页标签 - 显示主页
            backToIndex();
        } else {
            // 显示一个PageWeb(WebFragment)
            showPanel(2);
            if (currentFragment != webFragment) {
                // 不同页面状态中打开
                if (webFragment.isAdded()) {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment).show(webFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(currentFragment)
                            .add(R.id.content_ll, webFragment).commit();
                }
                // 窗口列表页不记录为上一页
                if (!(currentFragment instanceof Index3Fragment)){
                    previousFragment = currentFragment;
                    if (currentFragment instanceof IndexFragment
                            || currentFragment instanceof Index2Fragment){
                        lastIndexFragment = currentFragment;
                        LogUtils.showLog("showLinkFragment LASTINDEXFRAGMENT2:+++" + lastIndexFragment);
                    }
                }
                currentFragment = webFragment;
            }
            MyApp.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle data = new Bundle();
                    data.putString("param1", currentWindow.getUrl());
                    data.putInt("param2", way);
                    webFragment.setArguments(data);
                    webFragment.showWindow(way, currentWindow);
                }
            }, 500);
        }
    }

    /**
     * Sends the text through the system chooser as plain text with the "share" string as subject;
     * NEW_TASK lets the chosen app start in its own task.
     */
    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent,
                getString(R.string.app_name_coolbrowser)));
    }


    /**
     * 保存窗口
     */
    public void saveWindows(boolean isCleanOld) {
        String listUrl = "";
        String listTitle = "";
        String listScreenshot = "";
        List<String> listPath = new ArrayList<String>();
        if (currentWindow != null) {
            String screenshot_path;
            // Any fragment other than the two home types, such as the web container or window
            // list, is captured. A home-type fragment is captured only when the tab's address is
            // exactly "about:home"; otherwise no capture is made.
            if (!(currentFragment instanceof IndexFragment)
                    && !(currentFragment instanceof Index2Fragment)) {
                screenshot_path = presenter.saveScreenshot(contentLayout, 0, "about:home");
            } else if (currentWindow.getUrl().equals("about:home")) {
                screenshot_path = presenter.saveScreenshot(contentLayout, 0, "about:home");
            } else {
                screenshot_path = "";
            }
            // An empty path leaves the tab's earlier screenshot in place.
            if (!TextUtils.isEmpty(screenshot_path)) {
                LogUtils.showLog("-----" + screenshot_path + "-----");
                currentWindow.setScreenshot_path(screenshot_path);
            }
            LogUtils.showLog("-----saveShotStep()-----");
        }
        // Each entry is followed by the separator, so two tabs with addresses a and b give
        // "a|$|SEPARATOR|$|b|$|SEPARATOR|$|". Null addresses and names are left out of their
        // strings.
        for (int i = 0; i < windows.size(); i++) {
            if (windows.get(i).getUrl() != null) {
                listUrl += windows.get(i).getUrl() + "|$|SEPARATOR|$|";
            }
            if (windows.get(i).getName() != null) {
                listTitle += windows.get(i).getName() + "|$|SEPARATOR|$|";
            }
            listScreenshot += windows.get(i).getScreenshot_path() + "|$|SEPARATOR|$|";
            listPath.add(windows.get(i).getScreenshot_path());
        }
        // The selected tab is saved as the current window's position, which loadWindows reads.
        settings.saveTabSelect(windows.indexOf(currentWindow));
        if (isCleanOld) {
            presenter.cleanOtherShots(listPath);
        }
        settings.saveMemory(listUrl);
        settings.saveTabsTitleArray(listTitle);
        settings.saveTabsShotArray(listScreenshot);
        // This JSON copy is what loadWindows reads back through JsonUtils.getWindows on the next
        // start.
        JsonUtils.saveWindows(windows);
    }
}
