/*
 * Wraps one list of MyPrizeItemBean entries; the field starts null, and the getter returns the
 * stored list itself, so changes to it are seen by every holder.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class MyPrizeListBean {

    public List<MyPrizeItemBean> list;


    public List<MyPrizeItemBean> getList() {
        return list;
    }

    public void setList(List<MyPrizeItemBean> list) {
        this.list = list;
    }
}
