/*
 * Holds one message's event name, uid, qid and sid values, text, time and group display fields,
 * all as Strings with plain accessors. This class requires no field, so a message may carry an
 * event with any mix of the other fields left null. Nothing here checks that a field fits the
 * event.
 */
package com.peltemex.ds.beans;

public class WsMessageBean {
    /**
     * No set of allowed event values is defined here, so a caller comparing event must match the
     * exact string.
     */
    public String event;
    public String uid;
    public String msg;
    public String qid;
    /**
     * time is text, not a number or date, so computing intervals needs parsing first.
     */
    public String time;
    public String sid;
    public String qun_avatar;
    public String qun_name;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getQun_avatar() {
        return qun_avatar;
    }

    public void setQun_avatar(String qun_avatar) {
        this.qun_avatar = qun_avatar;
    }

    public String getQun_name() {
        return qun_name;
    }

    public void setQun_name(String qun_name) {
        this.qun_name = qun_name;
    }
}
