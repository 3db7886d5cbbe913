package com.solmefen.easybrowser.Ui.helper;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadListener2 {

    /**
     * When totalBytes is not yet known it can be zero.
     */
    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /**
     * May be called twice for one task, once from blockComplete and once from completed.
     */
    void completed(BaseDownloadTask task);

    void error(BaseDownloadTask task, Throwable e);
}
