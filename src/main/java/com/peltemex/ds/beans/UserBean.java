/*
 * Holds thirteen public string fields with a getter and setter each; every value, including money
 * amounts, counts and the vip fields, stays text, and all start null.
 */
package com.peltemex.ds.beans;

public class UserBean {

    public String uid;
    public String username;
    public String avatar;
    /**
     * balance and today_income are strings, so money arithmetic needs parsing; new
     * BigDecimal("12.30") keeps both decimal places exactly, which a double may not.
     */
    public String balance;
    public String mobile;
    /**
     * The three _count fields are text, so parse them before comparing, since "10" sorts before
     * "9" as a string.
     */
    public String video_count;
    public String goods_count;
    public String qun_count;

    /**
     * is_auth and auth_code are separate fields; setting one does not touch the other.
     */
    public String is_auth;
    public String auth_code;
    public String today_income;

    public String vip_level;
    /**
     * vip_end is kept as an unparsed string, so any date comparison needs the caller to parse it
     * in whatever format was stored.
     */
    public String vip_end;

    public String getAuth_code() {
        return auth_code;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQun_count() {
        return qun_count;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getVideo_count() {
        return video_count;
    }

    public String getVip_end() {
        return vip_end;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQun_count(String qun_count) {
        this.qun_count = qun_count;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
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

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
