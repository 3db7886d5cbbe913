/*
 * Handles WebView download requests by asking the user first. onDownloadStart works out a file
 * name from the URL, Content-Disposition and MIME type, shows that name in a dialog, and hands the
 * URL to FileDownloader only when the positive button is pressed. The file is written to the app's
 * external downloads folder.
 */
package com.solmefen.easybrowser.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.liulishuo.filedownloader.FileDownloader;
import com.mzj.browser.easybrowser.R;

import java.io.File;

/**
 * A download listener for the WebView that shows a confirmation dialog
 * with the guessed file name; Download fetches the file into the app's download folder.
 */
public class LightningDownloadListener implements DownloadListener {

    /**
     * Serves as the dialog's context and as the source of the external files folder.
     */
    private final Activity mActivity;

    public LightningDownloadListener(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent,
                                final String contentDisposition, final String mimetype, final long contentLength) {
        // Worked out once and captured by the click listener, so the dialog title and the saved
        // file name always match.
        final String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DialogInterface.OnClickListener dialogClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button shares this listener, so this check is what keeps it
                        // from starting a download.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            File folder = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                            FileDownloader.getImpl().create(url).setPath(new File(folder, filename).getPath()).start();
                        }
                    }
                };

        new AlertDialog.Builder(mActivity)
                .setTitle(filename)
                .setMessage(mActivity.getResources().getString(R.string.dialog_download))

                .setPositiveButton(mActivity.getResources().getString(R.string.action_download), dialogClickListener)
                .setNegativeButton(mActivity.getResources().getString(R.string.action_cancel), dialogClickListener)
                .show();

        // Runs as soon as the dialog appears, before the user chooses, so the log line shows up
        // even when the download is cancelled.
        LogUtils.showLog("Downloading" + filename);
    }

}
