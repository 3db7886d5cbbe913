/*
 * Binds wallpaper tag beans to items showing the tag name, a small resized image and a selection
 * mark. The mark depends only on the bean's choose value, so changing which tag is selected means
 * updating the beans and rebinding.
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;

import java.util.List;

public class WallpaperTagdapter extends BaseQuickAdapter<WallpaperTagBean, BaseViewHolder> {

    public WallpaperTagdapter(@Nullable List<WallpaperTagBean> data) {
        super(R.layout.item_wallpaper_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WallpaperTagBean item) {

        helper.setText(R.id.item_name_tv, item.getW_type_name());
        String url = item.getW_type_image();
        final ImageView item_image_iv = helper.getView(R.id.item_image_iv);
        // An empty image url skips the load entirely.
        if (!TextUtils.isEmpty(url)) {
            // The image is requested at 80 by 60, with the list placeholder shown until it loads
            // or when it fails.
            ImageLoader.loadImageResized(mContext, url, item_image_iv, R.drawable.icon_empty_noimage_list,80,60);
        }

        final ImageView item_image_select_iv = helper.getView(R.id.item_image_select_iv);
        // Only the exact string "1" shows the mark; any other value hides it. getChoose must not
        // return null here.
        if(item.getChoose().equals("1")){
            item_image_select_iv.setVisibility(View.VISIBLE);
        }else{
            item_image_select_iv.setVisibility(View.GONE);
        }


    }
}
