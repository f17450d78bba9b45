/*
 * Wraps one list of SessionItemBean entries; the field starts null, and the getter hands back the
 * stored list itself.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class SessionBean {


    public List<SessionItemBean> list;

    public List<SessionItemBean> getList() {
        return list;
    }

    public void setList(List<SessionItemBean> list) {
        this.list = list;
    }

}
