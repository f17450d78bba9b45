/*
 * Holds seven public string fields, each readable and writable directly or through a matching
 * getter and setter. No method here checks, converts or combines the values, so every field keeps
 * exactly the text last stored and starts null.
 */
package com.peltemex.ds.beans;

public class MyGroupItemBean {

    public String id;
    public String name;
    public String avatar;
    public String new_msg;
    /**
     * The is_gen, is_pay and is_pwd values are strings, not booleans, so any test on them must
     * compare text and allow for null before a setter runs.
     */
    public String is_gen;
    public String is_pay;
    public String is_pwd;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getIs_gen() {
        return is_gen;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getIs_pwd() {
        return is_pwd;
    }

    public String getName() {
        return name;
    }

    public String getNew_msg() {
        return new_msg;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_gen(String is_gen) {
        this.is_gen = is_gen;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_pwd(String is_pwd) {
        this.is_pwd = is_pwd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_msg(String new_msg) {
        this.new_msg = new_msg;
    }
}
