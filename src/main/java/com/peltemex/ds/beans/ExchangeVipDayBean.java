/*
 * Holds one day value as a string, with plain accessors.
 */
package com.peltemex.ds.beans;

public class ExchangeVipDayBean {

    public String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
