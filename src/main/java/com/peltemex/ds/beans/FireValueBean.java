/*
 * Holds four strings, a fire value, a note, a uid and a vip level, behind pass-through accessors.
 */
package com.peltemex.ds.beans;

public class FireValueBean {

    /**
     * This uses the same field name and accessors as AddFireValueBean, but this type carries three
     * more fields.
     */
    public String fire_value;
    public String note;
    public String uid;
    public String vip_level;

    public String getFire_value() {
        return fire_value;
    }

    public String getNote() {
        return note;
    }

    public String getUid() {
        return uid;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setFire_value(String fire_value) {
        this.fire_value = fire_value;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }
}
