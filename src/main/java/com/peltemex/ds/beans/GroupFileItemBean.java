/*
 * Holds one group file entry as seventeen string fields and flattens it into an Android Parcel and
 * back so it can pass between components. writeToParcel and the Parcel constructor must walk the
 * fields in one shared order, and that order is not the declaration order: is_publish is declared
 * before qun_name and qun_avatar but travels after them. The CREATOR connects incoming parcels to
 * that constructor. No field is parsed or checked, so duration, time, price and buy_count stay as
 * text.
 */
package com.peltemex.ds.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupFileItemBean implements Parcelable {

    public String id;
    public String uid;
    public String qid;
    public String title;
    public String pic;
    public String src;
    public String duration;
    /**
     * status and status_text are separate strings; nothing here derives one from the other, so
     * they can disagree when set independently.
     */
    public String status;
    public String status_text;
    public String time;
    public String username;
    public String avatar;
    public String price;
    public String buy_count;
    public String is_publish;
    public String qun_name;
    public String qun_avatar;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public String getQun_name() {
        return qun_name;
    }

    public void setQun_name(String qun_name) {
        this.qun_name = qun_name;
    }

    public String getQun_avatar() {
        return qun_avatar;
    }

    public void setQun_avatar(String qun_avatar) {
        this.qun_avatar = qun_avatar;
    }

    /**
     * Leaves every field null; the Parcel constructor is the other way to build a bean.
     */
    public GroupFileItemBean() {
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and position alone identifies each value. A write added just before
     * qun_name without a matching read in the constructor would make qun_name receive the new
     * value, qun_avatar receive qun_name, and so on, so new fields are best added at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.qid);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeString(this.src);
        dest.writeString(this.duration);
        dest.writeString(this.status);
        dest.writeString(this.status_text);
        dest.writeString(this.time);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.price);
        dest.writeString(this.buy_count);
        dest.writeString(this.qun_name);
        dest.writeString(this.qun_avatar);
        // is_publish is written last, after qun_avatar, and the constructor reads it last as well.
        dest.writeString(this.is_publish);
    }

    /**
     * Reads in the write order above, not the declaration order; the seventeen readString calls
     * match the seventeen writeString calls one for one.
     */
    public GroupFileItemBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.qid = in.readString();
        this.title = in.readString();
        this.pic = in.readString();
        this.src = in.readString();
        this.duration = in.readString();
        this.status = in.readString();
        this.status_text = in.readString();
        this.time = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.price = in.readString();
        this.buy_count = in.readString();
        this.qun_name = in.readString();
        this.qun_avatar = in.readString();
        this.is_publish = in.readString();
    }

    /**
     * Android finds this public static field by name when it rebuilds a GroupFileItemBean from a
     * Parcel, and createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<GroupFileItemBean> CREATOR = new Creator<GroupFileItemBean>() {
        @Override
        public GroupFileItemBean createFromParcel(Parcel source) {
            return new GroupFileItemBean(source);
        }

        @Override
        public GroupFileItemBean[] newArray(int size) {
            return new GroupFileItemBean[size];
        }
    };
}
