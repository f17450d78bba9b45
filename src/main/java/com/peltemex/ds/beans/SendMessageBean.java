/*
 * Holds five string identifiers with plain accessors; none is parsed or checked, and each starts
 * null.
 */
package com.peltemex.ds.beans;

public class SendMessageBean {

    public String uid;
    public String sid;
    public String mid;
    public String target_uid;
    /**
     * seq is a string, so ordering by it needs numeric parsing, since compared as text "10" sorts
     * before "9".
     */
    public String seq;


    public String getMid() {
        return mid;
    }

    public String getSeq() {
        return seq;
    }

    public String getSid() {
        return sid;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public String getUid() {
        return uid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
