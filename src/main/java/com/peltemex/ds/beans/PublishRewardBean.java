/*
 * Gathers a set of values in typed fields: most numbers are int or double, unlike the string-only
 * beans around it, and two have a parallel string form, cate with cateStr and help_type with
 * help_type_str. It implements Serializable, and its step list holds TaskStepBean, which is
 * Serializable too, so an instance can go through Java serialization as long as the list stored in
 * it is serializable. The setters only assign, so nothing keeps each numeric value and its string
 * form in step.
 */
package com.peltemex.ds.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishRewardBean implements Serializable {

    /**
     * cateStr and cate are stored independently; setCate does not update cateStr, so callers must
     * set both to keep them matching.
     */
    public String cateStr;
    public int cate;
    public String platform;

    public String title;
    public String describe;
    /**
     * price is a double, so decimal amounts are binary approximations; for example 0.1 + 0.2
     * yields 0.30000000000000004, so format the value before showing it.
     */
    public double price;
    public int device;

    /**
     * The int fields default to 0 rather than null, so an unset value cannot be told apart from an
     * explicit 0.
     */
    public int help_num;
    public int verify_hour;
    public int end_time;
    public int doing_hour;
    public int help_type;

    /**
     * help_type_str is a separate field; setHelp_type leaves it unchanged.
     */
    public String help_type_str;

    public String condition;
    /**
     * step_list starts as an empty ArrayList, so getStep_list returns an empty list rather than
     * null until setStep_list replaces it, and the setter may store null or any other list.
     */
    public List<TaskStepBean> step_list = new ArrayList<TaskStepBean>();


    public int getCate() {
        return cate;
    }

    public String getCateStr() {
        return cateStr;
    }

    public String getCondition() {
        return condition;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDevice() {
        return device;
    }

    public int getDoing_hour() {
        return doing_hour;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getHelp_num() {
        return help_num;
    }

    public int getHelp_type() {
        return help_type;
    }

    public String getHelp_type_str() {
        return help_type_str;
    }

    public String getPlatform() {
        return platform;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Returns the live list, so steps added through it change this bean directly.
     */
    public List<TaskStepBean> getStep_list() {
        return step_list;
    }

    public String getTitle() {
        return title;
    }

    public int getVerify_hour() {
        return verify_hour;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setCateStr(String cateStr) {
        this.cateStr = cateStr;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setDoing_hour(int doing_hour) {
        this.doing_hour = doing_hour;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setHelp_num(int help_num) {
        this.help_num = help_num;
    }

    public void setHelp_type(int help_type) {
        this.help_type = help_type;
    }

    public void setHelp_type_str(String help_type_str) {
        this.help_type_str = help_type_str;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStep_list(List<TaskStepBean> step_list) {
        this.step_list = step_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerify_hour(int verify_hour) {
        this.verify_hour = verify_hour;
    }
}
