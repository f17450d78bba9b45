/*
 * Holds two string figures, today and total, with plain accessors; both stay text and null until
 * set, so any sum or comparison needs parsing first.
 */
package com.peltemex.ds.beans;

public class ReceivedGiftStatisticsBean {

    public String today;
    public String total;

    public String getToday() {
        return today;
    }

    public String getTotal() {
        return total;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
