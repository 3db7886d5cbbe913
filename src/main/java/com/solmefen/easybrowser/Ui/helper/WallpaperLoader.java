/*
 * Fetches wallpaper data over HTTP through BaseOkhttp and reports results to a WallpaperListener.
 * Every response is decrypted and checked for valid JSON before parsing. loadTags fetches the
 * categories, caches them in preferences with a timestamp and the language code, and reports them
 * through wallpaperTag. loadTagIds fetches category ids, appends them to categoryIds, and starts
 * loadPage(1). loadPage turns a slice of ids into one loadWallpapers request, whose result arrives
 * through wallpaperList. All callbacks run asynchronously and may be skipped if no listener was
 * given.
 */
package com.solmefen.easybrowser.Ui.helper;

import android.content.Context;
import android.util.ArrayMap;

import com.solmefen.easybrowser.Ui.bean.WallpaperIdsBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.net.BaseOkhttp;
import com.solmefen.easybrowser.support.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WallpaperLoader {
    private WallpaperListener callback;
    /**
     * Ids collected by loadTagIds. Nothing clears this list, so a second loadTagIds call appends
     * the ids again.
     */
    private List<String> categoryIds=new ArrayList<>();

    private Context context;

    public WallpaperLoader(Context context,WallpaperListener callback) {
        this.callback = callback;
        this.context = context;
    }
    /**
     * With 23 ids this returns 23, which the caller can split into three pages of 10.
     */
    public int getCategoryCount(){
        return categoryIds.size();
    }
    public void loadTags(Map<String, String> params)
    {
        // The caller's map is changed in place, so it must be mutable.
        params.put("encrypt", "1");
        BaseOkhttp.getInstance().getWallpaperTag(params, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String errorMsg, Exception e) {
                LogUtils.showLog("getWallpaperTag:"+errorMsg);
                if (callback!=null) {

                    callback.wallpaperTag(false, errorMsg, null);
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showLog("getWallpaperTag1:"+result);
                result= JsonUtils.decryptResponse(result);
                LogUtils.showLog("getWallpaperTag2:"+result);
                if (JsonUtils.isValidJson(result)) {
                    // The raw JSON, the fetch time and the current language are saved together, so
                    // a reader can tell how old the cache is and which language it was fetched in.
                    PreferenceUitl.getInstance(context).putString("wallpaper_categorie",result);
                    PreferenceUitl.getInstance(context).putLong("wallpaper_categorie_date",System.currentTimeMillis());
                    PreferenceUitl.getInstance(context).putString("wallpaper_categorie_language",CommonUtils.getLanguageCode(context));
                    if (callback!=null) {
                        callback.wallpaperTag(true, "onSuccess", JsonUtils.parseWallpaperTags(result));
                    }
                }else{
                    if (callback!=null) {
                        callback.wallpaperTag(false, result, null);
                    }
                }
            }
        });
    }
    public void loadTagIds(Map<String, String> params)
    {
        params.put("encrypt", "1");
        BaseOkhttp.getInstance().getWallpaperTagids(params, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String errorMsg, Exception e) {
                LogUtils.showLog("getWallpaperTagids:"+errorMsg);
                if (callback!=null) {
                    // The "ids:" prefix marks a failure of the id request rather than the
                    // wallpaper request, since both report through wallpaperList.
                    callback.wallpaperList(false, "ids:"+errorMsg, null);
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showLog("getWallpaperTagids1:"+result);
                result= JsonUtils.decryptResponse(result);
                LogUtils.showLog("getWallpaperTagids2:"+result);
                if (JsonUtils.isValidJson(result)) {
                    WallpaperIdsBean wallpaperIdsBean=JsonUtils.parseWallpaperIds(result);
                    // A valid response with a missing or empty id list fires no callback at all.
                    if (wallpaperIdsBean!=null&&wallpaperIdsBean.getCatagoryList()!=null&&wallpaperIdsBean.getCatagoryList().size()!=0) {
                        List<String> ids=wallpaperIdsBean.getCatagoryList();
                        categoryIds.addAll(ids);
                        // Only the first page is requested here; later pages need explicit
                        // loadPage calls.
                        loadPage(1);
                    }
                }else{

                    if (callback!=null) {
                        callback.wallpaperList(false, result, null);
                    }
                }
            }
        });
    }
    // 每页10个分类id，拼成逗号分隔的字符串去请求壁纸
    public void loadPage(int pageIndex)
    {
        int count=10;
        int sIndex=(pageIndex-1)*count;
        if(categoryIds.size()<=sIndex)
        {
            return;
        }
        int eIndex=categoryIds.size()>sIndex+count?sIndex+count:categoryIds.size();
        StringBuffer categoryId = new StringBuffer();
        for (int i=sIndex;i<eIndex;i++) {
            // The comma is added before every id except the last, so the string has no trailing
            // separator.
            if (i==eIndex-1) {
                categoryId.append(categoryIds.get(i));
            }else{
                categoryId.append(categoryIds.get(i)+",");
            }
        }
        // ArrayMap is mutable, so loadWallpapers can add the encrypt flag to it.
        Map<String, String> params = new ArrayMap<>();
        params.put("ids",categoryId.toString());
        LogUtils.showLog("getWallpaperTagids:"+categoryId.toString());
        loadWallpapers(params);

    }
    public void loadWallpapers(Map<String, String> params)
    {
        params.put("encrypt", "1");
        BaseOkhttp.getInstance().getWallpaperInfo(params, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String errorMsg, Exception e) {
                LogUtils.showLog("getWallpaperInfo:"+errorMsg);
                if (callback!=null) {
                    callback.wallpaperList(false, errorMsg, null);
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.showLog("getWallpaperInfo1:"+result);
                result= JsonUtils.decryptResponse(result);
                LogUtils.showLog("getWallpaperInfo2:"+result);
                if (JsonUtils.isValidJson(result)) {
                    if (callback!=null) {
                        // Parsing happens only when a listener exists, since the result has
                        // nowhere else to go.
                        WallpaperInfoBean wallpaperInfoBean = JsonUtils.parseWallpaperInfo(result);
                        callback.wallpaperList(true, "onSuccess", wallpaperInfoBean);
                    }
                }else{
                    if (callback!=null) {
                        callback.wallpaperList(false, result, null);
                    }
                }
            }
        });
    }
}
