/*
 * Wraps a list of MessageItemBean, which stays null until set.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class MessageBean {
    public List<MessageItemBean> list;

    public List<MessageItemBean> getList() {
        return this.list;
    }

    public void setList(List<MessageItemBean> list) {
        this.list = list;
    }
}
