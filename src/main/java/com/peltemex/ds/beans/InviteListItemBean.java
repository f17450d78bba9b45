/*
 * Holds one invite entry as three Strings: create_at, from_username and username.
 */
package com.peltemex.ds.beans;

public class InviteListItemBean {
    public String create_at;
    /**
     * from_username and username are separate fields; nothing here requires them to differ or to
     * be non-null.
     */
    public String from_username;
    public String username;

    public String getCreate_at() {
        return this.create_at;
    }

    public String getFrom_username() {
        return this.from_username;
    }

    public String getUsername() {
        return this.username;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
