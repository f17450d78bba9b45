/*
 * Carries three string values side by side with no logic linking them; each field is public, so
 * callers may skip the accessors, and every field stays null until set.
 */
package com.peltemex.ds.beans;

public class AgentHomeBean {

    /**
     * Values named as counts or income are held as strings; nothing here parses or checks them.
     */
    public String family_user_count;
    public String today_income;
    public String today_invite_count;

    public String getFamily_user_count() {
        return family_user_count;
    }

    public String getToday_income() {
        return today_income;
    }

    public String getToday_invite_count() {
        return today_invite_count;
    }

    public void setFamily_user_count(String family_user_count) {
        this.family_user_count = family_user_count;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public void setToday_invite_count(String today_invite_count) {
        this.today_invite_count = today_invite_count;
    }
}
