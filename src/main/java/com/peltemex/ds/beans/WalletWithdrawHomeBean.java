/*
 * Pairs a zfb value with a balance, both held as text with plain accessors; no checks or
 * conversions happen here.
 */
package com.peltemex.ds.beans;

public class WalletWithdrawHomeBean {
    public String zfb;
    public String balance;

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
