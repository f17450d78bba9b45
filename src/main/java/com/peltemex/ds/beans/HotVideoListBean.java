/*
 * Pairs a list of HotVideoListItemBean with one HotVideoListStateBean in stat. Both are null until
 * set.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class HotVideoListBean {
    public List<HotVideoListItemBean> list;
    public HotVideoListStateBean stat;

    public List<HotVideoListItemBean> getList() {
        return this.list;
    }

    public HotVideoListStateBean getStat() {
        return this.stat;
    }

    public void setList(List<HotVideoListItemBean> list) {
        this.list = list;
    }

    /**
     * Stores the given stat object by reference; the parameter name differs from the field name
     * but the effect is a direct assignment.
     */
    public void setStat(HotVideoListStateBean hotVideoListStateBean) {
        this.stat = hotVideoListStateBean;
    }
}
