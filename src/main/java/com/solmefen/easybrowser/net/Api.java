package com.solmefen.easybrowser.net;

/**
 * The app's server: the wallpaper API (its host switched by MyApp and the test-server setting) and
 * the browser API, with their paths. All requests are GETs with the parameters in the query.
 */
public class Api {

    public static String WALLPAPER_API = "http://wallpaper.example";
    public static final String WALLPAPER_TAG = "/wallpaper/tags";
    public static final String WALLPAPER_TAG_IDS = "/wallpaper/tagids";
    public static final String WALLPAPER_INFO = "/wallpaper/info";

    public static final String BROWSER_API = "http://browser.example/";
    public static final String INDEX_CONFIG = "api/config";
    public static final String XXL_SOURCE = "api/source";
    public static final String XXL_CATEGORIE = "api/categories";
    public static final String XXL_LIST = "api/list";
}
