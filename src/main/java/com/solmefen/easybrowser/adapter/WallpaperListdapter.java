/*
 * Binds wallpaper beans to grid items that show a title and an image. The flag passed in once at
 * construction picks the image source for every row: 0 reads the bean's url, any other value reads
 * its path. Image loading goes through the shared ImageLoader with a list placeholder.
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;

import java.util.List;

public class WallpaperListdapter extends BaseQuickAdapter<WallpaperInfoDetailBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; the same adapter class serves both flag modes, so one
     * instance never mixes url and path sources.
     */
    private int flag =0;
    public WallpaperListdapter(@Nullable List<WallpaperInfoDetailBean> data,int flag) {
        super(R.layout.item_wallpaper_info, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WallpaperInfoDetailBean item) {

        // The title is always set, even when the image is skipped below.
        helper.setText(R.id.item_name_tv, item.getTitle());
        String url = "";
        if(flag == 0){
            // Example: flag 0 loads getUrl(); flag 1 or any other number loads getPath().
            url = item.getUrl();
        }else{
            url = item.getPath();
        }
        final ImageView item_image_iv = helper.getView(R.id.item_image_iv);
        // With an empty url nothing is loaded, and what a recycled ImageView showed is cleared.
        if (!TextUtils.isEmpty(url)) {
            // The placeholder is shown while loading and when the load fails.
            ImageLoader.loadImageWithPlaceholder(mContext, url, item_image_iv, R.drawable.icon_empty_noimage_list);
        } else {
            Glide.with(mContext).clear(item_image_iv);
        }


    }
}
