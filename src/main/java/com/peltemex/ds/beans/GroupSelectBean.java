/*
 * Holds two lists of GroupInfoBean, list and my_qun_list, and reports their combined size.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class GroupSelectBean {
    public List<GroupInfoBean> list;
    public List<GroupInfoBean> my_qun_list;

    /**
     * A null list counts as empty. With my_qun_list of 2 entries and list null, the result is 2 +
     * 0 = 2. Only sizes are added, so an entry present in both lists is counted twice.
     */
    public int getCount() {
        List<GroupInfoBean> myQunList = this.my_qun_list;
        int listSize = 0;
        int size = myQunList == null ? 0 : myQunList.size();
        List<GroupInfoBean> list = this.list;
        if (list != null) {
            listSize = list.size();
        }
        return size + listSize;
    }

    public List<GroupInfoBean> getList() {
        return this.list;
    }

    public List<GroupInfoBean> getMy_qun_list() {
        return this.my_qun_list;
    }

    public void setList(List<GroupInfoBean> list) {
        this.list = list;
    }

    public void setMy_qun_list(List<GroupInfoBean> my_qun_list) {
        this.my_qun_list = my_qun_list;
    }
}
