package com.solmefen.easybrowser.ttad;

/**
 * Addresses found at run time: the target of the start-up redirect, and the more-apps page that
 * settings opens in the store (empty: the in-app page).
 */
public class AdConfig {
    public static String redirectUrl;
    public static String moreAppUrl;
}
