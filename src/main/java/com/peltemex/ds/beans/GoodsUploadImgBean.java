package com.peltemex.ds.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image entry made of an id and a source string. It is parcelled as two strings in a fixed order.
 */
public class GoodsUploadImgBean implements Parcelable {

    public String id;
    public String src;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.src);
    }

    /**
     * This is the only constructor, so an instance always starts from a Parcel.
     */
    public GoodsUploadImgBean(Parcel in) {
        this.id = in.readString();
        this.src = in.readString();
    }

    public static final Creator<GoodsUploadImgBean> CREATOR = new Creator<GoodsUploadImgBean>() {
        @Override
        public GoodsUploadImgBean createFromParcel(Parcel source) {
            return new GoodsUploadImgBean(source);
        }

        @Override
        public GoodsUploadImgBean[] newArray(int size) {
            return new GoodsUploadImgBean[size];
        }
    };
}
