/*
 * Holds a wallpaper's id, title, url, big_url and path, and turns it into a Parcel and back. Both
 * directions go field by field in one fixed order, so the bean can pass through an Intent or a
 * Bundle. path is the only field with a setter; the other fields come from Gson or from a Parcel.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

/**
 * One wallpaper: read from the server's detail list, stored with Gson and passed between screens
 * as a Parcelable. path is the downloaded file.
 */
public class WallpaperInfoDetailBean extends MainData implements Parcelable {
    private String id;
    private String title;
    private String url;
    private String big_url;
    private String path;

    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field into the wrong slot.
     */
    public WallpaperInfoDetailBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        big_url = in.readString();
        path = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getBig_url() {
        return big_url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild the bean from a Parcel and
     * to make arrays of it.
     */
    public static final Creator<WallpaperInfoDetailBean> CREATOR = new Creator<WallpaperInfoDetailBean>() {
        @Override
        public WallpaperInfoDetailBean createFromParcel(Parcel in) {
            return new WallpaperInfoDetailBean(in);
        }

        @Override
        public WallpaperInfoDetailBean[] newArray(int size) {
            return new WallpaperInfoDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special contents, such as file descriptors, are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(big_url);
        dest.writeString(path);
    }
}
