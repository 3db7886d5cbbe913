package com.solmefen.easybrowser.ttad;

/**
 * Addresses found at run time: the target of the start-up redirect, which settings opens in the
 * store as its more-apps page (empty: the in-app page).
 */
public class AdConfig {
    public static String redirectUrl;
}
