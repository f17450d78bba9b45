package com.peltemex.ds.beans;

/**
 * An order row; status is "0".."3".
 */
public class OrderBean {

    public String id;
    public String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
