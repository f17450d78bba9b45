/*
 * Describes one money record as six independent strings, with a getter and setter per field that
 * pass values through unchanged. Nothing ties the amounts together: income is not computed from
 * pay_money and percentage here, so any consistency between them depends on whoever fills the
 * object.
 */
package com.peltemex.ds.beans;

public class AgentMoneyRecordBean {

    public String from_user;
    public String income;
    public String pay_money;
    /**
     * The time is kept as raw text, with no format enforced.
     */
    public String pay_time;
    public String pay_user;
    public String percentage;

    public String getFrom_user() {
        return from_user;
    }

    public String getIncome() {
        return income;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_user() {
        return pay_user;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_user(String pay_user) {
        this.pay_user = pay_user;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
