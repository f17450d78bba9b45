/*
 * Carries today's and yesterday's income as text with plain accessors. It has the same fields as
 * WalletAccountFlowBean, but the two types are unrelated and one cannot be passed where the other
 * is expected.
 */
package com.peltemex.ds.beans;

public class WalletIncomeStatBean {
    public String today_income;
    public String yesterday_income;

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public String getYesterday_income() {
        return yesterday_income;
    }

    public void setYesterday_income(String yesterday_income) {
        this.yesterday_income = yesterday_income;
    }
}
