/*
 * Holds four String fields with plain accessors: down_tip, down_url, is_fav and share_url.
 */
package com.peltemex.ds.beans;

public class HotVideoInfoBean {
    public String down_tip;
    public String down_url;
    /**
     * is_fav is a String flag, so callers compare its text and treat null as unset.
     */
    public String is_fav;
    public String share_url;

    public String getDown_tip() {
        return this.down_tip;
    }

    public String getDown_url() {
        return this.down_url;
    }

    public String getIs_fav() {
        return this.is_fav;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public void setDown_tip(String down_tip) {
        this.down_tip = down_tip;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
