package com.peltemex.ds.beans;

/**
 * Play address of a hot video.
 */
public class AliVideoUrlBean {

    /**
     * Null until assigned, as with any Java reference field.
     */
    public String src;

    public String getSrc() {
        return src;
    }
}
