/*
 * Converts between JSON text and the app's beans with Gson and org.json, and keeps some of those
 * beans as JSON strings in preferences. Wallpaper records live in two lists, downloaded and used,
 * each under its own preference key; saveWallpaper loads one list, appends a record unless one
 * with the same id exists, and writes the whole list back. Window tabs are stored through
 * SettingsPrefs in the same way, and category lists go under a key the caller or another
 * preference supplies. The rest parse URLs, check JSON validity and decrypt server responses.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperIdsBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.net.CryptHelper;
import com.solmefen.easybrowser.support.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {




    /**
     * Builds the text by hand: each element is wrapped in single quotes and followed by a comma,
     * e.g. [a, b] gives ['a','b',], and a null or empty list gives [].
     */
    public static String listToJsonString(ArrayList<String> list){
        String s = "[";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                s +="\'" + list.get(i) + "\',";
            }
        }
        s = s+"]";

        return s;
    }

    public static ArrayList<String> parseStringList(String jsonString) {
        return jsonToStringList(jsonString);
    }

    /**
     * Null input gives null, but malformed JSON gives an empty list, since the JSONArray
     * constructor throws before anything is added and the exception is ignored.
     */
    public static ArrayList<String> jsonToStringList(String json){
        if (json == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for(int i=0, m = array.length(); i < m; i++){
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        return list;
    }



    /**
     * Generic targets need a TypeToken subclass so Gson can see the element type at runtime; the
     * other list parsers use the same pattern.
     */
    public static BaseListBean<CategorieBaen> parseCategories(String data) {
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListBean<CategorieBaen>>(){}.getType();
        return gson.fromJson(data, type);
    }

    public static String extractHost(String url) {
        boolean addSchemeLater = url.startsWith("https://");
        int slashIndex = url.indexOf('/', 8);
        if (slashIndex != -1) {
            url = url.substring(0, slashIndex);
        }
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String host = uri != null ? uri.getHost() : null;
        // When URI parsing failed or found no host, the cut URL is returned as is, e.g. a bare
        // word comes back unchanged.
        if (host == null || host.isEmpty()) {
            return url;
        } else if (addSchemeLater) {
            return "https://" + host;
        } else {
            return host.startsWith("www.") ? host.substring(4) : host;
        }
    }

    public static List<CategorieBaen> parseCategoryList(String data) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<CategorieBaen>>(){}.getType();
        return gson.fromJson(data, type);
    }

    public static String extractScheme(String url) {
        return url.substring(0, url.indexOf('/') + 2);
    }
    /**
     * Null or empty text is invalid; otherwise valid means only that Gson's parser threw nothing.
     */
    public static  boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) return false;
        try {
            JsonParser jp = new JsonParser();
            jp.parse(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static List<WallpaperInfoDetailBean> parseWallpaperDetails(String data){
        Gson gson = new Gson();
        Type type = new TypeToken<List<WallpaperInfoDetailBean>>(){}.getType();
        return gson.fromJson(data, type);
    }

    public static List<HotTagBean> parseHotTags(String data){
        Gson gson = new Gson();
        Type type = new TypeToken<List<HotTagBean>>(){}.getType();
        return gson.fromJson(data, type);
    }

    public static WallpaperIdsBean parseWallpaperIds(String data){
        Gson gson = new Gson();
        return gson.fromJson(data, WallpaperIdsBean.class);
    }

    public static WallpaperInfoBean parseWallpaperInfo(String data){
        Gson gson = new Gson();
        return gson.fromJson(data, WallpaperInfoBean.class);
    }

    public static List<WallpaperTagBean> parseWallpaperTags(String data){
        Gson gson = new Gson();
        Type type = new TypeToken<List<WallpaperTagBean>>(){}.getType();
        return gson.fromJson(data, type);
    }

    public static IndexBean parseIndex(String data) {
        Gson gson = new Gson();
        // Logs the raw text before parsing.
        LogUtils.showLog("toBean:"+data);
        return  gson.fromJson(data, IndexBean.class);
    }

    /**
     * Reads the used-wallpaper list, defaulting to an empty JSON array when nothing was saved yet.
     */
    public static List<WallpaperInfoDetailBean> getUsedWallpapers(Context context){
        String wallpapers = PreferenceUitl.getInstance(context).getString("wallpaper_used_data","[]");

        return parseWallpaperDetails(wallpapers);
    }

    /**
     * type 0 selects the downloaded list and type 1 the used list; a null record returns false. A
     * non-empty path is set on the record before the duplicate check, so the caller's object
     * changes even when nothing is stored.
     */
    public static boolean saveWallpaper(Context context, WallpaperInfoDetailBean data,String path,int type){
        if (data==null){
            LogUtils.showLog("数据为空");
            return false;
        }else{
            if(!TextUtils.isEmpty(path)){
                data.setPath(path);
            }
            List<WallpaperInfoDetailBean> wallpaperInfoDetailBeans=null;
            if(type==0){//0:下载
                wallpaperInfoDetailBeans=getDownloadedWallpapers(context);
            }else if(type==1){//使用
                wallpaperInfoDetailBeans=getUsedWallpapers(context);
            }

            boolean isExist=false;//是否存在
            // A null parse result is treated like an empty list.
            if(wallpaperInfoDetailBeans==null){
                wallpaperInfoDetailBeans=new ArrayList<>();

            }
            if(wallpaperInfoDetailBeans.size()==0){
                wallpaperInfoDetailBeans.add(data);
            }else{

                // Duplicates are judged by id alone; an existing id returns false and leaves the
                // stored list untouched.
                if(containsWallpaper( wallpaperInfoDetailBeans,data)){
                    isExist=true;
                }else{
                    wallpaperInfoDetailBeans.add(data);
                }

            }
             if(isExist){
                 LogUtils.showLog("已存在！");
                 return false;
             }else{
                 // The full list, old records plus the new one, is serialized and replaces the
                 // previous value under the type's key.
                 String json = wallpapersToJson( wallpaperInfoDetailBeans);


                 // For a type other than 0 or 1 no key is written, yet the method still returns
                 // true.
                 if(type==0){//下载
                     PreferenceUitl.getInstance(context).putString("wallpaper_download_data",json);
                 }else if(type==1){//使用
                     PreferenceUitl.getInstance(context).putString("wallpaper_used_data",json);

                 }

                 LogUtils.showLog("存储完成！");
                 return true;
             }
        }
    }

    /**
     * A null or empty list returns without writing, so the previously stored tabs remain rather
     * than being cleared.
     */
    public static void saveWindows( List<WindowsBean> windows){
        if(windows==null||windows.size()==0){
           return;
        }
        String json = new Gson().toJson(windows);
        SettingsPrefs.getInstance().saveTabsEmptyArray(json);
    }
    public static  String wallpapersToJson(List<WallpaperInfoDetailBean> list){
        return new Gson().toJson(list);
    }

    public static List<WallpaperInfoDetailBean> getDownloadedWallpapers(Context context){
        String wallpapers = PreferenceUitl.getInstance(context).getString("wallpaper_download_data","[]");

        return parseWallpaperDetails(wallpapers);
    }

    /**
     * Linear scan comparing ids with equals; a null or empty list never matches.
     */
    public static boolean containsWallpaper(List<WallpaperInfoDetailBean> list, WallpaperInfoDetailBean item){
        if(list==null||list.size()==0){
            return false;
        }
        for (WallpaperInfoDetailBean bean:list){
            if(bean.getId().equals(item.getId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the tabs array that saveWindows wrote, with SettingsPrefs supplying [] when none was
     * stored.
     */
    public static List<WindowsBean> getWindows(){
        String windowsData = SettingsPrefs.getInstance().getTabsEmptyArray();
        Gson gson = new Gson();
        Type type = new TypeToken<List<WindowsBean>>(){}.getType();
        return gson.fromJson(windowsData, type);
    }

    /**
     * The destination key is not fixed: it is the value stored under index_xxl_source. When that
     * value is empty nothing is written and false is returned.
     */
    public static boolean saveCategories(Context context, BaseListBean<CategorieBaen> data) {
        Gson gson = new Gson();
        String json =gson.toJson(data);
        String source = PreferenceUitl.getInstance(context).getString("index_xxl_source","");
        if(!TextUtils.isEmpty(source)){
            PreferenceUitl.getInstance(context).putString(source,json);
            return true;
        }else{
            return false;
        }

    }

    /**
     * Unlike saveCategories, the caller names the preference key directly.
     */
    public static boolean saveList(Context context, List<CategorieBaen> data, String sourceTag) {
        Gson gson = new Gson();
        String json =gson.toJson(data);
        if(!TextUtils.isEmpty(json)){
            PreferenceUitl.getInstance(context).putString(sourceTag,json);
            return true;
        }else{
            return false;
        }

    }

    /**
     * Returns an empty string when the key was never stored.
     */
    public static String getPreferenceString(Context context,String tagStr) {
        return PreferenceUitl.getInstance(context).getString(tagStr,"");
    }

    /**
     * Empty input and any decryption exception both yield an empty string; a successful result is
     * also logged.
     */
    public static String decryptResponse(String encryptedResponse){
        String decryptRespones = "";
        if(!TextUtils.isEmpty(encryptedResponse)){
            try {
                decryptRespones = CryptHelper.decryptRespones(encryptedResponse);
                LogUtils.showLog("decryptRespones:" + decryptRespones);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return decryptRespones;
    }
}
