/*
 * Pairs a list of PrizeItemBean entries with a note string; both start null, and getList returns
 * the stored list itself rather than a new one.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class PrizeListBean {


    public List<PrizeItemBean> list;
    public String note;

    public List<PrizeItemBean> getList() {
        return list;
    }

    public String getNote() {
        return note;
    }

    public void setList(List<PrizeItemBean> list) {
        this.list = list;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
