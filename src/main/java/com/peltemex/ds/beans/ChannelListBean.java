/*
 * Wraps one list of ChannelListItemBean; the accessors store and return that list reference
 * without copying.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class ChannelListBean {

    public List<ChannelListItemBean> list;

    public List<ChannelListItemBean> getList() {
        return list;
    }

    public void setList(List<ChannelListItemBean> list) {
        this.list = list;
    }
}
