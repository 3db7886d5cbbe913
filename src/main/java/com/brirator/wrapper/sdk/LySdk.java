/*
 * Static entry point for a host app. init stores the Application, saves device identifiers into
 * SdkParamStore and calls adInit. adInit loads a plugin on a background thread that runs its own
 * Looper, and sets up the QAdSdk ad library from manifest meta-data. Once the loader returns a
 * Handler, the account, save and lifecycle methods pass work to it as Message objects with numeric
 * what codes and Map or Object[] payloads, and they drop the call while isPrepared() reports the
 * plugin unusable. Ad loads skip the plugin and do nothing on a cloud device. Results reach the
 * host through registered ILyEventListener objects, called on the main thread.
 */
package com.brirator.wrapper.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.brirator.core.AppInitializer;
import com.brirator.core.BannerAdLoader;
import com.brirator.core.ChannelConfig;
import com.brirator.core.ChannelNameMapper;
import com.brirator.core.DeviceInfoProvider;
import com.brirator.core.FullScreenVideoAdLoader;
import com.brirator.core.InterstitialAdLoader;
import com.brirator.core.KeyValueStore;
import com.brirator.core.ManifestMetaDataReader;
import com.brirator.core.PluginLoadCallback;
import com.brirator.core.PluginLoader;
import com.brirator.core.RewardVideoAdLoader;
import com.brirator.core.SdkParamStore;
import com.brirator.core.SdkStrategyConfig;
import com.brirator.wrapper.ad.LySplashAd;
import com.brirator.wrapper.ad.LySplashAdBuilder;
import com.brirator.wrapper.interfaces.IBannerAdLoadCallback;
import com.brirator.wrapper.interfaces.IFullScreenVideoLoadCallback;
import com.brirator.wrapper.interfaces.IInterstitialAdLoadCallback;
import com.brirator.wrapper.interfaces.ILyEventListener;
import com.brirator.wrapper.interfaces.IRewardVideoLoadCallback;
import com.brirator.wrapper.interfaces.ISplashAdCallback;
import com.brirator.wrapper.interfaces.ISplashAdLoadCallback;
import com.brirator.wrapper.interfaces.LySdkEvent;
import com.brirator.wrapper.util.DeviceUtils;
import com.lygamesdk.base.polling.RtLog;
import com.qadsdk.wpn.sdk.QAdConfig;
import com.qadsdk.wpn.sdk.QAdSdk;
import com.zk.deviceidentifier.IDeviceIdentifier;
import com.zk.deviceidentifier.impl.DeviceIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LySdk {

    public static final String TAG = "LySdk";
    /**
     * Holds the Application given to init. A non-null value is what makes later init calls return
     * early and what adInit checks before doing anything.
     */
    public static Context mContext;
    /**
     * Set from the loader thread to the Handler returned by PluginLoader.load, and null until that
     * call returns. Every plugin-bound method sends its Message through it.
     */
    public static Handler sHandler;
    /**
     * Bound to the main Looper in the static block, so sendEvent delivers listener callbacks on
     * the UI thread whichever thread raised the event.
     */
    public static Handler sUiHandler;
    /**
     * Recomputed by init, adInit and initAdSdk on each call. While true, ad loads do nothing, and
     * adInit sends a login event once the plugin is loaded.
     */
    public static volatile boolean isCloudDevice;
    public static volatile boolean isLoaded;
    /**
     * True from the start of a plugin load until that load fails. A second adInit during the load
     * returns without starting another thread.
     */
    private static volatile boolean isLoading;

    /**
     * Becomes true only after QAdSdk.init returns without throwing. While it stays false, each ad
     * load method calls initAdSdk again before loading.
     */
    public static volatile boolean isAdSdkInitialized;

    /**
     * Guarded by synchronizing on the list itself in register, unregister and sendEvent. Iteration
     * in sendEvent therefore cannot overlap a change made through those methods.
     */
    public static List<ILyEventListener> mLyEventListeners = new ArrayList<>();

    static {
        sUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取状态, true为未加载插件, false为已加载插件
     *
     * @return 状态
     */
    public static boolean isPrepared() {
        // Despite the name, this returns true when the plugin cannot be used. For example,
        // isLoaded=true with a non-null sHandler gives false, so callers go on and send. Either
        // flag missing gives true, and callers return.
        return !isLoaded || sHandler == null;
    }

    /**
     * 初始化SDK
     *
     * @param application Application实例
     */
    public static void init(Context application) {
        // A second call is a no-op, so identifiers, AppInitializer and adInit run at most once
        // while mContext is set.
        if (mContext != null) {
            return;
        }
        if (application == null) {
            throw new NullPointerException("application is null");
        }
        // A plain Context, such as an Activity, is rejected here with the same exception type as a
        // null argument.
        if (!(application instanceof Application)) {
            throw new NullPointerException("context is not Application");
        }
        mContext = application;
        try {
            // The listener may fire after init returns. The OAID is stored in both
            // SdkStrategyConfig (under strategy key 10) and SdkParamStore only when support is
            // reported. Otherwise neither store receives it.
            DeviceIdentifier.getInstance().init(mContext, new IDeviceIdentifier.ISupportListener() {
                @Override
                public void onSupport(boolean isSupport) {
                    if (isSupport) {
                        String oaid = DeviceIdentifier.getInstance().getOAID();
                        Log.d(TAG, "setSdkStrategy oaid=" + oaid);
                        //设置oaid
                        SdkStrategyConfig.setStrategy(10, oaid);
                        //设置oaid
                        SdkParamStore.setOaid(oaid);
                    }
                }
            });

            // Two variants of each identifier, CJY and D, are read and stored separately. A
            // failure in any of these calls skips the remaining stores, but init still goes on to
            // the cloud check and AppInitializer.
            String imeiCJY = DeviceInfoProvider.getImeiCJY(mContext);
            String androidIdCJY = DeviceInfoProvider.getAndroidIdCJY(mContext);

            String imeiD = DeviceInfoProvider.getImeiD(mContext);
            String androidIdD = DeviceInfoProvider.getAndroidIdD(mContext);

            SdkParamStore.setImeiCJY(imeiCJY);
            SdkParamStore.setImeiD(imeiD);

            SdkParamStore.setAndroidIdD(androidIdD);
            SdkParamStore.setAndroidIdCJY(androidIdCJY);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error" + e.getMessage());
        }
        isCloudDevice = DeviceUtils.isCloudDevice(mContext);

        // The cast cannot fail, because the instanceof check above already rejected
        // non-Application contexts.
        AppInitializer.getInstance().init((Application) mContext);

        // Starts the plugin load and ad SDK setup with no listener. Hosts that want the init
        // result register a listener themselves or call adInit again with one.
        adInit(null);
    }

    /**
     * 是否是云游戏环境
     *
     * @return true 是云游戏
     */
    public static boolean isCloudDevice() {
        return isCloudDevice;
    }

    public static void adInit(ILyEventListener lyEventListener) {
        // Throws when init has not run, because both the plugin loader and the ad SDK need the
        // stored Application.
        if (mContext == null) {
            throw new RuntimeException("请在 Application onCreate方法调用LySdk的init方法");
        }
        // registerCallback ignores a listener already in the list, so calling adInit repeatedly
        // with the same listener adds it once.
        if (lyEventListener != null) {
            registerCallback(lyEventListener);
        }
        //先判断是否是云手机
        isCloudDevice = DeviceUtils.isCloudDevice(mContext);
        // First path: while the plugin is not loaded, start one loader thread and return without
        // sending a success event. Second path, after loading: report success, and on a cloud
        // device also send a login event.
        if (!isLoaded) {
            // A load already under way is not started again.
            if (isLoading) {
                return;
            }
            isLoading = true;
            new Thread() {
                @Override
                public void run() {
                    // Prepares a Looper on this new thread before PluginLoader.load runs.
                    // Looper.loop below then keeps the thread alive to process messages for as
                    // long as the loop runs.
                    Looper.prepare();
                    sHandler = PluginLoader.load(mContext, new PluginLoadCallback());
                    // A null handler leaves isLoaded false, so every later plugin call is dropped
                    // silently until a later adInit loads it again. A failure event is still sent.
                    if (sHandler == null) {
                        isLoading = false;
                        sendEvent(LySdkEvent.EVENT_INIT_RESULT, null, false, "Plugin is not loaded correctly.");
                    } else {
                        isLoaded = true;
                    }
                    Looper.loop();
                }
            }.start();
            // Runs on the calling thread right after the loader thread starts, so ad setup does
            // not wait for the plugin to finish loading.
            initAdSdk(mContext);
            return;
        }
        // Reached only when isLoaded is already true. Each such call sends the receive-listener
        // message again and reports EVENT_INIT_RESULT success.
        onSdkInitSuccess();
        if (isCloudDevice) {
            sendEvent(LySdkEvent.EVENT_LOGIN, null, true, null);
        }
    }

    public static void initAdSdk(Context context) {
        isCloudDevice = DeviceUtils.isCloudDevice(context);
        if (isCloudDevice) {
            return;
        }
        // Both meta-data keys must be present. A missing channel or app ID is logged and leaves
        // isAdSdkInitialized false, so each ad load retries this method.
        String qAdSdkAppId = ManifestMetaDataReader.getMetaData(context, "LYSDK_AD_APP_ID");
        String quDaoName = ManifestMetaDataReader.getMetaData(context, "LYSDK_APP_CHANNEL");
        if (TextUtils.isEmpty(quDaoName)) {
            Log.e(TAG, "LYSDK_APP_CHANNEL 未设置");
            return;
        }

        if (TextUtils.isEmpty(qAdSdkAppId)) {
            Log.e(TAG, "LYSDK_AD_APP_ID 未设置");
            return;
        }
        try {
            // The raw channel name is mapped before use. The mapped value is what ChannelConfig
            // stores and what QAdConfig receives.
            String newQuDaoName = ChannelNameMapper.map(quDaoName);

            ChannelConfig.setChannel(context, newQuDaoName);
            QAdConfig qAdConfig = new QAdConfig.Builder()
                    .setAppId(qAdSdkAppId)
                    .setChannel(newQuDaoName)
                    .build();
            QAdSdk.init(context, qAdConfig);
            // Any exception above is printed and swallowed, which leaves this flag false so the
            // next ad load tries again.
            isAdSdkInitialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onSdkInitSuccess() {
        // Sets isLoaded before registerReceiveMessageListener, because that method returns early
        // through isPrepared() unless isLoaded is true and sHandler is set.
        isLoaded = true;
        registerReceiveMessageListener();
        sendEvent(LySdkEvent.EVENT_INIT_RESULT, null, true, null);
    }

    /**
     * 加载Banner广告
     *
     * @param activity        活动上下文
     * @param adContainer     广告容器
     * @param adWidthPixel    广告宽
     * @param adHeightPixel   广告 高
     * @param adId            广告Id
     * @param adLoadCallback  广告事件回调
     * @param reserveDuration bannner 自动关闭时间
     */
    public static void loadBannerAd(Activity activity, ViewGroup adContainer, int adWidthPixel, int adHeightPixel, String adId, IBannerAdLoadCallback adLoadCallback, int reserveDuration) {
        if (isCloudDevice) { // 云手机环境广告SDK不做处理

            return;
        }
        // Ad loading does not depend on the plugin. Only the ad SDK flag is checked, and the load
        // proceeds even if initAdSdk fails again.
        if (!isAdSdkInitialized) {
            initAdSdk(activity);
        }
        // A new loader object is made on every call, so no state carries over between banner loads
        // through this class.
        BannerAdLoader bannerAdLoader = new BannerAdLoader();
        bannerAdLoader.load(activity, adContainer, adWidthPixel, adHeightPixel, adId, adLoadCallback, reserveDuration);
    }

    /**
     * 加载插屏广告
     *
     * @param activity              活动上下文
     * @param adId                  广告Id
     * @param screenOrientation     屏幕方向
     * @param orientationClose      方向闭合
     * @param interstitialAdCallback 广告事件回调
     */
    public static void loadInterstitialAd(Activity activity, String adId, int screenOrientation,
                                          int orientationClose, IInterstitialAdLoadCallback interstitialAdCallback) {
        if (isCloudDevice) { // 云手机环境广告SDK不做处理
            return;
        }
        if (!isAdSdkInitialized) {
            initAdSdk(activity);
        }
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader();
        interstitialAdLoader.load(activity, adId, screenOrientation, orientationClose, interstitialAdCallback);
    }

    /**
     * 加载全屏视频广告
     *
     * @param activity      活动上下文
     * @param adId          广告Id
     * @param videoCallback 广告事件回调
     */
    public static void loadFullScreenVideo(Activity activity, String adId, IFullScreenVideoLoadCallback videoCallback) {
        if (isCloudDevice) { // 云手机环境广告SDK不做处理
            return;
        }
        if (!isAdSdkInitialized) {
            initAdSdk(activity);
        }
        FullScreenVideoAdLoader fullScreenVideoAdLoader = new FullScreenVideoAdLoader();
        fullScreenVideoAdLoader.load(activity, adId, videoCallback);
    }


    /**
     * 加载激励视频广告
     *
     * @param activity           活动上下文
     * @param adId               广告Id
     * @param rewardVideoCallback 广告事件回调
     */
    public static void loadRewardVideo(Activity activity, String adId, IRewardVideoLoadCallback rewardVideoCallback) {
        if (isCloudDevice) { // 云手机环境广告SDK不做处理
            return;
        }
        if (!isAdSdkInitialized) {
            initAdSdk(activity);
        }
        RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader();
        rewardVideoAdLoader.load(activity, adId, rewardVideoCallback);
    }


    /**
     * 加载开屏广告
     */
    @Deprecated
    public static void loadSplashAd(final Activity activity, LySplashAdBuilder adBuilder, final ISplashAdLoadCallback callback) {
        if (isCloudDevice) { // 云手机环境广告SDK不做处理
            return;
        }
        if (!isAdSdkInitialized) {
            initAdSdk(activity);
        }
        LySplashAd lySplashAd = new LySplashAd();
        lySplashAd.loadSplashAd(activity, adBuilder, callback);
    }


    /**
     * 加载并显示开屏广告
     */
    @Deprecated
    public static void loadAndShowSplashAd(final Activity activity, LySplashAdBuilder adBuilder, final ISplashAdCallback callback) {
        if (isCloudDevice) { // 云手机环境广告SDK不做处理
            // On a cloud device the callback is told the ad was skipped so the host can continue.
            // A null callback here would throw.
            callback.onAdSkip();
            return;
        }
        if (!isAdSdkInitialized) {
            initAdSdk(activity);
        }
        LySplashAd lySplashAd = new LySplashAd();
        lySplashAd.launchSplash(activity, adBuilder, callback);
    }

    /**
     * 注册事件监听器
     *
     * @param lyEventListener 事件监听器
     */
    public static void registerCallback(final ILyEventListener lyEventListener) {
        synchronized (mLyEventListeners) {
            // Duplicates are decided by contains, meaning equals. An equal listener registered
            // twice is called once per event.
            if (!mLyEventListeners.contains(lyEventListener)) {
                mLyEventListeners.add(lyEventListener);
            }
        }
    }

    public static void unregisterCallback(final ILyEventListener lyEventListener) {
        synchronized (mLyEventListeners) {
            mLyEventListeners.remove(lyEventListener);
        }
    }

    public static void sendEvent(final LySdkEvent lyEvent, final String message, final boolean isSuccess, final String errorMessage) {
        // Listeners run later on the main thread, not inside this call. The values passed in are
        // captured in final parameters for that later run.
        sUiHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLyEventListeners) {
                    for (ILyEventListener lyEventListener : mLyEventListeners) {
                        lyEventListener.onReceiveEvent(lyEvent, message, isSuccess, errorMessage);
                    }
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param actionTag 自定义字段（无则传null）
     */
    @Deprecated
    public static void login(String actionTag) {
        if (isPrepared()) {
            return;
        }
        // The payload is a Map keyed by strings such as "action_tag". The key names and the what
        // code together are what the plugin side receives, so changing either changes the message
        // contract.
        Message message = Message.obtain();
        message.what = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("action_tag", actionTag);
        message.obj = map;
        sHandler.sendMessage(message);
    }

    /**
     * 保存用户数据
     *
     * @param data      用户数据
     * @param actionTag 自定义字段（无则传null）
     */
    @Deprecated
    public static void saveUserInfo(String data, String actionTag) {
        if (isPrepared()) {
            return;
        }
        Message message = Message.obtain();
        Map<String, Object> map = new HashMap<>();
        map.put("data", data);
        map.put("action_tag", actionTag);
        message.obj = map;
        message.what = 2;
        sHandler.sendMessage(message);
    }

    /**
     * 获取当前用户数据
     *
     * @param data      用户数据
     * @param actionTag 自定义字段（无则传null）
     */
    @Deprecated
    public static void getGameRecord(String data, String actionTag) {
        if (isPrepared()) {
            return;
        }
        Message message = Message.obtain();
        Map<String, Object> map = new HashMap<>();
        map.put("action_tag", actionTag);
        map.put("data", data);
        message.obj = map;
        message.what = 3;
        sHandler.sendMessage(message);
    }

    /**
     * 保存游戏存档
     *
     * @param recordKey   存档key
     * @param recordValue 存档值
     * @param actionTag   自定义字段（无则传null）
     */
    @Deprecated
    public static void saveGameRecord(String recordKey, String recordValue, String actionTag) {
        if (isPrepared()) {
            return;
        }
        Message message = Message.obtain();
        Map<String, Object> map = new HashMap<>();
        map.put("gameRecordKey", recordKey);
        map.put("gameRecordValue", recordValue);
        map.put("action_tag", actionTag);
        message.obj = map;
        message.what = 4;
        sHandler.sendMessage(message);
    }

    /**
     * 保存游戏存档
     *
     * @param data      存档数据
     * @param actionTag 自定义字段（无则传null）
     */
    @Deprecated
    public static void saveGameRecord(String data, String actionTag) {
        if (isPrepared()) {
            return;
        }
        Message message = Message.obtain();
        Map<String, Object> map = new HashMap<>();
        map.put("gameRecordValue", data);
        map.put("action_tag", actionTag);
        message.obj = map;
        // This overload uses a different what code (22) from the key/value variant (4), and it
        // carries no gameRecordKey entry.
        message.what = 22;
        sHandler.sendMessage(message);
    }

    /**
     * 发送下载App指令
     */
    @Deprecated
    public static void sendDownloadAppCmd() {
        // Returns when the plugin is not ready and the device is not a cloud device. On a cloud
        // device the message is sent whatever isPrepared() reports, once a handler exists.
        if ((isPrepared() && !isCloudDevice) || sHandler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 17;
        sHandler.sendMessage(message);
    }

    /**
     * 发送打开App指令
     */
    @Deprecated
    public static void sendOpenAppCmd() {
        // Same gate as sendDownloadAppCmd: a cloud device may send while isLoaded is false, as
        // long as sHandler is non-null.
        if ((isPrepared() && !isCloudDevice) || sHandler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 18;
        sHandler.sendMessage(message);
    }

    /**
     * 注册接收消息的监听器
     */
    public static void registerReceiveMessageListener() {
        if (isPrepared()) {
            return;
        }
        Message message = Message.obtain();
        message.what = 19;
        // Sends the fixed int array {201, 202, 203, 204} as the payload under what code 19.
        message.obj = new int[]{201, 202, 203, 204};
        sHandler.sendMessage(message);
        Log.e("zwz", "registerReceiveMessageListener");
    }

    public static void setItem(String key, String value) {
        if (isPrepared()) {
            return;
        }

        // Writes go straight to KeyValueStore and do not pass through sHandler. They are still
        // dropped until the plugin is loaded.
        KeyValueStore.put(key, value);
    }

    public static String getItem(String key) {
        if (isPrepared()) {
            return null;
        }
        // Returns null both when the plugin is not ready and whenever KeyValueStore itself returns
        // null, so callers cannot tell the two cases apart.
        return KeyValueStore.get(key);
    }


    /**
     * 同步插件的生命周期与宿主的生命周期
     */
    public static void onResume() {
        if (isPrepared()) {
            return;
        }
        // Message.obtain(handler, what) sets the target handler, so sendToTarget delivers code 101
        // to sHandler with no payload.
        Message.obtain(sHandler, 101).sendToTarget();
    }

    public static void onPause() {
        if (isPrepared()) {
            return;
        }
        Message.obtain(sHandler, 102).sendToTarget();
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (isPrepared()) {
            return;
        }
        Message m = Message.obtain();
        m.what = 103;
        // Arguments are placed by position: index 0 is requestCode, 1 is resultCode and 2 is the
        // Intent. The ints are autoboxed to Integer in the Object array.
        Object[] obj = new Object[3];
        obj[0] = requestCode;
        obj[1] = resultCode;
        obj[2] = intent;
        m.obj = obj;
        sHandler.sendMessage(m);
    }

    public static void onConfigurationChanged(Configuration config) {
        if (isPrepared()) {
            return;
        }
        Message m = Message.obtain();
        m.what = 104;
        // A one-element array is used even for a single value, so the Configuration travels at
        // index 0 in the same Object[] form as the other lifecycle messages.
        Object[] obj = new Object[1];
        obj[0] = config;
        m.obj = obj;
        sHandler.sendMessage(m);
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isPrepared()) {
            return;
        }
        Message m = Message.obtain();
        m.what = 105;
        // Position order is requestCode, permissions, grantResults. The two arrays are placed in
        // the Object[] by reference, not copied.
        Object[] obj = new Object[3];
        obj[0] = requestCode;
        obj[1] = permissions;
        obj[2] = grantResults;
        m.obj = obj;
        sHandler.sendMessage(m);
    }

    /**
     * 自定义埋点上报接口
     *
     * @param logName     埋点名
     * @param firstValue  埋点1
     * @param secondValue 埋点2
     */
    public static void sendLog(String logName, String firstValue, String secondValue) {
        // This call does not depend on the plugin gate or on init. It goes to RtLog whatever
        // isPrepared() reports.
        RtLog.addGameRealTimeLog(logName, firstValue, secondValue);
    }


}
