package com.peltemex.ds.beans;

import java.util.List;

/**
 * A page of a list answer. The list may be null when the answer has none.
 */
public class BaseListBean<T> {

    public List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Keeps the given reference itself, so later changes to that list show here.
        this.list = list;
    }
}
