/*
 * Holds three String values, today, total and yesterday, with plain accessors.
 */
package com.peltemex.ds.beans;

public class HotVideoListStateBean {
    public String today;
    /**
     * total is stored on its own; nothing here adds today and yesterday to produce it or checks
     * that they agree.
     */
    public String total;
    public String yesterday;

    public String getToday() {
        return this.today;
    }

    public String getTotal() {
        return this.total;
    }

    public String getYesterday() {
        return this.yesterday;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }
}
