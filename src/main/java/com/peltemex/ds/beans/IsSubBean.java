/*
 * Holds a single is_sub flag as a String with a getter and setter.
 */
package com.peltemex.ds.beans;

public class IsSubBean {
    public String is_sub;

    public String getIs_sub() {
        return this.is_sub;
    }

    public void setIs_sub(String is_sub) {
        this.is_sub = is_sub;
    }
}
