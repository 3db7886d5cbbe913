/*
 * Runs LySdk's static API under Robolectric and checks it by what it reports. The events and ad
 * callbacks are gathered in the seen list, each event tagged with whether it arrived on the main
 * looper. The lines logged under the PluginLoader, QAdSdk and RtLog tags are read back through
 * ShadowLog. Before each test, TestSupport.waitFor must see LySdk.isPrepared() become false. Tests
 * that change LySdk's static fields or the device model restore them in finally blocks, because
 * that state is shared across tests in the JVM.
 */
package com.brirator.wrapper.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brirator.wrapper.ad.LySplashAdBuilder;
import com.brirator.wrapper.interfaces.IBannerAdLoadCallback;
import com.brirator.wrapper.interfaces.IFullScreenVideoLoadCallback;
import com.brirator.wrapper.interfaces.IInterstitialAdController;
import com.brirator.wrapper.interfaces.IInterstitialAdLoadCallback;
import com.brirator.wrapper.interfaces.IInterstitialAdPlayCallback;
import com.brirator.wrapper.interfaces.ILyEventListener;
import com.brirator.wrapper.interfaces.IRewardVideoLoadCallback;
import com.brirator.wrapper.interfaces.ISplashAdCallback;
import com.brirator.wrapper.interfaces.ISplashAdLoadCallback;
import com.brirator.wrapper.interfaces.LySdkEvent;
import com.solmefen.easybrowser.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** LySdk's public calls, as the app's start has initialised it (MyApp calls init once per JVM). */
@RunWith(RobolectricTestRunner.class)
public class LySdkTest {

    /**
     * Every event and ad callback is appended here in arrival order, and tests compare its
     * toString with an expected list.
     */
    private final List<String> seen = new ArrayList<>();
    private final ILyEventListener listener = new ILyEventListener() {
        @Override
        public void onReceiveEvent(LySdkEvent lyEvent, String message, boolean isSuccess, String errorMessage) {
            // Each entry reads event, message, success flag and thread, e.g. "EVENT_INIT_RESULT
            // null true main". The looper check is how tests prove delivery on the main thread.
            seen.add(lyEvent + " " + message + " " + isSuccess + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " off-main"));
        }
    };

    @Before
    public void pluginLoaded() throws Exception {
        // A false result from TestSupport.waitFor fails the test before its body runs.
        assertTrue(TestSupport.waitFor(() -> !LySdk.isPrepared()));
    }

    @After
    public void unregister() {
        // Takes this test's listener off again, so LySdk holds no listener from an earlier test.
        LySdk.unregisterCallback(listener);
    }

    @Test
    public void adInitReportsInitResultOnMainThreadAndInitsAdSdkFromManifest() throws Exception {
        LySdk.adInit(listener);
        // Each adInit call reports its own EVENT_INIT_RESULT, so a repeat call is answered again
        // rather than ignored.
        LySdk.adInit(listener);
        assertTrue(TestSupport.waitFor(() -> seen.size() == 2));
        assertEquals("[EVENT_INIT_RESULT null true main, EVENT_INIT_RESULT null true main]", seen.toString());
        // The plugin's message 19 line is awaited, because it can arrive after the init events.
        assertTrue(TestSupport.waitFor(() -> logged("PluginLoader", "message 19 [[201, 202, 203, 204]]")));

        LySdk.initAdSdk(RuntimeEnvironment.getApplication());
        // initAdSdk logs the ad app id and channel it reads from the application's manifest.
        assertTrue(logged("QAdSdk", "init app YOUR_LYSDK_AD_APP_ID channel YOUR_LYSDK_APP_CHANNEL"));

        Context context = LySdk.mContext;
        // Clearing mContext makes the SDK look uninitialised. adInit must then throw a
        // RuntimeException whose message mentions init.
        LySdk.mContext = null;
        try {
            LySdk.adInit(null);
            throw new AssertionError("adInit before init must throw");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("init"));
        } finally {
            // mContext is put back so later tests keep an initialised SDK.
            LySdk.mContext = context;
        }
    }

    @Test
    public void adLoadsReportThroughTheirCallbacks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 320x50 banner; its failure callback gets code 204 and "no fill".
        LySdk.loadBannerAd(activity, new FrameLayout(activity), 320, 50, "banner-1", new IBannerAdLoadCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                seen.add("banner " + errorCode + " " + errorMessage);
            }
        }, 30);
        // The interstitial loads, and onLoaded shows it at once, so its show and close callbacks
        // are recorded too; no click is.
        LySdk.loadInterstitialAd(activity, "inter-1", 1, 0, new IInterstitialAdLoadCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                seen.add("interstitial failed");
            }

            @Override
            public void onLoaded(IInterstitialAdController controller) {
                seen.add("interstitial loaded");
                controller.show(new IInterstitialAdPlayCallback() {
                    @Override
                    public void onAdShow() {
                        seen.add("interstitial shown");
                    }

                    @Override
                    public void onAdClick() {
                        seen.add("interstitial clicked");
                    }

                    @Override
                    public void onAdClose() {
                        seen.add("interstitial closed");
                    }
                });
            }
        });
        LySdk.loadFullScreenVideo(activity, "video-1", new IFullScreenVideoLoadCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                seen.add("full-screen " + errorCode);
            }
        });
        LySdk.loadRewardVideo(activity, "reward-1", new IRewardVideoLoadCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                seen.add("reward " + errorCode);
            }
        });
        LySdk.loadSplashAd(activity, new LySplashAdBuilder(), new ISplashAdLoadCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                seen.add("splash " + errorCode);
            }
        });
        LySdk.loadAndShowSplashAd(activity, new LySplashAdBuilder(), splashCallback());
        // Eight entries: one for each of the six load calls, plus the interstitial's shown and
        // closed.
        assertTrue(TestSupport.waitFor(() -> seen.size() == 8));
        // Arrival order puts the interstitial's show and close after all of the failure callbacks.
        assertEquals("[banner 204 no fill, interstitial loaded, full-screen 204, reward 204, splash 204, "
                + "splash shown 204, interstitial shown, interstitial closed]", seen.toString());
    }

    @Test
    public void onCloudDeviceInitSignsInSplashIsSkippedAndNoAdLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This device model makes LySdk take the cloud-device path for the calls below.
        ShadowBuild.setModel("Cloud Phone X");
        try {
            LySdk.adInit(listener);
            LySdk.loadAndShowSplashAd(activity, new LySplashAdBuilder(), splashCallback());
            LySdk.loadRewardVideo(activity, "reward-1", new IRewardVideoLoadCallback() {
                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    seen.add("reward " + errorCode);
                }
            });
            // Idling the main looper for a second runs the posted callbacks. On this path the
            // splash reports a skip, init is followed by EVENT_LOGIN, and the reward load reports
            // nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("[splash skipped, EVENT_INIT_RESULT null true main, EVENT_LOGIN null true main]", seen.toString());
        } finally {
            // Restores the default model and runs initAdSdk again before the next test.
            ShadowBuild.reset();
            LySdk.initAdSdk(activity);
        }
    }

    @Test
    public void pluginCallsReachThePluginHandlerAsTheirMessages() throws Exception {
        // Registers the listener directly. Each call below then reports its event with the action
        // id as the message, e.g. login("a1") gives EVENT_LOGIN a1.
        LySdk.registerCallback(listener);
        LySdk.login("a1");
        LySdk.saveUserInfo("{\"lv\":3}", "a2");
        LySdk.getGameRecord("slot", "a3");
        LySdk.saveGameRecord("slot", "{\"hp\":9}", "a4");
        // The two-argument saveGameRecord takes no key and reports the same
        // EVENT_SAVE_GAME_RECORD.
        LySdk.saveGameRecord("{\"hp\":8}", "a5");
        assertTrue(TestSupport.waitFor(() -> seen.size() == 5));
        // All five report a false success flag, each on the main thread.
        assertEquals("[EVENT_LOGIN a1 false main, EVENT_SAVE_USER_INFO a2 false main, EVENT_GET_GAME_RECORD a3 false main, "
                + "EVENT_SAVE_GAME_RECORD a4 false main, EVENT_SAVE_GAME_RECORD a5 false main]", seen.toString());
        // The key passed to getGameRecord or saveGameRecord reaches the plugin log as
        // gameRecordKey=slot.
        assertTrue(logged("PluginLoader", "gameRecordKey=slot"));

        LySdk.sendDownloadAppCmd();
        LySdk.sendOpenAppCmd();
        LySdk.onResume();
        LySdk.onPause();
        LySdk.onActivityResult(7, Activity.RESULT_OK, null);
        LySdk.onConfigurationChanged(new Configuration());
        LySdk.onRequestPermissionsResult(9, new String[] {"android.permission.CAMERA"}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Each forwarded call appears as a numbered message with its arguments. The permissions
        // one is awaited because it is the last call made.
        assertTrue(TestSupport.waitFor(() -> logged("PluginLoader", "message 105 [[9, [android.permission.CAMERA], [0]]]")));
        // Example: onActivityResult(7, RESULT_OK, null) is logged as message 103 [[7, -1, null]],
        // since RESULT_OK is -1. The configuration message is matched only by its opening "[[{".
        for (String message : new String[] {"message 17 [null]", "message 18 [null]", "message 101 [null]",
                "message 102 [null]", "message 103 [[7, -1, null]]", "message 104 [[{"}) {
            assertTrue(message, logged("PluginLoader", message));
        }

        // on a cloud device with no plugin handler (its load failed) the commands are dropped
        Handler handler = LySdk.sHandler;
        LySdk.isCloudDevice = true;
        LySdk.sHandler = null;
        try {
            // The test passes here when neither command throws without a handler.
            LySdk.sendDownloadAppCmd();
            LySdk.sendOpenAppCmd();
        } finally {
            // Both fields are restored so later tests use the real handler on a normal device.
            LySdk.sHandler = handler;
            LySdk.isCloudDevice = false;
        }
    }

    @Test
    public void itemsAreStoredWhilePluginIsReadyAndLogsAreSent() {
        // While isLoaded is true, setItem stores values that getItem returns, and an unknown key
        // gives null.
        LySdk.setItem("k1", "v1");
        LySdk.setItem("k2", "v2");
        assertEquals("v1", LySdk.getItem("k1"));
        assertEquals("v2", LySdk.getItem("k2"));
        assertNull(LySdk.getItem("unknown"));

        LySdk.isLoaded = false;
        try {
            LySdk.setItem("k3", "v3");
            // getItem returns nothing while not loaded, even for a key stored earlier.
            assertNull(LySdk.getItem("k1"));
        } finally {
            LySdk.isLoaded = true;
        }
        // k3 was set while not loaded and is still missing once isLoaded is back, so it was never
        // stored.
        assertNull(LySdk.getItem("k3"));

        LySdk.sendLog("open_page", "home", "2");
        // sendLog writes its three arguments, separated by spaces, under the RtLog tag.
        assertTrue(logged("RtLog", "open_page home 2"));
    }

    /**
     * Shared by two tests: a failure is recorded as "splash shown" plus its code, and a skip as
     * "splash skipped".
     */
    private ISplashAdCallback splashCallback() {
        return new ISplashAdCallback() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                seen.add("splash shown " + errorCode);
            }

            @Override
            public void onAdSkip() {
                seen.add("splash skipped");
            }
        };
    }

    /**
     * True when any line Robolectric captured under the tag contains the text. The match is on a
     * substring, so a part such as "message 104 [[{" is enough.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
