package com.peltemex.ds.beans;

/**
 * Answer to a sent group message: the server id, and the seq the client sent, so the reply can be matched to its local row.
 */
public class CreateGroupMessageBean {

    public String id;
    /**
     * Echoes the seq made for the local row; match replies on it.
     */
    public String seq;

    public String getId() {
        return id;
    }

    public String getSeq() {
        return seq;
    }
}
