/*
 * Holds a wallet summary of three text values: today's invite income, the balance and today's
 * goods income. The values are independent, so setting one never updates another, and no total is
 * derived here.
 */
package com.peltemex.ds.beans;

public class WalletHomeBean {
    public String today_invite_income;
    public String balance;
    public String today_goods_income;

    public String getToday_invite_income() {
        return today_invite_income;
    }

    public void setToday_video_income(String today_invite_income) {
        this.today_invite_income = today_invite_income;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getToday_goods_income() {
        return today_goods_income;
    }

    public void setToday_goods_income(String today_goods_income) {
        this.today_goods_income = today_goods_income;
    }
}
