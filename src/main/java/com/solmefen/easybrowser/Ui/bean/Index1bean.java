package com.solmefen.easybrowser.Ui.bean;

/**
 * A search engine: the search URL that the keyword is appended to, its icon, whether it is the
 * default, and its name.
 */
public class Index1bean {

    private String url;
    private String icon_url;
    private int isdefault;
    private String browser;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }
}
