/*
 * Holds the current user's summary in twelve public String fields with plain getters and setters.
 * Amounts, counts and dates are all text, stored and returned unchanged.
 */
package com.peltemex.ds.beans;

public class MineIndexBean {
    /**
     * auth_code is a public field, so any code holding the bean can read or overwrite it without
     * going through the setter.
     */
    public String auth_code;
    public String avatar;
    /**
     * balance and today_income are text; parsing with BigDecimal keeps a value such as "0.10"
     * exact.
     */
    public String balance;
    public String goods_count;
    public String mobile;
    /**
     * goods_count, qun_count and video_count are Strings and must be parsed before use as numbers.
     */
    public String qun_count;
    public String today_income;
    public String uid;
    public String username;
    public String video_count;
    /**
     * vip_end and vip_level are text, and compared as Strings, "10".compareTo("9") is negative, so
     * numeric order needs parsing first.
     */
    public String vip_end;
    public String vip_level;

    public String getAuth_code() {
        return this.auth_code;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getGoods_count() {
        return this.goods_count;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getQun_count() {
        return this.qun_count;
    }

    public String getToday_income() {
        return this.today_income;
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

    public String getVip_end() {
        return this.vip_end;
    }

    public String getVip_level() {
        return this.vip_level;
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
