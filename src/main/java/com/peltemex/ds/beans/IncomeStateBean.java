/*
 * Holds two String values, all_income and all_income_count, with plain accessors.
 */
package com.peltemex.ds.beans;

public class IncomeStateBean {
    public String all_income;
    /**
     * all_income_count is text; parse it before using it as a number, for example as a divisor,
     * and handle null and "0".
     */
    public String all_income_count;

    public String getAll_income() {
        return this.all_income;
    }

    public String getAll_income_count() {
        return this.all_income_count;
    }

    public void setAll_income(String all_income) {
        this.all_income = all_income;
    }

    public void setAll_income_count(String all_income_count) {
        this.all_income_count = all_income_count;
    }
}
