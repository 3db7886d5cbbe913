/*
 * Wraps Glide to load a URL into an ImageView in three variants: plain; with one drawable resource
 * shown while loading, on error and for a null URL; and the same plus a target size given in dp.
 * Each call builds a fresh request bound to the given Context.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {



    //外链加载图片
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        // placeholder covers the loading period, error a failed load, and fallback a null url.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);

         builder.apply(options);
         builder.into(imageView);
    }

    //外链加载图片(指定大小)
    public static void loadImageResized(Context context, String url, ImageView imageView,
                                        int placeholder, int width, int height) {
        // width and height arrive in dp and are converted to pixels before override, so the
        // decoded image is sized for the screen density.
        width= CommonUtils.dpToPx(width);
        height= CommonUtils.dpToPx(height);
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .override(width, height)
                .error(placeholder)
                .fallback(placeholder);
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);

        builder.apply(options);
        builder.into(imageView);
    }

    //外链加载图片
    public static void loadImage(Context context, String url, ImageView imageView) {
        // No placeholder, error or fallback drawable is set in this variant.
        Glide.with(context).load(url).into(imageView);
    }
}
