/*
 * Gathers an avatar, a balance, a user id and a user name as four public strings with pass-through
 * getters and setters.
 */
package com.peltemex.ds.beans;

public class ChargeInfoBean {

    public String avatar;
    public String my_balance;
    /**
     * The id is a string, so comparing two ids needs equals rather than ==.
     */
    public String uid;
    public String username;

    public String getAvatar() {
        return avatar;
    }

    public String getMy_balance() {
        return my_balance;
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

    public void setMy_balance(String my_balance) {
        this.my_balance = my_balance;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
