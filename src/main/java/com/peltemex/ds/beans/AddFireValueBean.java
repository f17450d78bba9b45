/*
 * Holds one public string value, reachable directly or through the accessor pair below.
 */
package com.peltemex.ds.beans;

public class AddFireValueBean {

    public String fire_value;

    public String getFire_value() {
        return fire_value;
    }

    public void setFire_value(String fire_value) {
        this.fire_value = fire_value;
    }
}
