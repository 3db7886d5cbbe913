/*
 * Sends analytics events to Flurry and holds the event names and numeric codes that callers pass
 * in. logEvent hands a name and a string-to-string parameter map straight to FlurryAgent.logEvent.
 * EventIds only holds public static strings, grouped by screen. Each event name starts with a
 * five-digit code, an underscore and a label, and most code fields hold the same five digits as
 * one of those names.
 */
package com.solmefen.easybrowser.Utils;

import com.flurry.android.FlurryAgent;

import java.util.Map;

/**
 * Stateless holder; every member is static, so no instance is needed.
 */
public class AnalyticsUtils {

    /**
     * Adds no checks or defaults of its own; the event name and parameter map reach Flurry exactly
     * as given.
     */
    public static void logEvent(String event, Map<String, String> params){
        FlurryAgent.logEvent(event, params);
    }

    /**
     * Each category uses its own thousand block: 10001 homepage, 20001 headlines, 30001 menu,
     * 40001 wallpaper, 50001 minimalistic and settings, 60001 multi-window, 70001 more apps.
     */
    public static class EventIds {

        // --------------------------底部菜单 Category（menu）--------------------------------

        // 底部菜单按键返回按钮点击 param（点击）
        public static String menuClickEvent = "30001_click_menu";
        /**
         * Each menuCodeN holds the five digits that start its menu event name, e.g. menuCode1
         * "30001" with "30001_click_menu".
         */
        public static String menuCode1 = "30001";

        // 底部菜单书签按钮点击 _menu_Bookmark list
        public static String menuBookmarkListEvent = "30002_menu_Bookmark list";
        public static String menuCode2 = "30002";

        // 底部菜单设置按钮点击 _menu_setting_button
        public static String menuSettingEvent = "30003_menu_setting_button";
        public static String menuCode3 = "30003";

        // 底部菜单分享按钮点击 _menu_share_button，_menu_setting_more_application
        public static String menuShareEvent = "30004_menu_share_button";
        public static String menuCode4 = "30004";

        // ------------------------------------壁纸 Category（wallpaper）------------------------

        // 壁纸按键返回按钮点击 _wallpaper_，_desktop_wallpaper_back
        // 壁纸二级菜单按钮点击 _wallpaper_usedalready
        // 壁纸三级自定义壁纸/类目以及三级壁纸集按钮点击 _wallpaper_类目,_wallpaper_壁纸集
        // 壁纸不同二级界面按钮点击 _
        // 壁纸预览界面返回按钮点击 _set_in_app_wallpaper，_set_desktop_wallpaper
        // 应用内壁纸设置界面返回按钮点击 _wallpaper_back
        // 桌面设置界面返回按钮点击 _desktop_wallpaper_back



        public static String wallpaperCode1 = "40001";

        /**
         * Together with wallpaperCode1, codes 40001 through 40008 match one for one the numeric
         * prefixes of the eight wallpaper event names declared below.
         */
        public static String wallpaperCode2 = "40002";

        public static String wallpaperCode3 = "40003";

        public static String wallpaperCode4 = "40004";

        public static String wallpaperCode5 = "40005";

        public static String wallpaperCode6 = "40006";

        public static String wallpaperCode7 = "40007";

        public static String wallpaperCode8 = "40008";

        // 壁纸btn点击
        public static String wallpaperClickEvent = "40001_click_wallpaper";

        // 壁纸二级菜单按钮点击
        public static String wallpaperUsedAlreadyEvent = "40002_wallpaper_usedalready";

        // 壁纸三级自定义壁纸/类目以及三级壁纸集按钮点击
        public static String wallpaperItemEvent = "40003_wallpaper_";

        // 壁纸不同二级界面按钮点击
        public static String wallpaperEventPrefix = "40004_";

        // 壁纸预览界面返回按钮点击
        public static String setInAppWallpaperEvent = "40005_set_in_app_wallpaper";

        /**
         * Its prefix 40006 pairs with wallpaperCode6; it sits under the same preview-screen
         * comment as the 40005 event above.
         */
        public static String setDesktopWallpaperEvent = "40006_set_desktop_wallpaper";

        // 桌面设置界面返回按钮点击
        public static String desktopWallpaperBackEvent = "40007_desktop_wallpaper_back";

        // 应用内壁纸设置界面返回按钮点击
        public static String wallpaperBackEvent = "40008_wallpaper_back";


        // --------------------------极简模式 Category（minimalistic）--------------------------------

        public static String minimalisticCode = "50001";

        /**
         * Codes exist here for 50001, 50003, 50005 and 50006; no name in this class starts with
         * 50002 or 50004.
         */
        public static String homepageBackgroundCode = "50003";

        public static String scoreCode = "50005";

        public static String feedbackCode = "50006";


        // 极简模式界面开启按钮点击
        public static String minimalisticOnEvent = "50001_minimalistic_on";

        // 极简模式界面关闭按钮点击
        public static String minimalisticOffEvent = "50001_minimalistic_off";

        // 背景色界面开启按钮点击
        public static String homepageCode1 = "10001";
        /**
         * The homepageCodeN fields placed among these events (10001 to 10004) match by value the
         * homepage category events further down, e.g. 10001 with 10001_click_homepage_search,
         * while the events beside them start with 5000x.
         */
        public static String homepageBackgroundOnEvent = "50003_homepage_background_on";

        // 背景色界面关闭按钮点击
        public static String homepageCode2 = "10002";
        /**
         * On and off share prefix 50003 and differ only in the suffix, as the minimalistic pair
         * does under 50001.
         */
        public static String homepageBackgroundOffEvent = "50003_homepage_background_off";

        // 设置评分按钮点击
        public static String homepageCode3 = "10003";
        /**
         * Prefix 50005 pairs with scoreCode.
         */
        public static String clickScoreEvent = "50005_click_score";

        // 设置反馈按钮点击
        public static String homepageCode4 = "10004";
        /**
         * Prefix 50006 pairs with feedbackCode.
         */
        public static String clickFeedbackEvent = "50006_click_feedback";

        // ------------------------------------程序主页 Category（homepage）------------------------

        public static String homepageCode5 = "10005";

        // 首页搜索按钮点击
        public static String clickHomepageSearchEvent = "10001_click_homepage_search";

        // 首页网站按钮 top（），收藏（），新闻（），美图（），视频（），切换，多窗口，设置
        public static String homepageInfoEvent = "10002_homepage_info_";

        // 首页快速链接按钮点击
        public static String homepageFastlinkEvent = "10003_homepage_fastlink_0";

        // 搜索关键字点击
        public static String searchKeywordsEvent = "10004_search_keywords";

        // 搜索切换按钮点击
        public static String searchSwitchEvent = "10005_search_click_switch";


        // ---------------------------多窗口 Category（multi-window）-------------------------

        public static String multiWindowCode = "60001";

        /**
         * windowDeleteCode, windowAddCode and windowDeleteAllCode pair with the 60002, 60003 and
         * 60004 events below.
         */
        public static String windowDeleteCode = "60002";

        public static String windowAddCode = "60003";

        public static String windowDeleteAllCode = "60004";

        // 多窗口按钮点击
        public static String multiWindowEvent = "60001_Multi-window";

        // 多窗口删除按钮点击
        public static String windowDeleteEvent = "60002_window_delete";

        // 多窗口添加按钮点击
        public static String windowAddEvent = "60003_window_add";

        // 多窗口删除所有按钮点击
        public static String windowDeleteAllEvent = "60004_window_delete-all";

        // ---------------------首页标签 Category（headlines）-----------------------------

        // 头条三级菜单头条标签按钮点击 top（），收藏（），新闻（），美图（），视频（）
        public static String headlinesCode1 = "20001";

        /**
         * headlinesCode2 to headlinesCode5 pair with the search, more-labels, remove and add
         * events; 20005 also starts labelCloseEvent, so add and close share one code.
         */
        public static String headlinesCode2 = "20002";

        public static String headlinesCode3 = "20003";

        public static String headlinesCode4 = "20004";

        public static String headlinesCode5 = "20005";

        public static String headlinesCode6 = "20006";

        // 头条信息按钮点击
        public static String headlinesInfoEvent = "20001_headlines_info_";

        // 头条搜索按钮点击
        public static String headlinesSearchEvent = "20002_headlines_search";

        // 头条更多标签按钮点击
        public static String headlinesLabelMoreEvent = "20003_headlines_label_more";

        // 标签移除按钮点击
        public static String labelRemoveEvent = "20004_label_remove";

        // 标签添加按钮点击
        public static String labelAddEvent = "20005_label_add";

        // 点击关闭标签按钮
        public static String labelCloseEvent = "20005_label_close";


        // ------------------------------------更多应用 Category（setting）------------------------

        public static String settingMoreCode = "70001";

        // 更多应用按钮点击
        public static String settingMoreAppEvent = "70001_setting_more_application";

    }

}
