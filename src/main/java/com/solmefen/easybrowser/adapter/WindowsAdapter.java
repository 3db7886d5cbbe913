/*
 * Lists open browser windows, each row showing the window's name, its screenshot, a close button
 * and the site's favicon. Each bind starts a background task that builds scheme plus host plus
 * "/favicon.ico" from the window url, downloads and decodes it, and caches it as a PNG in the app
 * cache directory, named after the hash of the host. When a PNG for that host already exists, it
 * is decoded instead of downloaded. Back on the main thread the icon is padded, stored on the bean
 * and put into the row's icon view, but only if that view's tag is still the same bean. Any
 * failure falls back to a shared default icon.
 */
package com.solmefen.easybrowser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.helper.WebIconListener;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class WindowsAdapter extends BaseQuickAdapter<WindowsBean, BaseViewHolder> {

    private Context context;
    /**
     * Default icon, built once per adapter and shared by all rows; returned when a url cannot be
     * parsed or no icon can be downloaded or decoded.
     */
    private Bitmap mWebpageBitmap;
    public WindowsAdapter(Context context, @Nullable List<WindowsBean> data) {
        super(R.layout.item_index_windws, data);
        this.context = context;
        mWebpageBitmap = CommonUtils.getEmptyImageIcon(context.getResources());
    }

    static String getDomainName(String url) throws URISyntaxException {
        URI uri = new URI(url);
        String domain = uri.getHost();
        if (domain == null) {
            return url;
        } else {
            return domain.startsWith("www.") ? domain.substring(4) : domain;
        }
    }

    /**
     * Starts one task per call when the window has a url; with an empty url no task runs and the
     * icon view keeps what it last showed.
     */
    public void getImage(final ImageView item_icon_iv, WindowsBean item, final WebIconListener listener) {


        if (!TextUtils.isEmpty(item.getUrl())) {
            new DownloadImageTask(item_icon_iv, item,  listener).execute(item.getUrl());
        }


    }


    /**
     * Holds the target view, its bean and an optional listener; the view is compared with the bean
     * afterwards, so a recycled row is not overwritten.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        final ImageView bmImage;
        final WindowsBean mWeb;
        WebIconListener listener;
        public DownloadImageTask(ImageView bmImage, WindowsBean web, WebIconListener listener) {
            this.bmImage = bmImage;
            this.mWeb = web;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            String urldisplay = params[0];
            // The cache key uses only the host, so every window on the same host shares one icon
            // file.
            String filename = String.valueOf(JsonUtils.extractHost(urldisplay).hashCode());
            File outFile = new File(context.getCacheDir(), filename + ".png");
            Bitmap favicon = null;

            try {

                // The scheme string is joined directly to the domain with no separator added, and
                // the www-less domain is the one that is requested.
                String scheme = JsonUtils.extractScheme(urldisplay);
                String domainName = getDomainName(urldisplay);
                urldisplay = scheme + domainName + "/favicon.ico";
            } catch (URISyntaxException e) {
                e.printStackTrace();

                // A malformed url returns the default icon without touching the network or the
                // cache file.
                return mWebpageBitmap;
            }

            LogUtils.showLog("String +urldisplay:" + urldisplay);
            // With a cached file the network is skipped; the check is made once, before
            // downloading.
            if (!outFile.exists()) {

                try {
                    URL url = new URL(urldisplay);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    if (input != null) {
                        // decodeStream returns null for data it cannot decode, such as an
                        // unsupported format, leaving favicon null.
                        favicon = BitmapFactory.decodeStream(input);
                        input.close();
                    }
                    connection.disconnect();

                    // Cache the downloaded icon as a PNG file.
                    if (favicon != null) {
                        FileOutputStream out = new FileOutputStream(outFile);
                        favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        LogUtils.showLog("Downloaded: " + urldisplay);

                    }
                } catch (Exception e) {
                    // Network and file errors are logged and swallowed; favicon stays null and the
                    // default icon is returned below.
                    e.printStackTrace();
                }
            } else {
                // A cached file that fails to decode also yields null and falls back to the
                // default icon.
                favicon = BitmapFactory.decodeFile(outFile.getPath());

            }

            if(favicon == null){
                return mWebpageBitmap;
            }
            return favicon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread. The padded bitmap is stored on the bean, and shown only while
            // the row still holds this window: a row reused since keeps its new window's icon.
            Bitmap finalBitmap = CommonUtils.addPadding(result);
            mWeb.setIconbm(finalBitmap);
            // Reference comparison against the tag set in convert; a mismatch means the row now
            // shows another window.
            if (bmImage.getTag() != mWeb) {
                return;
            }
            bmImage.setImageBitmap(finalBitmap);
            // Listener is optional; it is called only after the view was updated.
            if(listener!=null){
                listener.webIconEvent(0,mWeb.getUrl(),finalBitmap);
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, final WindowsBean item) {

        helper.setText(R.id.item_windows_name_tv, item.getName());
        String imgurl = item.getScreenshot_path();
        final ImageView item_icon_iv = helper.getView(R.id.item_windows_icon_iv);
        // The tag must be set before getImage starts the task, since onPostExecute checks it to
        // decide whether this row still belongs to the item.
        item_icon_iv.setTag(item);
        ImageView item_index_windows_iv = helper.getView(R.id.item_index_windows_iv);

        // An empty screenshot path skips loading.
        if (!TextUtils.isEmpty(imgurl)) {
            ImageLoader.loadImage(mContext, imgurl, item_index_windows_iv);
        }
        // Close-button taps are delivered through the adapter's child click listener, not handled
        // here.
        helper.addOnClickListener(R.id.item_windows_close_iv);

        LogUtils.showLog("String +url:" + item.getUrl());
        // Each bind starts a new task; a cached PNG saves the download but not the task. The
        // callback sets the same padded bitmap onPostExecute already set.
        getImage(item_icon_iv, item, new WebIconListener() {
            @Override
            public void webIconEvent(int webId, String url, Bitmap result) {
                LogUtils.showLog("String +url:" + url);
                item_icon_iv.setImageBitmap(result);
            }
        });


    }
}
