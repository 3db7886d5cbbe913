/*
 * Receives progress, completion and error events for a FileDownloader task, with byte counts.
 */
package com.solmefen.easybrowser.Ui.helper;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadListener2 {

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);

    void error(BaseDownloadTask task, Throwable e);
}
