/*
 * Holds one group's details as sixteen string fields with matching getters and setters and no
 * other logic. Flags such as is_pay, is_pwd, is_join and is_top are kept as text rather than
 * booleans, and price and the two counts are text too, so callers decide which values mean true
 * and parse numbers themselves. Unlike GroupFileItemBean, this class implements neither Parcelable
 * nor Serializable, so it can't be put into an Intent or Bundle as an object as it stands.
 */
package com.peltemex.ds.beans;

public class GroupDetailBean {

    public String id;
    public String name;
    public String is_gen;
    public String uid;
    public String notice;
    public String is_pay;
    public String price;
    public String video_count;
    public String user_count;
    public String avatar;
    /**
     * is_pwd and password are independent fields; nothing here keeps them consistent, so any
     * password value may sit beside any is_pwd value.
     */
    public String is_pwd;
    public String password;
    /**
     * Another text flag; its accepted values are not checked here.
     */
    public String allow_other_upload;
    /**
     * Stored as given; no format check is made.
     */
    public String share_url;
    public String is_join;
    public String is_top;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_gen() {
        return is_gen;
    }

    public void setIs_gen(String is_gen) {
        this.is_gen = is_gen;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_pwd() {
        return is_pwd;
    }

    public void setIs_pwd(String is_pwd) {
        this.is_pwd = is_pwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAllow_other_upload() {
        return allow_other_upload;
    }

    public void setAllow_other_upload(String allow_other_upload) {
        this.allow_other_upload = allow_other_upload;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }
}
