/*
 * Holds one goods row as public string fields, each with a getter only.
 */
package com.peltemex.ds.beans;

/**
 * A goods row. Price and counts are strings.
 */
public class GoodsItemBean {

    public String id;
    public String pic;
    public String title;
    /**
     * Price, buy_count, file_count and duration are all strings, so any sum or comparison must
     * parse them first.
     */
    public String price;
    public String buy_count;
    public String file_count;
    /**
     * status and status_text are kept side by side; nothing here ties one to the other.
     */
    public String status;
    public String status_text;
    public String src;
    public String duration;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public String getFile_count() {
        return file_count;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getSrc() {
        return src;
    }

    public String getDuration() {
        return duration;
    }
}
