package com.peltemex.ds.beans;

/**
 * A member row of a group.
 */
public class GroupMembersBean {

    public String id;
    public String uid;
    public String username;
    public String avatar;
    public String sex;
    public String age;
    public String province;
    public String city;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
