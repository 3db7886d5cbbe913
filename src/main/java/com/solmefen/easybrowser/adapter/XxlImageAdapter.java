/*
 * Fills a GridView with one image cell per image bean, reusing cell views through a holder stored
 * in each view's tag. Images load through the shared ImageLoader, and a cell whose bean has no url
 * is cleared so a reused view does not keep an old picture.
 */
package com.solmefen.easybrowser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.mzj.browser.easybrowser.R;

import java.util.List;

public class XxlImageAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference, not copied; the feed list passes in a subList view of a bean's image
     * list.
     */
    private List<ListInfoBean.ImageArrBean> images;

    public XxlImageAdapter(List<ListInfoBean.ImageArrBean> images, Context context) {

        this.images = images;

        this.context = context;

    }

    @Override

    public int getCount() {

        // A null image list shows an empty grid.
        return images == null ? 0 : images.size();

    }

    @Override

    public Object getItem(int position) {

        return images.get(position);

    }

    @Override

    public long getItemId(int position) {

        // Ids are the positions themselves, so they are not stable if the list changes.
        return position;

    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        //实现ViewHolder模式，减少view的创建提高性能

        if (convertView == null) {

            holder = new ViewHolder();

            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied by the grid.
            convertView = View.inflate(context, R.layout.item_xxl_image, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.item_iv);

            // The holder stored in the tag is read back when this view is recycled, avoiding
            // repeated findViewById calls.
            convertView.setTag(holder);


        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        ListInfoBean.ImageArrBean item = images.get(position);

        String imgurl = item.getUrl();
        // An empty url skips loading and clears what a recycled cell showed before.
        if (!TextUtils.isEmpty(imgurl)) {
            ImageLoader.loadImage(context, imgurl, holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
        }


        return convertView;


    }

    /**
     * Caches the cell's ImageView lookup for reuse.
     */
    class ViewHolder {

        ImageView imageView;


    }

}
