/*
 * Holds one record as strings plus three nested parts, a TaskUserBean, a list of TaskStepBean and
 * a HelpInfoBean, each null until set. Price, counts and hours are strings here, while
 * PublishRewardBean keeps its matching price and verify_hour as double and int, so moving values
 * between the two needs parsing or formatting. Fields are public, so direct access and the
 * accessors have the same effect.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class TaskInfoBean {

    public String id;
    public String title;
    public String platform;
    public String devices;
    /**
     * price is text, so parse it before arithmetic; for example Double.parseDouble("1.50") gives
     * 1.5, and null or non-numeric text throws.
     */
    public String price;
    public String surplus_count;
    public String finish_count;
    public String verify_hour;
    public String share_url;
    public String condition;
    public String describe;
    public TaskUserBean user;
    /**
     * step_list is null until set, unlike PublishRewardBean's, which starts as an empty list, so
     * check it before iterating.
     */
    public List<TaskStepBean> step_list;

    /**
     * is_signed, status and is_fav are strings, so tests on them must compare text and allow for
     * null.
     */
    public String is_signed;
    public String status;
    public String is_fav;

    public String getCondition() {
        return condition;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDevices() {
        return devices;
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

    public String getShare_url() {
        return share_url;
    }

    public List<TaskStepBean> getStep_list() {
        return step_list;
    }

    public String getSurplus_count() {
        return surplus_count;
    }

    public String getTitle() {
        return title;
    }

    public TaskUserBean getUser() {
        return user;
    }

    public String getVerify_hour() {
        return verify_hour;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDevices(String devices) {
        this.devices = devices;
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

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setStep_list(List<TaskStepBean> step_list) {
        this.step_list = step_list;
    }

    public void setSurplus_count(String surplus_count) {
        this.surplus_count = surplus_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(TaskUserBean user) {
        this.user = user;
    }

    public void setVerify_hour(String verify_hour) {
        this.verify_hour = verify_hour;
    }


    public String getIs_signed() {
        return is_signed;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public String getStatus() {
        return status;
    }

    public void setIs_signed(String is_signed) {
        this.is_signed = is_signed;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * help_info is declared after the accessors but behaves like the other fields: public, and
     * null until set.
     */
    public HelpInfoBean help_info;

    public HelpInfoBean getHelp_info() {
        return help_info;
    }

    public void setHelp_info(HelpInfoBean help_info) {
        this.help_info = help_info;
    }
}
