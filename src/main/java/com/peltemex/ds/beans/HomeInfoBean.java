/*
 * Holds a user's home details in twenty-three public fields: tags is a List of String and every
 * other field is a String. Several field names match those in HomeIndexBean, but the two classes
 * share no type, and a value set on one is not seen by the other.
 */
package com.peltemex.ds.beans;

import java.util.List;

public class HomeInfoBean {
    /**
     * age is text, not a number, and is not derived from any birthday value.
     */
    public String age;
    public String avatar;
    public String city;
    public String fans_count;
    /**
     * feeds_count and private_feeds_count are separate Strings; neither is computed from the
     * other.
     */
    public String feeds_count;
    public String follow_count;
    public String home_img;
    public String intro;
    /**
     * is_call_ing, is_follow, is_free_callme, is_online and is_wu_rao are Strings holding flags,
     * so each test is a text comparison, and null means the field was never set.
     */
    public String is_call_ing;
    public String is_follow;
    public String is_free_callme;
    public String is_online;
    public String is_wu_rao;
    public String private_feeds_count;
    public String province;
    public String qq;
    public String sex;
    /**
     * tags is null until set; an empty list and null are distinct states callers must both handle.
     */
    public List<String> tags;
    public String uid;
    public String username;
    /**
     * video_per_minute and voice_per_minute are kept as text and must be parsed before any
     * arithmetic.
     */
    public String video_per_minute;
    public String voice_per_minute;
    public String vx;

    public String getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getCity() {
        return this.city;
    }

    public String getFans_count() {
        return this.fans_count;
    }

    public String getFeeds_count() {
        return this.feeds_count;
    }

    public String getFollow_count() {
        return this.follow_count;
    }

    public String getHome_img() {
        return this.home_img;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getIs_call_ing() {
        return this.is_call_ing;
    }

    public String getIs_follow() {
        return this.is_follow;
    }

    public String getIs_free_callme() {
        return this.is_free_callme;
    }

    public String getIs_online() {
        return this.is_online;
    }

    public String getIs_wu_rao() {
        return this.is_wu_rao;
    }

    public String getPrivate_feeds_count() {
        return this.private_feeds_count;
    }

    public String getProvince() {
        return this.province;
    }

    public String getQq() {
        return this.qq;
    }

    public String getSex() {
        return this.sex;
    }

    /**
     * Returns the stored list itself; adding to or removing from the result changes this bean's
     * tags.
     */
    public List<String> getTags() {
        return this.tags;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUsername() {
        return this.username;
    }

    public String getVideo_per_minute() {
        return this.video_per_minute;
    }

    public String getVoice_per_minute() {
        return this.voice_per_minute;
    }

    public String getVx() {
        return this.vx;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setFeeds_count(String feeds_count) {
        this.feeds_count = feeds_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public void setHome_img(String home_img) {
        this.home_img = home_img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_call_ing(String is_call_ing) {
        this.is_call_ing = is_call_ing;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_free_callme(String is_free_callme) {
        this.is_free_callme = is_free_callme;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public void setIs_wu_rao(String is_wu_rao) {
        this.is_wu_rao = is_wu_rao;
    }

    public void setPrivate_feeds_count(String private_feeds_count) {
        this.private_feeds_count = private_feeds_count;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear
     * here.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideo_per_minute(String video_per_minute) {
        this.video_per_minute = video_per_minute;
    }

    public void setVoice_per_minute(String voice_per_minute) {
        this.voice_per_minute = voice_per_minute;
    }

    public void setVx(String vx) {
        this.vx = vx;
    }
}
