/*
 * Holds the other user of a chat session, uid, name and avatar, as strings; unlike most beans
 * here, each field also has a setter.
 */
package com.peltemex.ds.beans;

/**
 * The other user of a chat session.
 */
public class SessionItemTargetBean {

    public String uid;
    public String username;
    public String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
