/*
 * Carries an img string and an info string and can travel as a Parcel or through Java
 * serialization. writeToParcel writes img and then info, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package com.dalderix.lwl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProjectPic implements Parcelable, Serializable {

    private String img;
    private String info;

    protected ProjectPic(Parcel in) {
        img = in.readString();
        info = in.readString();
    }

    /**
     * Android finds this public static field to recreate ProjectPic from a Parcel; the Parcel
     * constructor is the only one declared.
     */
    public static final Creator<ProjectPic> CREATOR = new Creator<ProjectPic>() {
        @Override
        public ProjectPic createFromParcel(Parcel in) {
            return new ProjectPic(in);
        }

        @Override
        public ProjectPic[] newArray(int size) {
            return new ProjectPic[size];
        }
    };

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(info);
    }
}
