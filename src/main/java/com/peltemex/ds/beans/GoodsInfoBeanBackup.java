/*
 * Holds a smaller goods record than GoodsInfoBean: it lacks down_url, desc, the y_price, r_price
 * and m_price strings and is_buy, and keeps pic_list as GoodsUploadImgBean elements rather than
 * plain strings. Like that class it flattens to an Android Parcel through writeToParcel and
 * rebuilds through the Parcel constructor, which the CREATOR calls, and the two must keep one
 * shared field order. Its parcel layout differs from GoodsInfoBean's, so a parcel written by one
 * class can't be read by the other. All scalars remain unparsed Strings.
 */
package com.peltemex.ds.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsInfoBeanBackup implements Parcelable {

    public String id;
    public String uid;
    public String is_auth;
    public String title;
    public String detail;
    public String buy_count;
    public String username;
    public String price;
    public String stock_num;
    public String org_price;
    public String from_province;
    public String mail_text;
    public String day_text;
    public String vx;
    public String is_publish;
    public String is_fav;
    public String mail_type;
    public String from_day;
    public String share_url;
    public List<GoodsUploadImgBean> pic_list;
    public List<GoodsUploadImgBean> detail_pic_list;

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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GoodsUploadImgBean> getPic_list() {
        return pic_list;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this bean;
     * setDetail_pic_list does the same.
     */
    public void setPic_list(List<GoodsUploadImgBean> pic_list) {
        this.pic_list = pic_list;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<GoodsUploadImgBean> getDetail_pic_list() {
        return detail_pic_list;
    }

    public void setDetail_pic_list(List<GoodsUploadImgBean> detail_pic_list) {
        this.detail_pic_list = detail_pic_list;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public String getOrg_price() {
        return org_price;
    }

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    public String getFrom_province() {
        return from_province;
    }

    public void setFrom_province(String from_province) {
        this.from_province = from_province;
    }

    public String getMail_text() {
        return mail_text;
    }

    public void setMail_text(String mail_text) {
        this.mail_text = mail_text;
    }

    public String getDay_text() {
        return day_text;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public String getVx() {
        return vx;
    }

    public void setVx(String vx) {
        this.vx = vx;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public String getMail_type() {
        return mail_type;
    }

    public void setMail_type(String mail_type) {
        this.mail_type = mail_type;
    }

    public String getFrom_day() {
        return from_day;
    }

    public void setFrom_day(String from_day) {
        this.from_day = from_day;
    }

    /**
     * Leaves every field null, both lists included, until they are set by hand.
     */
    public GoodsInfoBeanBackup() {
    }

    /**
     * Reads in the same order writeToParcel writes: the two image lists sit around detail,
     * pic_list just before it and detail_pic_list right after, then the remaining strings follow.
     * Moving a line here without moving its twin in writeToParcel shifts every later value by one
     * slot.
     */
    public GoodsInfoBeanBackup(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.is_auth = in.readString();
        this.title = in.readString();
        // Uses GoodsUploadImgBean's creator to match writeTypedList, so each element comes back by
        // reading its id and then its src.
        this.pic_list = in.createTypedArrayList(GoodsUploadImgBean.CREATOR);
        this.detail = in.readString();
        this.detail_pic_list = in.createTypedArrayList(GoodsUploadImgBean.CREATOR);
        this.buy_count = in.readString();
        this.username = in.readString();
        this.price = in.readString();
        this.stock_num = in.readString();
        this.org_price = in.readString();
        this.from_province = in.readString();
        this.mail_text = in.readString();
        this.day_text = in.readString();
        this.vx = in.readString();
        this.is_publish = in.readString();
        this.is_fav = in.readString();
        this.mail_type = in.readString();
        this.from_day = in.readString();
        this.share_url = in.readString();
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and this sequence is the only description of the format; a null list
     * handed to writeTypedList comes back as null rather than as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.is_auth);
        dest.writeString(this.title);
        dest.writeTypedList(this.pic_list);
        dest.writeString(this.detail);
        dest.writeTypedList(this.detail_pic_list);
        dest.writeString(this.buy_count);
        dest.writeString(this.username);
        dest.writeString(this.price);
        dest.writeString(this.stock_num);
        dest.writeString(this.org_price);
        dest.writeString(this.from_province);
        dest.writeString(this.mail_text);
        dest.writeString(this.day_text);
        dest.writeString(this.vx);
        dest.writeString(this.is_publish);
        dest.writeString(this.is_fav);
        dest.writeString(this.mail_type);
        dest.writeString(this.from_day);
        dest.writeString(this.share_url);
    }

    /**
     * Android finds this public static field by name when it rebuilds a GoodsInfoBeanBackup from a
     * Parcel; createFromParcel just delegates to the Parcel constructor.
     */
    public static final Creator<GoodsInfoBeanBackup> CREATOR = new Creator<GoodsInfoBeanBackup>() {
        @Override
        public GoodsInfoBeanBackup createFromParcel(Parcel source) {
            return new GoodsInfoBeanBackup(source);
        }

        @Override
        public GoodsInfoBeanBackup[] newArray(int size) {
            return new GoodsInfoBeanBackup[size];
        }
    };
}
