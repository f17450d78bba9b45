/*
 * Pairs a master_uid string with a list of GroupMembersBean through plain getters and setters;
 * setList stores the caller's list itself, not a copy.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class GroupMembersWrapperBean {

    public String master_uid;
    public List<GroupMembersBean> list;

    public String getMaster_uid() {
        return master_uid;
    }

    public void setMaster_uid(String master_uid) {
        this.master_uid = master_uid;
    }

    public List<GroupMembersBean> getList() {
        return list;
    }

    public void setList(List<GroupMembersBean> list) {
        this.list = list;
    }
}
