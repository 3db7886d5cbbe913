/*
 * Models one feed entry (title, link, author, description, category and image list) for
 * XxlListAdapter and chooses which item layout it uses through getItemType. The layout type is
 * worked out once from ret_catego and the image count, then cached in layoutType, so a random
 * choice stays the same each time the item is rebound.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.text.TextUtils;

import com.solmefen.easybrowser.base.DataBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ListInfoBean extends DataBean implements MultiItemEntity {

    private String author;
    private String author_logo;
    private String description;
    private String other;
    private String title;
    private String url;
    private String ret_catego;
    private List<ImageArrBean> image_arr;

    /**
     * Image URL and size are filled only through their setters; getItemType does not look at them.
     */
    private String ImageUrl;
    private int ImageHeight;
    private int ImageWidth;
    /**
     * -1 means no layout type has been chosen yet; getItemType replaces it on its first call and
     * nothing in the class sets it back.
     */
    private int layoutType = -1;

    public String getAuthor() {
        return author;
    }

    public String getAuthor_logo() {
        return author_logo;
    }

    public String getDescription() {
        return description;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getImageWidth() {
        return ImageWidth;
    }

    public List<ImageArrBean> getImage_arr() {
        return image_arr;
    }


    /**
     * Returns the cached type: 4 when ret_catego is "video" whatever the images, 1 for a null or
     * empty image_arr, 2 for four or more images, and for one to three images a random pick of 0,
     * 10 or 11. For example two images with Math.random() = 0.57 give (int)57 % 3 = 0, so type 0
     * is stored and returned on every later call; changing image_arr or ret_catego afterwards does
     * not change it.
     */
    @Override
    public int getItemType() {
        if (layoutType == -1) {
            int types = 4;
            if (!TextUtils.isEmpty(ret_catego) && ret_catego.equals("video")) {
                layoutType = types;
                return layoutType;
            }
            if (image_arr == null || image_arr.size() == 0) {//不带图片
                types = 1;
            } else if (image_arr.size() < 4) {//随机选择布局
                // The product truncates to 0..99, so 0 comes up on 34 of those values and 1 and 2
                // on 33 each.
                int typeTemp = (int) (Math.random() * 100) % 3;
                if (typeTemp == 0) {
                    types = 0;
                } else if (typeTemp == 1) {
                    types = 10;
                } else {
                    types = 11;
                }
            } else {//四张及以上
                types = 2;
            }

            layoutType = types;
        }
        return layoutType;
    }

    public String getOther() {
        return other;
    }

    public String getRet_catego() {
        return ret_catego;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_logo(String author_logo) {
        this.author_logo = author_logo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageHeight(int imageHeight) {
        ImageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        ImageWidth = imageWidth;
    }

    public void setImage_arr(List<ImageArrBean> image_arr) {
        this.image_arr = image_arr;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setRet_catego(String ret_catego) {
        this.ret_catego = ret_catego;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One image of an entry; height and width arrive as strings, not numbers.
     */
    public static class ImageArrBean {
        private String height;
        private String url;
        private String width;

        public String getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
