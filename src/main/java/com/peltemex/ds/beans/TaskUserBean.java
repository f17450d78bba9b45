package com.peltemex.ds.beans;

/**
 * The user who published a task.
 */
public class TaskUserBean {

    /**
     * Only uid and avatar; the publisher's name is not carried here.
     */
    public String uid;
    public String avatar;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
