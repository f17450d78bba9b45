/*
 * Holds one hot video entry as eight public String fields with plain getters and setters; values
 * are stored and returned unchanged.
 */
package com.peltemex.ds.beans;

public class HotVideoListItemBean {
    /**
     * cmt_count and fire_value are text, so ordering entries by them as Strings puts "100" before
     * "20"; parse them before comparing.
     */
    public String cmt_count;
    public String fire_value;
    /**
     * id and photo_id are separate fields, and nothing here checks or links them.
     */
    public String id;
    public String is_fav;
    public String photo_id;
    /**
     * pic and src are independent Strings; setting one does not change the other.
     */
    public String pic;
    public String src;
    public String uid;

    public String getCmt_count() {
        return this.cmt_count;
    }

    public String getFire_value() {
        return this.fire_value;
    }

    public String getId() {
        return this.id;
    }

    public String getIs_fav() {
        return this.is_fav;
    }

    public String getPhoto_id() {
        return this.photo_id;
    }

    public String getPic() {
        return this.pic;
    }

    public String getSrc() {
        return this.src;
    }

    public String getUid() {
        return this.uid;
    }

    public void setCmt_count(String cmt_count) {
        this.cmt_count = cmt_count;
    }

    public void setFire_value(String fire_value) {
        this.fire_value = fire_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
