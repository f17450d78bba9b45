/*
 * Holds a single is_fav flag as a String; null means it was never set.
 */
package com.peltemex.ds.beans;

public class IsCollectBean {
    public String is_fav;

    public String getIs_fav() {
        return this.is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }
}
