/*
 * Holds two String counts, all_invite_count and today_invite_count, with plain accessors.
 */
package com.peltemex.ds.beans;

public class InviteStateBean {
    public String all_invite_count;
    /**
     * today_invite_count is not checked against all_invite_count, so a larger today value is
     * stored as given.
     */
    public String today_invite_count;

    public String getAll_invite_count() {
        return this.all_invite_count;
    }

    public String getToday_invite_count() {
        return this.today_invite_count;
    }

    public void setAll_invite_count(String all_invite_count) {
        this.all_invite_count = all_invite_count;
    }

    public void setToday_invite_count(String today_invite_count) {
        this.today_invite_count = today_invite_count;
    }
}
