/*
 * Holds one order row as public strings with getters only; OrderContainerBean pages a list of
 * them.
 */
package com.peltemex.ds.beans;

/**
 * An order row; status is "0".."3".
 */
public class OrderBean {

    public String id;
    public String status;
    public String status_text;
    public String title;
    public String pic;
    public String price;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
