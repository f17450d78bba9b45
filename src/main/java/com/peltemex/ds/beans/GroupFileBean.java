/*
 * Extends BaseListBean typed to GroupFileItemBean, adding a single master_uid string with getter
 * and setter.
 */
package com.peltemex.ds.beans;

public class GroupFileBean extends BaseListBean<GroupFileItemBean>{

    public String master_uid;

    public String getMaster_uid() {
        return master_uid;
    }

    public void setMaster_uid(String master_uid) {
        this.master_uid = master_uid;
    }
}
