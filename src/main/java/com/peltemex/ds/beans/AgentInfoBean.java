/*
 * Groups six string values, a balance, two percentages and three daily figures, into one plain
 * holder whose accessors simply read and write the public fields. No value is parsed, checked or
 * defaulted, so a field left unset reads as null and numeric text comes back exactly as it was
 * stored.
 */
package com.peltemex.ds.beans;

public class AgentInfoBean {

    public String balance;
    /**
     * Both percentage fields are plain strings, so their format, whether with a percent sign or as
     * a fraction, is not fixed by this class.
     */
    public String percent_channel;
    public String percent_self;
    public String today_income;
    public String today_income_count;
    public String today_invite_count;

    public String getBalance() {
        return balance;
    }

    public String getPercent_channel() {
        return percent_channel;
    }

    public String getPercent_self() {
        return percent_self;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getToday_income_count() {
        return today_income_count;
    }

    public String getToday_invite_count() {
        return today_invite_count;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPercent_channel(String percent_channel) {
        this.percent_channel = percent_channel;
    }

    public void setPercent_self(String percent_self) {
        this.percent_self = percent_self;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public void setToday_income_count(String today_income_count) {
        this.today_income_count = today_income_count;
    }

    public void setToday_invite_count(String today_invite_count) {
        this.today_invite_count = today_invite_count;
    }
}
