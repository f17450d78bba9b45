/*
 * Carries two income figures, today's and yesterday's, as text with a getter and setter each.
 * Nothing here computes, compares or parses them, and both start null.
 */
package com.peltemex.ds.beans;

public class WalletAccountFlowBean {
    public String yesterday_income;
    public String today_income;

    public String getYesterday_income() {
        return yesterday_income;
    }

    public void setYesterday_income(String yesterday_income) {
        this.yesterday_income = yesterday_income;
    }

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }
}
