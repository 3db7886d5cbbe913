/*
 * Shows a wallpaper's large image, downloads it on tap, then forwards to WallpaperSettingActivity.
 * initData reads the bean and category from the intent and first checks the list of already
 * downloaded wallpapers; a match by id skips straight to the settings screen. Otherwise the
 * progress views are bound, and a tap on the progress area asks for storage permissions and starts
 * WallpaperDownloader. The downloader's callbacks drive the progress bar and, on completion, open
 * the settings screen. hasLocalCopy and downloadCompleted decide whether a tap downloads, retries
 * or only logs.
 */
package com.solmefen.easybrowser.Ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.helper.DownloadListener2;
import com.solmefen.easybrowser.Ui.helper.WallpaperDownloader;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.StorageDirs;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.liulishuo.filedownloader.BaseDownloadTask;
import io.reactivex.functions.Consumer;
import com.mzj.browser.easybrowser.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperDetailActivity extends BaseActivity implements View.OnClickListener, DownloadListener2 {


    private ImageView wallpaperImage;
    private WallpaperInfoDetailBean detailBean;
    private TextView progressText;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private WallpaperDownloader downloader;
    /**
     * Category from the intent, used in the download analytics value as prefix + category + '_' +
     * title; an absent extra replaces the empty default with null.
     */
    private String category = "";
    private boolean hasLocalCopy = false;
    private boolean downloadCompleted = false;


    /**
     * Copies onto detailBean the path of every saved entry whose id matches, so with several
     * matches the last one's path wins. A null or empty list leaves hasLocalCopy false. detailBean
     * and its id must be non-null.
     */
    private void loadLocalCopy() {
        List<WallpaperInfoDetailBean> localDatas = JsonUtils.getDownloadedWallpapers(this);
        if (localDatas == null || localDatas.size() == 0) {
            return;
        }
        for (WallpaperInfoDetailBean bean : localDatas) {
            if (detailBean.getId().equals(bean.getId())) {
                detailBean.setPath(bean.getPath());
                hasLocalCopy = true;
            }
        }
    }

    /**
     * The percentage uses integer math: 512 of 2048 bytes gives 512 * 100 / 2048 = 25; an unknown
     * size (0 or -1) gives 0. progressBar is only bound when no local copy existed, so the null
     * check skips updates otherwise.
     */
    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (progressBar != null) {
            int curProgress = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
            progressBar.setProgress(curProgress);
            progressText.setText(curProgress + "%");
        }

    }

    @Override
    public void completed(BaseDownloadTask task) {
        // Set before posting, so a tap that arrives before the posted code runs already sees the
        // download as finished and only logs.
        downloadCompleted = true;
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(100);
                progressText.setText(100 + "%");
                progressText.setText(getString(R.string.wallpaper_setting_page_4));
                openSettingPage();
            }
        });

    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        // Leaving the flag false lets the next tap on the progress area call getTask again as a
        // retry.
        downloadCompleted = false;
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressText.setText(getString(R.string.wallpaper_setting_page_5));
                ToastUtils.showToast(getString(R.string.wallpaper_setting_page_5));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        comm.applyConfig(this);
        return R.layout.activity_wallpaper_detail;
    }

    @Override
    protected void initData() {

        Intent wallpaperIntent = getIntent();
        // If the bean extra is missing, no progress views are bound, and the only working tap is
        // the image, which closes the screen.
        detailBean = wallpaperIntent.getParcelableExtra("wallpaper_detail_info");
        category = wallpaperIntent.getStringExtra("wallpaper_categoire");


        if (detailBean != null) {

            loadLocalCopy();
            if (hasLocalCopy) {
                // openSettingPage finishes this activity, so with a local copy the progress views
                // are never set up.
                openSettingPage();
            } else {

                // These lookups happen only on the download path; progress, completed and error
                // rely on them being bound here.
                wallpaperImage = findViewById(R.id.wallpaper_iv);
                progressLayout = findViewById(R.id.progress_rl);
                progressBar = findViewById(R.id.progress_bar_healthy);
                progressText = findViewById(R.id.progress_tv);

                progressBar.setMax(100);
                progressBar.setProgress(0);
                ImageLoader.loadImage(this, detailBean.getBig_url(), wallpaperImage);
                progressLayout.setOnClickListener(this);
            }
        }


    }

    @Override
    protected void initView() {
        findViewById(R.id.wallpaper_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wallpaper_iv) {
            finish();
        } else if (id == R.id.progress_rl) {

            if (detailBean == null) {
                finish();
                return;
            }

            if (!hasLocalCopy) {
                checkPermissionAndDownload();
            }

        }
    }


    private void startDownload() {
        // The first tap creates the downloader with file name id + '_' + title (id 42, title Sea
        // gives 42_Sea) in StorageDirs.imageDownDir, registers this activity for callbacks, calls
        // getTask and logs one event. Later taps reuse it: while downloadCompleted is false,
        // whether the download is still running or has failed, getTask is called again; after
        // completion only a log line is written.
        if (downloader == null) {
            downloader = new WallpaperDownloader(detailBean, detailBean.getId() + "_" + detailBean.getTitle(), StorageDirs.imageDownDir);
            downloader.setListener2(this);
            downloader.getTask();

            Map<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.EventIds.wallpaperCode4, AnalyticsUtils.EventIds.wallpaperEventPrefix + category + '_' + detailBean.getTitle());
            AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode4, map);

        } else {
            if (!downloadCompleted) {
                LogUtils.showLog("下载失败，重新");
                downloader.getTask();
            } else {
                LogUtils.showLog("正在下载中...");
            }
        }
    }

    public void openSettingPage() {
        Intent intent = new Intent(WallpaperDetailActivity.this, WallpaperSettingActivity.class);
        intent.putExtra("wallpaper_detail_info", detailBean);
        // The path is read from the bean at this moment, so after loadLocalCopy it is the saved
        // file's path.
        intent.putExtra("wallpaper_setting_string", detailBean.getPath());
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the settings screen
        // skips it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download that goes on after Back still saves its file, but opens no screen.
        if (downloader != null) {
            downloader.setListener2(null);
        }
    }

    public void checkPermissionAndDownload() {
        // Downloads at once only if both storage permissions are held. If either is missing,
        // RxPermissions requests the pair and emits one Boolean that is true only when both are
        // granted.
        if (ContextCompat.checkSelfPermission(WallpaperDetailActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(WallpaperDetailActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            // Permission has already been granted
            startDownload();
        } else {

            new RxPermissions(WallpaperDetailActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (granted) {
                        startDownload();
                    } else {
                        // A denial only shows a toast; no downloader is created, so the next tap
                        // asks again.
                        ToastUtils.showToast(R.string.request_permission_fail);
                    }
                }
            });
        }
    }
}
