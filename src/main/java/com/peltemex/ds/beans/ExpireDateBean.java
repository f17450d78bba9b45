/*
 * Holds a single vip_end string, with a getter and setter that pass it through.
 */
package com.peltemex.ds.beans;

public class ExpireDateBean {

    public String vip_end;

    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }
}
