/*
 * Downloads one wallpaper image for a WallpaperInfoDetailBean with the FileDownloader library and
 * logs each task event. It passes progress, completion and errors to an optional
 * DownloadListener2. On completion it writes the saved path onto the bean and stores it through
 * JsonUtils. The constructor fixes the URL and the target file, and startDownload or getTask
 * builds and starts the task. The listener field is read only when an event fires, so setting it
 * after the download starts still takes effect.
 */
package com.solmefen.easybrowser.Ui.helper;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * <pre>
 *     desc   : 壁纸下载
 * </pre>
 */
public class WallpaperDownloader {
    String url="";
    /**
     * Full target file, built as directory, separator and file name. For example "/sdcard/wp" and
     * "a.jpg" give "/sdcard/wp/a.jpg".
     */
    public String savePath="";

    /**
     * Most recently started task; each startDownload call replaces it.
     */
    BaseDownloadTask task;

    public DownloadListener2 listener;

    public WallpaperInfoDetailBean info;

    public WallpaperDownloader(WallpaperInfoDetailBean info, String fileName, String path) {
        this.info = info;
        // The large-image URL of the bean is what gets downloaded.
        url=info.getBig_url();
        savePath=path+ File.separator+fileName;
    }

    public void setListener2(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void startDownload() {
        // setCallbackProgressTimes(300) caps progress callbacks at about 300 over the whole
        // download. setMinIntervalUpdateSpeed(400) recomputes getSpeed at most every 400 ms.
        task=FileDownloader.getImpl().create(this.url)
                .setPath(this.savePath)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(
                        new FileDownloadSampleListener(){
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // Multiplying by 1.0 forces double division: 150 of 600 bytes
                                // gives 0.25 rather than 0. A total of 0 yields NaN or Infinity
                                // instead of throwing.
                                double percent = soFarBytes*1.0/totalBytes;
                                LogUtils.d("feifei","pending taskId:"+task.getId()+",soFarBytes:"+soFarBytes+",totalBytes:"+totalBytes+",percent:"+percent);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                double percent = soFarBytes*1.0/totalBytes;
                                LogUtils.d("feifei","progress taskId:"+task.getId()+",soFarBytes:"+soFarBytes+",totalBytes:"+totalBytes+",percent:"+percent+",speed:"+task.getSpeed());
                                // The listener is optional, so each forward checks for null.
                                if (listener!=null) {
                                    listener.progress(task,soFarBytes,totalBytes);
                                }
                            }

                            @Override
                            protected void blockComplete(BaseDownloadTask task) {
                                // Only completed records the path, notifies the listener and
                                // saves, so one finished task reaches listener.completed once.
                                LogUtils.d("feifei","blockComplete taskId:"+task.getId()+",filePath:"+task.getPath()+",fileName:"+task.getFilename()+",speed:"+task.getSpeed()+",isReuse:"+task.isReusedOldFile());
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                LogUtils.d("feifei","completed taskId:"+task.getId()+",isReuse:"+task.isReusedOldFile());
                                // The path is set before the listener runs, so the listener
                                // already sees the bean with its local file.
                                info.setPath(savePath);
                                if (listener!=null) {
                                    listener.completed(task);
                                }
                                // The bean is stored after the listener has been notified, using
                                // the same savePath.
                                JsonUtils.saveWallpaper(MyApp.getInstance(), info, savePath, 0);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                double percent = soFarBytes*1.0/totalBytes;
                                LogUtils.d("feifei","paused taskId:"+task.getId()+",soFarBytes:"+soFarBytes+",totalBytes:"+totalBytes+",percent:"+percent);
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                LogUtils.d("feifei","error taskId:"+task.getId()+",e:"+e.getLocalizedMessage());
                                if (listener!=null) {
                                    // Errors are only logged and forwarded; nothing is stored for
                                    // a failed download.
                                    listener.error(task,e);
                                }
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                LogUtils.d("feifei","warn taskId:"+task.getId());
                            }
                        }
                );
        task.start();
    }

    /**
     * Each call starts a new download and replaces task, so calling it twice starts two downloads
     * of the same file.
     */
    public BaseDownloadTask getTask() {
        startDownload();
        return task;
    }



}
