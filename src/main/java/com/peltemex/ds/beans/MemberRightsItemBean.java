package com.peltemex.ds.beans;

/**
 * One row of the membership rights table: the right's name (n) and its value for each membership column (a, m, y).
 */
public class MemberRightsItemBean {

    public String n;
    /**
     * Each of a, m and y is this right's value in one membership column.
     */
    public String a;
    public String m;
    public String y;

    public String getN() {
        return n;
    }

    public String getA() {
        return a;
    }

    public String getM() {
        return m;
    }

    public String getY() {
        return y;
    }
}
