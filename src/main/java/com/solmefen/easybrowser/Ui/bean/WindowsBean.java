/*
 * Describes one browser window: its id, url, name, date, screenshot path and icon string, which
 * are all kept when the window is stored. The favicon Bitmap lives only in memory.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.graphics.Bitmap;

/**
 * One browser window, stored with Gson. The favicon bitmap is transient so Gson leaves it out.
 */
public class WindowsBean {
    private String id;
    private String url;
    private String name;
    private long date;
    private String screenshot_path;
    private String icon;
    /**
     * Because the field is transient, Gson neither writes nor reads it, so a window read back from
     * storage has a null bitmap until setIconbm is called again.
     */
    private transient Bitmap iconbm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getScreenshot_path() {
        return screenshot_path;
    }

    public void setScreenshot_path(String screenshot_path) {
        this.screenshot_path = screenshot_path;
    }

    public String getIcon() {
        return icon;
    }

    public void setIconbm(Bitmap iconbm) {
        this.iconbm = iconbm;
    }
}
