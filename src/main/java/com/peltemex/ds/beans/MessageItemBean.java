/*
 * Holds one message entry in nine public fields: eight Strings plus a SessionItemTargetBean in
 * user. Accessors store and return values as given, with no parsing or checks.
 */
package com.peltemex.ds.beans;

public class MessageItemBean {
    /**
     * duration is text, so parse it before arithmetic and handle null for messages where it was
     * never set.
     */
    public String duration;
    public String id;
    /**
     * is_my is a String flag, so it is tested by comparing text rather than as a boolean.
     */
    public String is_my;
    public String msg;
    public String pic;
    public String time;
    /**
     * time and time2 are independent Strings; nothing derives one from the other.
     */
    public String time2;
    /**
     * type is a String here, unlike the int type in GroupMessageItemBean.
     */
    public String type;
    /**
     * user holds a reference to a SessionItemTargetBean and is null until set.
     */
    public SessionItemTargetBean user;

    public String getDuration() {
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public String getIs_my() {
        return this.is_my;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getPic() {
        return this.pic;
    }

    public String getTime() {
        return this.time;
    }

    public String getTime2() {
        return this.time2;
    }

    public String getType() {
        return this.type;
    }

    public SessionItemTargetBean getUser() {
        return this.user;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_my(String is_my) {
        this.is_my = is_my;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    /**
     * Stores the given object by reference, so changes made to it elsewhere show through getUser.
     */
    public void setUser(SessionItemTargetBean sessionItemTargetBean) {
        this.user = sessionItemTargetBean;
    }
}
