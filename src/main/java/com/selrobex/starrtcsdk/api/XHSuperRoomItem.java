/*
 * Holds a super room's type, name and ID and lets Android pass it through a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order (type, name, ID), or reads return the
 * wrong fields.
 */
package com.selrobex.starrtcsdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrobex.starrtcsdk.KeepMe;

/**
 * SuperRoom信息item
 */
@KeepMe
public class XHSuperRoomItem  implements Parcelable {
    public XHConstants.XHSuperRoomType superRoomType;
    public String superRoomName;
    public String superRoomID;

    public XHConstants.XHSuperRoomType getSuperRoomType() {
        return superRoomType;
    }

    public String getSuperRoomName() {
        return superRoomName;
    }

    public String getSuperRoomID() {
        return superRoomID;
    }

    public void setSuperRoomID(String superRoomID) {
        this.superRoomID = superRoomID;
    }

    public void setSuperRoomName(String superRoomName) {
        this.superRoomName = superRoomName;
    }

    public void setSuperRoomType(XHConstants.XHSuperRoomType superRoomType) {
        this.superRoomType = superRoomType;
    }

    /**
     * The first parameter, xhLiveType, fills superRoomType.
     */
    public XHSuperRoomItem(XHConstants.XHSuperRoomType xhLiveType, String superRoomName, String superRoomID){
        this.superRoomType = xhLiveType;
        this.superRoomName = superRoomName;
        this.superRoomID = superRoomID;
    }

    /**
     * Leaves all fields null; the setters fill them.
     */
    public XHSuperRoomItem () {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type enum is written as a Serializable and cast back when read, so a null type comes
        // back as null.
        dest.writeSerializable(this.superRoomType);
        dest.writeString(this.superRoomName);
        dest.writeString(this.superRoomID);
    }

    public XHSuperRoomItem(Parcel in ) {
        this.superRoomType = (XHConstants.XHSuperRoomType) in.readSerializable();
        this.superRoomName = in.readString();
        this.superRoomID = in.readString();
    }

    /**
     * Used by the Parcel framework to rebuild items; newArray returns an array of nulls.
     */
    public static final Creator<XHSuperRoomItem> CREATOR = new Creator<XHSuperRoomItem>() {
        @Override
        public XHSuperRoomItem createFromParcel(Parcel source) {return new XHSuperRoomItem(source);}
        @Override
        public XHSuperRoomItem[] newArray(int size) {return new XHSuperRoomItem[size];}
    };

}
