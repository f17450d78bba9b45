/*
 * Carries a single exists value as a String, with a plain getter and setter.
 */
package com.peltemex.ds.beans;

public class GroupNameExistsBean {
    public String exists;

    public String getExists() {
        return this.exists;
    }

    public void setExists(String exists) {
        this.exists = exists;
    }
}
