/*
 * Holds one entry's string fields plus a nested SessionItemTargetBean, all with plain accessors.
 * target starts null, so code that reads through getTarget() must check it before calling into it.
 * Time appears in three string fields, time, time2 and update_at, each stored on its own, with
 * none derived from another here.
 */
package com.peltemex.ds.beans;

public class SessionItemBean {

    public String sid;
    public SessionItemTargetBean target;
    public String type;
    public String new_msg;
    public String new_msg_type;
    public String time;
    public String time2;
    public String update_at;
    /**
     * unread_count is text, so a numeric count needs parsing, and null or empty text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String unread_count;

    public String getNew_msg() {
        return new_msg;
    }

    public String getNew_msg_type() {
        return new_msg_type;
    }

    public String getSid() {
        return sid;
    }

    public SessionItemTargetBean getTarget() {
        return target;
    }

    public String getTime() {
        return time;
    }

    public String getTime2() {
        return time2;
    }

    public String getType() {
        return type;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setNew_msg(String new_msg) {
        this.new_msg = new_msg;
    }

    public void setNew_msg_type(String new_msg_type) {
        this.new_msg_type = new_msg_type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTarget(SessionItemTargetBean target) {
        this.target = target;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }
}
