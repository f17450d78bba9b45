/*
 * Carries one string field, huo_bi, with a plain getter and setter and no conversion.
 */
package com.peltemex.ds.beans;

public class SendGiftBean {

    public String huo_bi;

    public String getHuo_bi() {
        return huo_bi;
    }

    public void setHuo_bi(String huo_bi) {
        this.huo_bi = huo_bi;
    }
}
