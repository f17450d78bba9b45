/*
 * Wraps a list of WithdrawListItemBean records. The list is stored and returned by reference and
 * is null until set.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class WithDrawListBean {

    public List<WithdrawListItemBean> list;

    public List<WithdrawListItemBean> getList() {
        return list;
    }

    public void setList(List<WithdrawListItemBean> list) {
        this.list = list;
    }
}
