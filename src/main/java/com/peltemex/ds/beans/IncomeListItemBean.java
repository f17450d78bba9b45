/*
 * Holds one income entry in six public String fields with plain accessors. Amounts and the percent
 * value are text and are not checked against each other.
 */
package com.peltemex.ds.beans;

public class IncomeListItemBean {
    public String create_at;
    /**
     * from_username and username are distinct fields, and both may be null if unset.
     */
    public String from_username;
    /**
     * income, percent and price are stored independently; no method computes income from price and
     * percent, so callers cannot assume they are consistent.
     */
    public String income;
    public String percent;
    public String price;
    public String username;

    public String getCreate_at() {
        return this.create_at;
    }

    public String getFrom_username() {
        return this.from_username;
    }

    public String getIncome() {
        return this.income;
    }

    public String getPercent() {
        return this.percent;
    }

    public String getPrice() {
        return this.price;
    }

    public String getUsername() {
        return this.username;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
