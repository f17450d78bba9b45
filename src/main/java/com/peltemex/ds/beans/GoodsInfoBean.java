/*
 * Holds one goods record as public string fields plus two image lists, and flattens it into an
 * Android Parcel and back so it can pass between components. writeToParcel and the Parcel
 * constructor share one fixed field sequence, which is not the declaration order, and the CREATOR
 * hands each incoming parcel to that constructor. Every scalar, prices and counts included, stays
 * a String, so any parsing or numeric check is left to callers. Fields can be reached directly or
 * through the getter and setter pairs, which only read and assign.
 */
package com.peltemex.ds.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsInfoBean implements Parcelable {

    /**
     * Every field starts as null when the no-argument constructor is used; nothing here fills
     * defaults or validates values.
     */
    public String id;
    public String uid;
    public String is_auth;
    public String title;
    public String down_url;
    public String buy_count;
    public String detail;
    public String username;
    public String desc;
    public String price;
    public String stock_num;
    public String org_price;
    public String from_province;
    public String mail_text;
    public String day_text;
    public String vx;
    public String is_publish;
    public String is_fav;
    public String is_buy;
    public String y_price;
    public String r_price;
    public String m_price;
    public String share_url;
    public String mail_type;
    public String from_day;
    /**
     * Holds image addresses as plain strings, unlike detail_pic_list whose elements carry an id
     * and a src, so the two lists go through different Parcel calls.
     */
    public List<String> pic_list;
    /**
     * Written with writeTypedList and read back with GoodsUploadImgBean.CREATOR, so each element
     * is flattened by its own writeToParcel.
     */
    public List<GoodsUploadImgBean> detail_pic_list;//商品详情图片列表

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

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

    public List<String> getPic_list() {
        return pic_list;
    }

    /**
     * The setter keeps the caller's list object itself, not a copy, so later changes to that list
     * show through this bean; setDetail_pic_list behaves the same way.
     */
    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getY_price() {
        return y_price;
    }

    public void setY_price(String y_price) {
        this.y_price = y_price;
    }

    public String getR_price() {
        return r_price;
    }

    public void setR_price(String r_price) {
        this.r_price = r_price;
    }

    public String getM_price() {
        return m_price;
    }

    public void setM_price(String m_price) {
        this.m_price = m_price;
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

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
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
     * Leaves every field null; a bean built by hand is filled through the setters or the public
     * fields.
     */
    public GoodsInfoBean() {
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and this sequence is the whole wire format: each value is identified only
     * by its position. Adding, removing or moving a write means changing the matching read in the
     * constructor at the same position; swapping detail and desc here alone, for example, would
     * make a received bean show the description as detail and the detail as desc.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.is_auth);
        dest.writeString(this.title);
        dest.writeStringList(this.pic_list);
        dest.writeString(this.detail);
        dest.writeString(this.desc);
        dest.writeString(this.y_price);
        dest.writeString(this.r_price);
        dest.writeString(this.m_price);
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
        dest.writeString(this.is_buy);
        // down_url is written near the end although it is declared fifth, so its read in the
        // constructor sits at the same late slot.
        dest.writeString(this.down_url);
        dest.writeString(this.mail_type);
        dest.writeString(this.from_day);
        dest.writeString(this.share_url);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; there is no tag or
     * count per field, so one misplaced line shifts every later value.
     */
    public GoodsInfoBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.is_auth = in.readString();
        this.title = in.readString();
        this.pic_list = in.createStringArrayList();
        this.detail = in.readString();
        this.desc = in.readString();
        this.y_price = in.readString();
        this.r_price = in.readString();
        this.m_price = in.readString();
        // The element creator must be GoodsUploadImgBean.CREATOR to match writeTypedList above;
        // each element is rebuilt by reading its id and then its src.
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
        this.is_buy = in.readString();
        this.down_url = in.readString();
        this.mail_type = in.readString();
        this.from_day = in.readString();
        this.share_url = in.readString();
    }

    /**
     * Android looks up this public static field by name when it rebuilds the bean from a Parcel,
     * such as an Intent extra or a Bundle entry.
     */
    public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
        @Override
        public GoodsInfoBean createFromParcel(Parcel source) {
            return new GoodsInfoBean(source);
        }

        @Override
        public GoodsInfoBean[] newArray(int size) {
            return new GoodsInfoBean[size];
        }
    };
}
