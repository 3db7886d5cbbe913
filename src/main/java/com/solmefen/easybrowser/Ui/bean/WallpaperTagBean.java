/*
 * Describes one wallpaper type, keeping every field as a string, including the count, sort and
 * time values, plus a choose value. Callers that compare or count must parse these strings
 * themselves.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

public class WallpaperTagBean extends MainData {

    /**
     * Count arrives as a string; parse it before any arithmetic or comparison by size.
     */
    private String w_type_count_wallpaper;
    private String w_type_id;
    private String w_type_image;
    private String w_type_name;
    private String w_type_sort;
    private String w_type_time;
    private String w_type_subtype;

    /**
     * Starts as "0" rather than null, so calling equals on it is possible on a fresh instance; any
     * other value comes only through setChoose.
     */
    private String choose = "0";

    public String getChoose() {
        return choose;
    }

    public void setChoose(String choose) {
        this.choose = choose;
    }

    public String getW_type_count_wallpaper() {
        return w_type_count_wallpaper;
    }

    public void setW_type_count_wallpaper(String w_type_count_wallpaper) {
        this.w_type_count_wallpaper = w_type_count_wallpaper;
    }

    public String getW_type_id() {
        return w_type_id;
    }

    public void setW_type_id(String w_type_id) {
        this.w_type_id = w_type_id;
    }

    public String getW_type_image() {
        return w_type_image;
    }

    public void setW_type_image(String w_type_image) {
        this.w_type_image = w_type_image;
    }

    public String getW_type_name() {
        return w_type_name;
    }

    public void setW_type_name(String w_type_name) {
        this.w_type_name = w_type_name;
    }

    public String getW_type_sort() {
        return w_type_sort;
    }

    public void setW_type_sort(String w_type_sort) {
        this.w_type_sort = w_type_sort;
    }

    public String getW_type_time() {
        return w_type_time;
    }

    public void setW_type_time(String w_type_time) {
        this.w_type_time = w_type_time;
    }

    public String getW_type_subtype() {
        return w_type_subtype;
    }

    public void setW_type_subtype(String w_type_subtype) {
        this.w_type_subtype = w_type_subtype;
    }
}
