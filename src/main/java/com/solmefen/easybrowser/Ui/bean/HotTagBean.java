/*
 * Holds one hot search tag (promoted flag, score, keyword, image links, click and delete links)
 * and makes it Parcelable so a list of tags can travel inside a Bundle, as HotTagFragment reads
 * with getParcelableArrayList. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR is what Android uses to rebuild single instances and arrays.
 */
package com.solmefen.easybrowser.Ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

public class HotTagBean extends MainData implements Parcelable {

    private int promoted;
    private double score;
    private String keyword;
    private String imageUrl;
    private String imageOriginalSiteUrl;
    private String clickUrl;
    private String deleteUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them: one int, one double, then five
     * strings; adding or reordering a field on only one side shifts every later value into the
     * wrong field.
     */
    public HotTagBean(Parcel in) {
        promoted = in.readInt();
        score = in.readDouble();
        keyword = in.readString();
        imageUrl = in.readString();
        imageOriginalSiteUrl = in.readString();
        clickUrl = in.readString();
        deleteUrl = in.readString();
    }


    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getImageOriginalSiteUrl() {
        return imageOriginalSiteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPromoted() {
        return promoted;
    }

    public double getScore() {
        return score;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setImageOriginalSiteUrl(String imageOriginalSiteUrl) {
        this.imageOriginalSiteUrl = imageOriginalSiteUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPromoted(int promoted) {
        this.promoted = promoted;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Android finds this static CREATOR by name when unparceling; newArray only allocates an array
     * of the requested size filled with nulls.
     */
    public static final Creator<HotTagBean> CREATOR = new Creator<HotTagBean>() {
        @Override
        public HotTagBean createFromParcel(Parcel in) {
            return new HotTagBean(in);
        }

        @Override
        public HotTagBean[] newArray(int size) {
            return new HotTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is the format the Parcel constructor reads back, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promoted);
        dest.writeDouble(score);
        dest.writeString(keyword);
        dest.writeString(imageUrl);
        dest.writeString(imageOriginalSiteUrl);
        dest.writeString(clickUrl);
        dest.writeString(deleteUrl);
    }
}
