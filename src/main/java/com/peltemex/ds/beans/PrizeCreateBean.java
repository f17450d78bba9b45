/*
 * Carries a single string, prize_id, readable directly or through its getter and null until
 * assigned.
 */
package com.peltemex.ds.beans;

public class PrizeCreateBean {

    public String prize_id;

    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }
}
