/*
 * Wraps a list of InviteListItemBean, which stays null until set.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class InviteListBean {
    public List<InviteListItemBean> list;

    public List<InviteListItemBean> getList() {
        return this.list;
    }

    public void setList(List<InviteListItemBean> list) {
        this.list = list;
    }
}
