/*
 * Holds one group session row as fifteen public String fields with plain accessors. Flags and
 * counts are stored as text exactly as set, and no method relates one field to another.
 */
package com.peltemex.ds.beans;

public class GroupSessionItemBean {
    public String create_at;
    /**
     * is_gen, is_join, is_pay, is_pwd and is_top are Strings, not booleans, so callers test them
     * by comparing text and must handle null when a flag was never set.
     */
    public String is_gen;
    public String is_join;
    public String is_pay;
    public String is_pwd;
    public String is_top;
    /**
     * msg and time are stored apart from create_at; nothing here keeps them consistent.
     */
    public String msg;
    public String qid;
    public String qun_avatar;
    public String qun_master_uid;
    public String qun_name;
    public String time;
    /**
     * type is a String here, unlike the int type of GroupMessageItemBean, so the two cannot be
     * compared without converting one of them.
     */
    public String type;
    /**
     * unread_count and user_count are text: compared as Strings, "9" sorts after "10", so parse
     * them before ordering or summing.
     */
    public String unread_count;
    public String user_count;

    public String getCreate_at() {
        return this.create_at;
    }

    public String getIs_gen() {
        return this.is_gen;
    }

    public String getIs_join() {
        return this.is_join;
    }

    public String getIs_pay() {
        return this.is_pay;
    }

    public String getIs_pwd() {
        return this.is_pwd;
    }

    public String getIs_top() {
        return this.is_top;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getQid() {
        return this.qid;
    }

    public String getQun_avatar() {
        return this.qun_avatar;
    }

    public String getQun_master_uid() {
        return this.qun_master_uid;
    }

    public String getQun_name() {
        return this.qun_name;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public String getUnread_count() {
        return this.unread_count;
    }

    public String getUser_count() {
        return this.user_count;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setIs_gen(String is_gen) {
        this.is_gen = is_gen;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_pwd(String is_pwd) {
        this.is_pwd = is_pwd;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setQun_avatar(String qun_avatar) {
        this.qun_avatar = qun_avatar;
    }

    public void setQun_master_uid(String qun_master_uid) {
        this.qun_master_uid = qun_master_uid;
    }

    public void setQun_name(String qun_name) {
        this.qun_name = qun_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }
}
