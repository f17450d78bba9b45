/*
 * Holds six string fields for one group file, including price, pic, the is_buy and is_fav flags
 * and share_url, with plain getters and setters. Flags and price stay as text, so callers
 * interpret and parse them; the class does no checking.
 */
package com.peltemex.ds.beans;

public class GroupFileInfoBean {

    public String price;
    public String pic;
    public String id;
    public String is_buy;
    public String is_fav;
    public String share_url;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
