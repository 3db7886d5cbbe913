/*
 * Reads and writes app settings in the private SharedPreferences file named settings through a
 * lazily created singleton. Each getter supplies its own default for a key never written, and
 * writers go through putString or putInt, which commit with apply. The tabs_enpity_array key holds
 * the JSON list that JsonUtils.saveWindows writes and getWindows parses.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmefen.easybrowser.ttad.MyApp;

public class SettingsPrefs {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static SettingsPrefs instance = null;
    /**
     * Static but assigned only in the constructor, so it is usable only after getInstance has run
     * once.
     */
    private static SharedPreferences prefs = null;

    public static SettingsPrefs getInstance() {
        if (instance == null) {
            instance = new SettingsPrefs();
        }
        return instance;
    }

    private SettingsPrefs() {
        // Depends on MyApp.getInstance() returning the application; this runs only on first use.
        prefs = MyApp.getInstance().getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isAdBlockEnabled() {
        return prefs.getBoolean("AdBlock", false);
    }

    public boolean isBlockImagesEnabled() {
        return prefs.getBoolean("blockimages", false);
    }

    public boolean isThirdPartyEnabled() {
        return prefs.getBoolean("thirdParty", false);
    }

    public int getFlashMode() {
        return prefs.getInt("enableflash", 0);
    }

    public String getHomePage() {
        return prefs.getString("home", "about:bookmarks");
    }

    public boolean isJavaEnabled() {
        return prefs.getBoolean("java", true);
    }

    public boolean isLocationEnabled() {
        return prefs.getBoolean("location", true);
    }

    public boolean isOverviewMode() {
        return prefs.getBoolean("overviewmode", true);
    }

    public boolean isOpenNewWindows() {
        return prefs.getBoolean("newwindows", false);
    }

    public int getRenderMode() {
        return prefs.getInt("renderMode", 0);
    }

    public boolean isPasswordsEnabled() {
        return prefs.getBoolean("passwords", true);
    }

    public int getTabSelect() {
        // -1 is returned when no tab index has been saved.
        return prefs.getInt("tabselect", -1);
    }

    public String getTabsShotArray() {
        return prefs.getString("tabs_shot_array", "");
    }

    public  String getTabsEmptyArray() {
        // Readers and writers must use this exact key spelling to reach the stored tabs; the
        // default is an empty JSON array.
        return prefs.getString("tabs_enpity_array", "[]");
    }

    public boolean isTextReflow() {
        return prefs.getBoolean("textreflow", false);
    }

    public int getTextSize() {
        return prefs.getInt("textsize", 3);
    }

    public boolean isWideViewport() {
        return prefs.getBoolean("wideviewport", true);
    }

    public int getAgentChoose() {
        return prefs.getInt("agentchoose", 1);
    }

    public String getUserAgent(String defAgent) {
        // The caller's default is returned when no custom agent string is stored.
        return prefs.getString("userAgentString", defAgent);
    }

    public void saveMemory(String value) {
        putString("memory", value);
    }

    /**
     * This class has a getter for tabs_shot_array but none for tabs_title_array or memory.
     */
    public void saveTabsShotArray(String value) {
        putString("tabs_shot_array", value);
    }

    public void saveTabsTitleArray(String value) {
        putString("tabs_title_array", value);
    }

    public void saveTabsEmptyArray(String value){
        putString("tabs_enpity_array", value);
    }

    private void putInt(String key, int value) {
        // apply writes asynchronously, so later reads see the value at once though it may not be
        // on disk yet.
        prefs.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveTabSelect(int tabselect){
        putInt("tabselect", tabselect);
    }


}
