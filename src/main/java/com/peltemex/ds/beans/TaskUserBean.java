package com.peltemex.ds.beans;

/**
 * The user who published a task.
 */
public class TaskUserBean {

    public String uid;
    public String username;
    public String avatar;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
