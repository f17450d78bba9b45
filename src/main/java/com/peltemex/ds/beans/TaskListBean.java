/*
 * Holds nine fields, eight strings and one TaskUserBean, with plain accessors. It shares several
 * names with TaskInfoBean, such as id, title, platform, price, surplus_count, finish_count and
 * user, but not its type, so values must be copied field by field.
 */
package com.peltemex.ds.beans;

public class TaskListBean {

    public String id;
    public String cate_name;
    public String title;
    public String platform;
    public String price;
    public String surplus_count;
    public String finish_count;
    public String tag_3;
    /**
     * user is null until set, so code reading getUser() must check it before reaching its fields.
     */
    public TaskUserBean user;

    public String getCate_name() {
        return cate_name;
    }

    public String getFinish_count() {
        return finish_count;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrice() {
        return price;
    }

    public String getSurplus_count() {
        return surplus_count;
    }

    public String getTag_3() {
        return tag_3;
    }

    public String getTitle() {
        return title;
    }

    public TaskUserBean getUser() {
        return user;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setFinish_count(String finish_count) {
        this.finish_count = finish_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSurplus_count(String surplus_count) {
        this.surplus_count = surplus_count;
    }

    public void setTag_3(String tag_3) {
        this.tag_3 = tag_3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(TaskUserBean user) {
        this.user = user;
    }
}
