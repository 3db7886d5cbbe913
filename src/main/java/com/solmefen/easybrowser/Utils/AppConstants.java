/*
 * Shared static settings: the locale codes CommonUtils.getLanguageCode returns, a page size of 20,
 * and the screen size that cropBitmap reads.
 */
package com.solmefen.easybrowser.Utils;

public class AppConstants {
    /**
     * Both stay 0 until assigned, and cropBitmap divides by them, so set them before cropping.
     */
    public static int screenWidth;
    public static int screenHeight;


    public static String defaultLocale = "en_US";
    public static String chineseLocale = "zh_HK";
    public static String indonesianLocale = "in_ID";
    public static String thaiLocale = "th_TH";
    public static String malayLocale = "ms_MY";
    public static String vietnameseLocale = "vi_VN";
    public static String hindiLocale = "hi_IN";
    public static String arabicLocale = "ar_EG";
    public static String tagalogLocale = "tl_PH";
    public static int pageSize = 20;

}
