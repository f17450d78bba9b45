package com.peltemex.ds.beans;

/**
 * The current user's entry on a task; status is a string code.
 */
public class HelpInfoBean {

    /**
     * A string code, so compare it as text with equals.
     */
    public String status;

    public String getStatus() {
        return status;
    }
}
