/*
 * Wraps one list of HotVideoListItemBean; the list reference is stored and returned without
 * copying.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class FavoriteVideoListBean {

    public List<HotVideoListItemBean> list;

    public List<HotVideoListItemBean> getList() {
        return list;
    }

    public void setList(List<HotVideoListItemBean> list) {
        this.list = list;
    }
}
