/*
 * Holds seven public string fields with plain getters and setters; sizes and duration stay text,
 * nothing is validated, and each field is null until set.
 */
package com.peltemex.ds.beans;

public class PersonalVideoListItemBean {

    public String id;
    public String uid;
    public String src;
    public String duration;
    /**
     * width and height are strings, so a ratio needs parsing first: "720" and "1280" give 720.0 /
     * 1280 = 0.5625 only after conversion and floating-point division.
     */
    public String width;
    public String height;
    public String pic;

    public String getDuration() {
        return duration;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getSrc() {
        return src;
    }

    public String getUid() {
        return uid;
    }

    public String getWidth() {
        return width;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setWidth(String width) {
        this.width = width;
    }
}
