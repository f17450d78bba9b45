/*
 * Holds a live session's type, name and ID and lets Android pass it through a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order (type, name, ID), or
 * reads return the wrong fields.
 */
package com.selrobex.starrtcsdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrobex.starrtcsdk.KeepMe;

/**
 * 直播信息item
 */
@KeepMe
public class XHLiveItem  implements Parcelable {
    public XHConstants.XHLiveType liveType;
    public String liveName;
    public String liveID;

    public XHConstants.XHLiveType getLiveType() {
        return liveType;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setLiveType(XHConstants.XHLiveType liveType) {
        this.liveType = liveType;
    }

    public XHLiveItem(XHConstants.XHLiveType xhLiveType, String liveName, String liveID){
        this.liveType = xhLiveType;
        this.liveName = liveName;
        this.liveID = liveID;
    }

    /**
     * Leaves all three fields null; the setters fill them.
     */
    public XHLiveItem () {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type enum is written as a Serializable, so a null type comes back as null.
        dest.writeSerializable(this.liveType);
        dest.writeString(this.liveName);
        dest.writeString(this.liveID);
    }

    public XHLiveItem(Parcel in ) {
        this.liveType = (XHConstants.XHLiveType) in.readSerializable();
        this.liveName = in.readString();
        this.liveID = in.readString();
    }

    /**
     * Used by the Parcel framework to rebuild items; newArray returns an array of nulls.
     */
    public static final Creator<XHLiveItem> CREATOR = new Creator<XHLiveItem>() {
        @Override
        public XHLiveItem createFromParcel(Parcel source) {return new XHLiveItem(source);}
        @Override
        public XHLiveItem[] newArray(int size) {return new XHLiveItem[size];}
    };

}
