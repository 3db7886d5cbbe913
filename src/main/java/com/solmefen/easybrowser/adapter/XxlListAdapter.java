/*
 * Binds feed entries of several view types, each backed by its own layout, and picks a fill method
 * by the row's view type. Types 0, 3, 10 and 11 fill a title, author, description and one image
 * with an ad mark; type 1 fills text only; type 2 adds a grid of three images; type 4 fills a
 * video row with title, author and cover image. For image rows, the bean's other field decides the
 * picture: "0" means use the first image in its list, and any other value is itself the image url
 * and also shows the ad mark.
 */
package com.solmefen.easybrowser.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;

import java.util.List;

public class XxlListAdapter extends BaseMultiItemQuickAdapter<ListInfoBean, BaseViewHolder> {

    /**
     * View-type keys; each must match a value registered with addItemType in the constructor, and
     * the feed beans return one of them as their item type.
     */
    public static final int ITEM_TYPE0 = 0;
    public static final int ITEM_TYPE1 = 1;
    public static final int ITEM_TYPE2 = 2;
    public static final int ITEM_TYPE3 = 3;
    public static final int ITEM_TYPE4 = 4;
    public static final int ITEM_TYPE10 = 10;
    public static final int ITEM_TYPE11 = 11;

    public XxlListAdapter(List<ListInfoBean> data) {
        super(data);
        // Types 0, 3, 10 and 11 all go through fillContent. Their layouts must all contain item_tv1
        // to item_tv3, item_iv and ad_layout.
        addItemType(ITEM_TYPE0, R.layout.item_find_data_list);
        addItemType(ITEM_TYPE10, R.layout.item_find_data_list_left);
        addItemType(ITEM_TYPE11, R.layout.item_find_data_list_bottom);
        // Type 1 layout needs only item_tv1 to item_tv3.
        addItemType(ITEM_TYPE1, R.layout.item_find_data_list1);
        // Type 2 layout needs item_tv1 to item_tv3 and pic_gridview.
        addItemType(ITEM_TYPE2, R.layout.item_find_data_list2);
        addItemType(ITEM_TYPE3, R.layout.item_find_data_list);
        // Type 4 layout needs item_tv1, item_tv2, ad_layout, item_iv and pause_icon_iv.
        addItemType(ITEM_TYPE4, R.layout.item_find_data_list_video);

    }


    @Override
    protected void convert(BaseViewHolder helper, ListInfoBean item) {

        // Dispatches on the registered view type; a type not listed below falls through the switch
        // and the row is left unfilled.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE0:
            case ITEM_TYPE10:
            case ITEM_TYPE11:
                fillContent(helper, item);
                break;
            case ITEM_TYPE1:
                fillNoImage(helper, item);
                break;
            case ITEM_TYPE2:
                fillMoreImage(helper, item);
                break;
            case ITEM_TYPE3:
                fillContent(helper, item);
                break;
            case ITEM_TYPE4:
                fillVideoContent(helper, item);
                break;
        }

    }

    private void fillContent(BaseViewHolder helper, ListInfoBean item) {

        // Text is always set before the image branch, so rows without images still show their
        // text.
        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());
        helper.setText(R.id.item_tv3, item.getDescription());
        LinearLayout ad_layout = helper.getView(R.id.ad_layout);
        ImageView item_iv = helper.getView(R.id.item_iv);


        String imgurl = "";

        // A null or empty image list hides both the image and the ad mark, even when other holds a
        // url.
        if (item.getImage_arr() != null && item.getImage_arr().size() != 0) {

            // getOther must not be null when images are present. Example: other "0" with images
            // [a, b] loads a's url; other set to some url loads that url and shows the ad mark.
            if(item.getOther().equals("0")){
                imgurl = item.getImage_arr().get(0).getUrl();
                if (!TextUtils.isEmpty(imgurl)) {
                    // Placeholder 78 covers loading and failure; an empty url skips the load.
                    ImageLoader.loadImageWithPlaceholder(mContext, imgurl, item_iv, R.drawable.icon_empty_image_78);
                }
                ad_layout.setVisibility(View.GONE);
            }else{
                imgurl = item.getOther();
                if (!TextUtils.isEmpty(imgurl)) {
                    ImageLoader.loadImageWithPlaceholder(mContext, imgurl, item_iv, R.drawable.icon_empty_image_78);
                }
                ad_layout.setVisibility(View.VISIBLE);
            }
            // The image view is made visible again in both branches, since a recycled row may have
            // hidden it.
            item_iv.setVisibility(View.VISIBLE);
        }else{
            ad_layout.setVisibility(View.GONE);
            item_iv.setVisibility(View.GONE);

        }



    }

    private void fillMoreImage(final BaseViewHolder helper, ListInfoBean item) {

        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());
        helper.setText(R.id.item_tv3, item.getDescription());
        //设置图片
        GridView pic_gridview = helper.getView(R.id.pic_gridview);

        if (item.getImage_arr() != null && item.getImage_arr().size()!=0) {
            // Rows with one to three images hide the grid, so type 2 needs four or more images to
            // show pictures.
            if (item.getImage_arr().size() < 4) {
                pic_gridview.setVisibility(View.GONE);
            } else {
                pic_gridview.setVisibility(View.VISIBLE);
                // subList(1,4) shows the second through fourth images in three cells and skips the
                // first. Example: five images give indices 1, 2 and 3. A new adapter is made on
                // each bind.
                XxlImageAdapter imgAdapter = new XxlImageAdapter(item.getImage_arr().subList(1,4), helper.itemView.getContext());
                pic_gridview.setAdapter(imgAdapter);
            }
        }else{
            // Null or empty image lists hide the grid as well.
            pic_gridview.setVisibility(View.GONE);
        }




    }

    private void fillVideoContent(BaseViewHolder helper, ListInfoBean item) {

        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());
        LinearLayout ad_layout = helper.getView(R.id.ad_layout);
        ImageView item_iv = helper.getView(R.id.item_iv);
        final ImageView pause_icon_iv = helper.getView(R.id.pause_icon_iv);


        String imgurl = "";
        if (item.getImage_arr() != null && item.getImage_arr().size() != 0) {
            // Same choice as in fillContent: "0" picks the first image, anything else is used as
            // the url; getOther must not be null here.
            if(item.getOther().equals("0")){
                imgurl = item.getImage_arr().get(0).getUrl();
                if (!TextUtils.isEmpty(imgurl)) {
                    // The video rows use the larger 88 placeholder.
                    ImageLoader.loadImageWithPlaceholder(mContext, imgurl, item_iv, R.drawable.icon_empty_image_88);
                }
                ad_layout.setVisibility(View.GONE);
            }else{
                imgurl = item.getOther();
                if (!TextUtils.isEmpty(imgurl)) {
                    ImageLoader.loadImageWithPlaceholder(mContext, imgurl, item_iv, R.drawable.icon_empty_image_88);
                }
                ad_layout.setVisibility(View.VISIBLE);
            }
            item_iv.setVisibility(View.VISIBLE);
        }else{
            // Without images the image and the ad mark are hidden, as in fillContent.
            ad_layout.setVisibility(View.GONE);
            item_iv.setVisibility(View.GONE);
            LogUtils.showLog("fillVideoContent:No Image");
        }



    }

    /**
     * Text-only rows; no image views are touched.
     */
    private void fillNoImage(BaseViewHolder helper, ListInfoBean item) {

        helper.setText(R.id.item_tv1, item.getTitle());
        helper.setText(R.id.item_tv2, item.getAuthor());
        helper.setText(R.id.item_tv3, item.getDescription());
    }


}
