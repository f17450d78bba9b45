package com.peltemex.ds.beans;

/**
 * A group in the group picker; select is the local tick.
 */
public class GroupInfoBean {

    public String id;
    public String name;
    public String avatar;
    /**
     * Local only. It is false on every parsed row unless the response carries a select key, so
     * ticks do not survive a reload.
     */
    public boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
