/*
 * Pairs a balance and an end time with one nested DsConfigMemberInfoBean object.
 */
package com.peltemex.ds.beans;

public class DsMemberInfoBean {

    public String balance;//余额
    /**
     * The field called list holds a single DsConfigMemberInfoBean object, not a collection.
     */
    public DsConfigMemberInfoBean list;
    public String vip_end;//到期时间

    public String getBalance() {
        return balance;
    }

    public DsConfigMemberInfoBean getList() {
        return list;
    }

    public String getVip_end() {
        return vip_end;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setList(DsConfigMemberInfoBean list) {
        this.list = list;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }
}
