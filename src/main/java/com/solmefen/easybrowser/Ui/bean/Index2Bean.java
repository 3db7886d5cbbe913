package com.solmefen.easybrowser.Ui.bean;

/**
 * One quick link of the home page: its name, the page it opens and its icon's URL.
 */
public class Index2Bean {

    private String name;
    private String url;
    private String icon;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
