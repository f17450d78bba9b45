/*
 * Holds thirteen public string fields with a getter and setter for each, so every value, counts
 * and times included, stays text and is never parsed here. Because the fields are public, reading
 * or writing them directly has the same effect as using the accessors. Each field starts null
 * until something assigns it.
 */
package com.peltemex.ds.beans;

public class MyRewardInfoBean {

    public String id;
    public String status;
    public String title;
    public String platform;
    public String surplus_time;
    /**
     * The count fields from surplus_count through fail_count are strings, so code that needs
     * arithmetic must parse them, for example Integer.parseInt("12") gives 12, and must guard
     * against null or non-numeric text, which makes parseInt throw NumberFormatException.
     */
    public String surplus_count;
    public String view_count;
    public String finish_count;
    public String sign_count;
    /**
     * verify_status and verify_text are stored independently; setting one leaves the other
     * unchanged, so callers that update one must set the other themselves.
     */
    public String verify_status;
    public String verify_text;
    public String verify_ing_count;
    public String fail_count;

    public String getFail_count() {
        return fail_count;
    }

    public String getFinish_count() {
        return finish_count;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSign_count() {
        return sign_count;
    }

    public String getStatus() {
        return status;
    }

    public String getSurplus_count() {
        return surplus_count;
    }

    public String getSurplus_time() {
        return surplus_time;
    }

    public String getTitle() {
        return title;
    }

    public String getVerify_ing_count() {
        return verify_ing_count;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public String getVerify_text() {
        return verify_text;
    }

    public String getView_count() {
        return view_count;
    }

    public void setFail_count(String fail_count) {
        this.fail_count = fail_count;
    }

    public void setFinish_count(String finish_count) {
        this.finish_count = finish_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSign_count(String sign_count) {
        this.sign_count = sign_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurplus_count(String surplus_count) {
        this.surplus_count = surplus_count;
    }

    public void setSurplus_time(String surplus_time) {
        this.surplus_time = surplus_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerify_ing_count(String verify_ing_count) {
        this.verify_ing_count = verify_ing_count;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public void setVerify_text(String verify_text) {
        this.verify_text = verify_text;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }
}
