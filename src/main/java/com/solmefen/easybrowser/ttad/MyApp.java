/*
 * Application class that sets up process-wide services and shared state at launch. A static
 * initializer registers default SmartRefreshLayout header and footer builders. Each time one is
 * built, they set the library's static labels from string resources through getInstance, so they
 * rely on onCreate having stored the instance first. onCreate records the instance, the screen
 * size (copied into AppConstants) and a main-thread handler. It then creates the storage
 * directories, configures FileDownloader, starts Flurry and two more SDKs, and chooses the
 * wallpaper API host. A lazily built thread pool and a capped activity list are also kept here.
 */
package com.solmefen.easybrowser.ttad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solmefen.easybrowser.Utils.AppConstants;
import com.solmefen.easybrowser.Utils.StorageDirs;
import com.solmefen.easybrowser.net.Api;
import com.app.common.CommonInitializer;
import com.brirator.wrapper.sdk.LySdk;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.mzj.browser.easybrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyApp extends Application {
    /**
     * Read only in onCreate, so it must be changed before then to select the test host.
     */
    public static boolean isTestServer = false;
    /**
     * volatile, so the double-checked creation in getThreadPool never hands out a pool that is
     * only partly built.
     */
    private static volatile ThreadPoolExecutor threadPool = null;
    public static boolean isDebugMode = false;
    /**
     * A plain unsynchronized list, filled only through addActivity.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    /**
     * Posts work to the main looper; null until onCreate runs.
     */
    public static Handler mainHandler;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // Runs whenever a refresh layout needs a header. It sets the static ClassicsHeader
            // labels from resources before building the header, and needs getInstance to be
            // non-null.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                //设置多语言
                ClassicsHeader.REFRESH_HEADER_PULLDOWN= MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_pulldown);
                ClassicsHeader.REFRESH_HEADER_REFRESHING=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_refreshing);
                ClassicsHeader.REFRESH_HEADER_LOADING=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_loading);
                ClassicsHeader.REFRESH_HEADER_RELEASE=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_release);
                ClassicsHeader.REFRESH_HEADER_FINISH=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_finish);
                ClassicsHeader.REFRESH_HEADER_FAILED=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_failed);
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                // Translate spinner style, no last-refresh time, and no arrow drawable.
                classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
                classicsHeader.setEnableLastTime(false);
                classicsHeader.setArrowDrawable(null);

                return classicsHeader;
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            // Same pattern as the header, with an extra label for the all-loaded state.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                ClassicsFooter.REFRESH_FOOTER_PULLUP = MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_pulling);
                ClassicsFooter.REFRESH_FOOTER_RELEASE=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_release);
                ClassicsFooter.REFRESH_FOOTER_LOADING=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_loading);
                ClassicsFooter.REFRESH_FOOTER_REFRESHING=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_refreshing);
                ClassicsFooter.REFRESH_FOOTER_FINISH=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_finish);
                ClassicsFooter.REFRESH_FOOTER_FAILED=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_failed);
                ClassicsFooter.REFRESH_FOOTER_ALLLOADED=MyApp.getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_nothing);
                //指定为经典Footer
                ClassicsFooter classicsFooter=new ClassicsFooter(context);
                classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
                return classicsFooter;
            }
        });
    }

    /**
     * Double-checked locking: the outer check skips the lock once the pool exists, and the inner
     * one stops two threads from each building a pool. Core 1, max 20, idle extra threads end
     * after 1 s, queue capacity 20. Extra threads start only when the queue is full. With 20 tasks
     * running and 20 queued, the 41st submission is refused by the default rejection policy.
     */
    public static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            synchronized (MyApp.class) {
                if (threadPool == null) {
                    threadPool = new ThreadPoolExecutor(1, 20, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20));
                }
            }
        }
        return threadPool;
    }

    /**
     * All three are set in onCreate; the sizes read 0 before that.
     */
    private static MyApp instance;
    private static int screenHeight;
    private static int screenWidth;

    /**
     * Pixel size taken once at startup, so it does not follow later rotation.
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    private void initDownloader() {

        // Both timeouts are in milliseconds, so 15 seconds each.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000)
                ))
                .commit();
    }

    /**
     * Flurry reports uncaught exceptions, counts background sessions and collects all performance
     * metrics; build starts the agent.
     */
    private void initFlurry() {
        FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder();
        flurryBuilder.withLogEnabled(false);
        flurryBuilder.withCaptureUncaughtExceptions(true);
        flurryBuilder.withIncludeBackgroundSessionsInMetrics(true);
        flurryBuilder.withLogLevel(Log.VERBOSE);
        flurryBuilder.withPerformanceMetrics(FlurryPerformance.ALL);
        flurryBuilder.build(this, "YOUR_FLURRY_API_KEY");
    }

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so the refresh builders and the SDK setup below can reach getInstance.
        instance = this;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        AppConstants.screenWidth = screenWidth;
        AppConstants.screenHeight = screenHeight;
        mainHandler = new Handler(Looper.getMainLooper());


        // Run before the downloader and SDK setup so the directories already exist when those
        // start.
        StorageDirs.createDirectories();

        initDownloader();
        initFlurry();
        LySdk.init(this);

        // isTestServer defaults to false, so the wallpaper host is used unless it is changed before
        // this runs.
        if (isTestServer) {
            Api.WALLPAPER_API = "http://wallpaper-test.example";

        } else {
            Api.WALLPAPER_API = "http://wallpaper.example";
        }

        // Runs last, after the wallpaper host has been chosen.
        CommonInitializer.init(this);
    }

    /**
     * 将当前的Activity放到Activity集合中
     */
    public void addActivity(Activity activity) {
        // Caps the list: at 101 entries it is emptied before the add, leaving only the new
        // activity, so it never holds more than 101.
        if (activities.size() > 100) {
            activities.clear();
        }
        activities.add(activity);
    }
}
