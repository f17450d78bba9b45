/*
 * Holds three strings, no, type and body, set once through the constructor, and turns a list of
 * instances into a JSON array with Gson using the field names as keys.
 */
package com.peltemex.ds.beans;

import com.google.gson.Gson;

import java.util.List;

public class TaskStepInner {

    public String no;
    public String type;
    public String body;


    public TaskStepInner(String no, String type, String body) {
        this.no = no;
        this.type = type;
        this.body = body;
    }

    /**
     * Builds a new Gson on each call; a list with one step ("1", "text", "hi") becomes
     * [{"no":"1","type":"text","body":"hi"}], and null fields are left out because Gson omits
     * nulls by default.
     */
    public static String toJson(List<TaskStepInner> taskStepList) {
        return new Gson().toJson(taskStepList);
    }
}
