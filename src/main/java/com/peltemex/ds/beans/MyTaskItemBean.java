/*
 * Holds seven public string fields with a getter and setter each; the names are a subset of
 * MyRewardInfoBean's, yet the two classes share no type, so code that fills or reads both must
 * handle each class on its own.
 */
package com.peltemex.ds.beans;

public class MyTaskItemBean {

    public String id;
    public String status;
    public String title;
    public String surplus_time;
    /**
     * Counts are text, so parse them before comparing: as strings "10" sorts before "9", but as
     * numbers it comes after.
     */
    public String surplus_count;
    public String view_count;
    public String verify_ing_count;


    public String getId() {
        return id;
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

    public String getView_count() {
        return view_count;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }
}
