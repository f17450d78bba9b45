/*
 * Holds two strings, a pay info value and a URL, exposed both as public fields and through
 * pass-through accessors.
 */
package com.peltemex.ds.beans;

public class AlipayResultBean {

    public String payInfo;
    public String url;

    public String getPayInfo() {
        return payInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
