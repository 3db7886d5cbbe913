package com.solmefen.easybrowser.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.mzj.browser.easybrowser.R;

/**
 * A download listener for the WebView that shows a confirmation dialog
 * with the guessed file name.
 */
public class LightningDownloadListener implements DownloadListener {

    private final Activity mActivity;

    public LightningDownloadListener(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent,
                                final String contentDisposition, final String mimetype, final long contentLength) {
        // guessFileName takes the name from Content-Disposition when present, otherwise builds one
        // from the URL path and mime type; this name becomes the dialog title.
        final String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // Both buttons only close the dialog
        DialogInterface.OnClickListener dialogClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };

        // An AlertDialog needs an Activity context to attach its window, which is why the listener
        // holds mActivity.
        new AlertDialog.Builder(mActivity)
                .setTitle(filename)
                .setMessage(mActivity.getResources().getString(R.string.dialog_download))

                .setPositiveButton(mActivity.getResources().getString(R.string.action_download), dialogClickListener)
                .setNegativeButton(mActivity.getResources().getString(R.string.action_cancel), dialogClickListener)
                .show();

        LogUtils.showLog("Downloading" + filename);
    }

}
