/*
 * Describes one entry with an avatar, a uid, a username and a list of tag strings.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class CustomerServiceItemBean {

    public String avatar;
    /**
     * The tag list is stored and returned as the same reference, so it may be null, and edits to
     * it reach every caller holding it.
     */
    public List<String> tags;
    public String uid;
    public String username;

    public String getAvatar() {
        return avatar;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
