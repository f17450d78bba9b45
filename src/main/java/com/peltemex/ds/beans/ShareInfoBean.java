/*
 * Holds five public string fields with plain getters and setters; values are kept exactly as given
 * and start null.
 */
package com.peltemex.ds.beans;

public class ShareInfoBean {

    public String uid;
    public String code;
    /**
     * url is stored as given, and nothing here checks its form, so callers that open or pass it on
     * must handle null or malformed text.
     */
    public String url;
    public String note_1;
    public String note_2;

    public String getCode() {
        return code;
    }

    public String getNote_1() {
        return note_1;
    }

    public String getNote_2() {
        return note_2;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNote_1(String note_1) {
        this.note_1 = note_1;
    }

    public void setNote_2(String note_2) {
        this.note_2 = note_2;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
