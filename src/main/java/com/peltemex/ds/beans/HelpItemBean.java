package com.peltemex.ds.beans;

import java.util.List;

/**
 * One submission on a task as its publisher examines it: who submitted, its status ("2" awaiting
 * examination, "3" passed, "4" rejected), when, and the task's steps with the answers in them (a
 * text answer in content, a screenshot's URL in url).
 */
public class HelpItemBean {
    public String id;
    public String uid;
    public String username;
    public String status;
    public String submit_time;
    /**
     * The task's own steps, each holding this submission's answer in content or url. It is null if
     * the response omits it.
     */
    public List<TaskStepBean> step_list;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public List<TaskStepBean> getStep_list() {
        return step_list;
    }
}
