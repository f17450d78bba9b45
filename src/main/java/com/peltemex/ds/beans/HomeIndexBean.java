/*
 * Holds a profile summary in twenty public fields: qun_list is a List of QunInfoBean and every
 * other field is a String. Accessors store and return values unchanged, with no parsing or
 * validation.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class HomeIndexBean {
    /**
     * age and birthday are both stored; nothing derives one from the other, so they can disagree.
     */
    public String age;
    public String avatar;
    /**
     * balance is text; converting "12.50" with BigDecimal keeps the two decimal digits exact,
     * whereas a double may not.
     */
    public String balance;
    public String birthday;
    public String city;
    /**
     * fans_count, follow_count, goods_count and video_count are Strings, so callers parse them
     * before any arithmetic and handle null for unset values.
     */
    public String fans_count;
    public String follow_count;
    public String goods_count;
    public String intro;
    public String is_auth;
    public String is_dc;
    public String is_follow;
    public String province;
    /**
     * qun_count is stored apart from qun_list, and nothing ties it to qun_list.size(), so the two
     * can differ.
     */
    public String qun_count;
    /**
     * qun_list is null until set; code iterating it must check for null first.
     */
    public List<QunInfoBean> qun_list;
    public String sex;
    public String share_url;
    public String uid;
    public String username;
    public String video_count;

    public String getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCity() {
        return this.city;
    }

    public String getFans_count() {
        return this.fans_count;
    }

    public String getFollow_count() {
        return this.follow_count;
    }

    public String getGoods_count() {
        return this.goods_count;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getIs_auth() {
        return this.is_auth;
    }

    public String getIs_dc() {
        return this.is_dc;
    }

    public String getIs_follow() {
        return this.is_follow;
    }

    public String getProvince() {
        return this.province;
    }

    public String getQun_count() {
        return this.qun_count;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this bean.
     */
    public List<QunInfoBean> getQun_list() {
        return this.qun_list;
    }

    public String getSex() {
        return this.sex;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUsername() {
        return this.username;
    }

    public String getVideo_count() {
        return this.video_count;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public void setIs_dc(String is_dc) {
        this.is_dc = is_dc;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQun_count(String qun_count) {
        this.qun_count = qun_count;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list appear here.
     */
    public void setQun_list(List<QunInfoBean> qun_list) {
        this.qun_list = qun_list;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }
}
