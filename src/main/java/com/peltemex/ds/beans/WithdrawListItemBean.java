/*
 * One withdrawal record made of a creation time, an amount and a zfb value, all kept as text.
 * create_at is not parsed, so ordering records by it is only correct if every value shares one
 * fixed format.
 */
package com.peltemex.ds.beans;

public class WithdrawListItemBean {
    public String create_at;
    public String money;
    public String zfb;

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }
}
