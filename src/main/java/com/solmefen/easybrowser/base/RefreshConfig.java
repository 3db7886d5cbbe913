package com.solmefen.easybrowser.base;

/**
 * How RefreshFragment sets up its refresh layout: autoLoad refreshes as soon as the layout is set
 * up, enableLoadMore turns pulling up for the next page on.
 */
public class RefreshConfig {
    boolean autoLoad = true;
    boolean enableLoadMore;

    public static RefreshConfig create() {
        return new RefreshConfig();
    }

    public RefreshConfig autoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        return this;
    }

    public RefreshConfig enableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        return this;
    }
}
