/*
 * Pairs an image id with its src address, readable from JSON through the nested Reader and
 * flattened to an Android Parcel. Because the only constructor takes a Parcel, the Reader builds
 * each bean by writing id and src into a pooled Parcel and handing it to that constructor. The
 * Reader's writes, writeToParcel and the constructor must therefore agree on one order: id first,
 * then src.
 */
package com.peltemex.ds.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * Gson uses Reader for every field or list element of this type, including the image lists held by
 * other beans.
 */
@JsonAdapter(GoodsUploadImgBean.Reader.class)
public class GoodsUploadImgBean implements Parcelable {

    /**
     * Reads {id, src}, or a plain address (as /goods/getInfo sends the title images), which is then
     * its id as well.
     */
    public static class Reader implements JsonDeserializer<GoodsUploadImgBean> {
        @Override
        public GoodsUploadImgBean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            String id;
            String src;
            // A missing key yields null, and a number becomes its text, so {"id": 12, "src": "a"}
            // gives id "12" and src "a".
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                id = object.has("id") ? object.get("id").getAsString() : null;
                src = object.has("src") ? object.get("src").getAsString() : null;
            } else {
                id = src = json.getAsString();
            }
            Parcel parcel = Parcel.obtain();
            parcel.writeString(id);
            parcel.writeString(src);
            // Writing left the position after src; rewinding to 0 lets the constructor read from
            // the start instead of past the data.
            parcel.setDataPosition(0);
            GoodsUploadImgBean bean = new GoodsUploadImgBean(parcel);
            // The constructor has already read both strings, so the Parcel can go back to the pool
            // at once.
            parcel.recycle();
            return bean;
        }
    }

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
