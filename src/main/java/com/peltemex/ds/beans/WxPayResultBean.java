package com.peltemex.ds.beans;

/**
 * A WeChat pay order: the pay info string and a url.
 */
public class WxPayResultBean {

    /**
     * Kept exactly as the server sends it; nothing here parses it.
     */
    public String payInfo;
    public String url;

    public String getPayInfo() {
        return payInfo;
    }

    public String getUrl() {
        return url;
    }
}
