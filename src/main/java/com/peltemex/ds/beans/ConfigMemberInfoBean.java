/*
 * Holds the membership prices of the app config as strings, one per plan length, each with a plain
 * getter; nothing here parses or checks them.
 */
package com.peltemex.ds.beans;

/**
 * Membership price table of the app config.
 */
public class ConfigMemberInfoBean {

    public String month1;
    public String month2;
    public String month3;
    public String month6;
    public String year1;
    public String year2;
    public String year3;
    /**
     * forever takes the place that year6 has in DsConfigMemberInfoBean.
     */
    public String forever;

    public String getMonth1() {
        return month1;
    }

    public String getMonth2() {
        return month2;
    }

    public String getMonth3() {
        return month3;
    }

    public String getMonth6() {
        return month6;
    }

    public String getYear1() {
        return year1;
    }

    public String getYear2() {
        return year2;
    }

    public String getYear3() {
        return year3;
    }

    public String getForever() {
        return forever;
    }
}
