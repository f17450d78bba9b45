/*
 * Holds one user's profile, contact, account and pricing values as plain fields, each with a
 * getter and a setter. Every value except tags is a String, so numbers, flags and dates go in and
 * come out as text, and callers must do any parsing or comparison. The fields are public, so code
 * can bypass the accessors; both paths use the same storage. No method here validates, trims or
 * defaults a value, and a new instance has every field null.
 */
package com.peltemex.ds.beans;

import java.util.List;

/**
 * There is no declared constructor, so the implicit no-argument one leaves every field null until
 * it is set.
 */
public class UserInfoBean {
    /**
     * vx, zfb, qq and mobile are kept as the text given; no format or length is enforced.
     */
    public String vx;
    /**
     * vip_end is a String rather than a date type, so expiry checks need the caller to parse it.
     * Comparing two such strings directly only orders them correctly if both use one fixed-width
     * format.
     */
    public String vip_end;
    public String uid;
    public String zfb;
    public String auth_code;
    public String mobile;
    public String avatar;
    /**
     * balance and money are separate text fields; neither is derived from the other here, so
     * setting one leaves the other unchanged.
     */
    public String balance;
    public String cdn_avatar;
    /**
     * is_wu_rao and is_free_callme are Strings, not booleans, so a check must compare text, and
     * null is possible when the value was never set.
     */
    public String is_wu_rao;
    public String money;
    public String birthday;
    public String web_down_url;
    /**
     * The per-minute values are text. Any arithmetic needs parsing first, and Integer.parseInt on
     * null or non-numeric text throws NumberFormatException.
     */
    public String voice_per_minute;
    public String intro;
    public String qq;
    /**
     * receive_phone, receive_address and receive_username are independent fields; nothing here
     * keeps them filled together.
     */
    public String receive_phone;
    public String msg_tip;
    public String guan_zhu_tip;
    /**
     * This is the only non-String field. It stays null unless set, so code that iterates it must
     * check for null first.
     */
    public List<String> tags;
    public String is_free_callme;
    public String username;
    public String vip_level;
    public String sex;
    public String video_per_minute;
    public String receive_address;
    public String receive_username;

    public String getVx() {
        return vx;
    }

    public void setVx(String vx) {
        this.vx = vx;
    }

    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCdn_avatar() {
        return cdn_avatar;
    }

    public void setCdn_avatar(String cdn_avatar) {
        this.cdn_avatar = cdn_avatar;
    }

    public String getIs_wu_rao() {
        return is_wu_rao;
    }

    public void setIs_wu_rao(String is_wu_rao) {
        this.is_wu_rao = is_wu_rao;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWeb_down_url() {
        return web_down_url;
    }

    public void setWeb_down_url(String web_down_url) {
        this.web_down_url = web_down_url;
    }

    public String getVoice_per_minute() {
        return voice_per_minute;
    }

    public void setVoice_per_minute(String voice_per_minute) {
        this.voice_per_minute = voice_per_minute;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getReceive_phone() {
        return receive_phone;
    }

    public void setReceive_phone(String receive_phone) {
        this.receive_phone = receive_phone;
    }

    public String getMsg_tip() {
        return msg_tip;
    }

    public void setMsg_tip(String msg_tip) {
        this.msg_tip = msg_tip;
    }

    public String getGuan_zhu_tip() {
        return guan_zhu_tip;
    }

    public void setGuan_zhu_tip(String guan_zhu_tip) {
        this.guan_zhu_tip = guan_zhu_tip;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * bean's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getIs_free_callme() {
        return is_free_callme;
    }

    public void setIs_free_callme(String is_free_callme) {
        this.is_free_callme = is_free_callme;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVideo_per_minute() {
        return video_per_minute;
    }

    public void setVideo_per_minute(String video_per_minute) {
        this.video_per_minute = video_per_minute;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public String getReceive_username() {
        return receive_username;
    }

    public void setReceive_username(String receive_username) {
        this.receive_username = receive_username;
    }
}
