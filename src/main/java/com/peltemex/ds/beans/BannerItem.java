package com.peltemex.ds.beans;

/**
 * One banner of the home carousel; url is where a tap leads.
 */
public class BannerItem {

    /**
     * Both fields are null until assigned; the getters return them unchanged.
     */
    public String pic;
    public String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
