package com.peltemex.ds.beans;

/**
 * The user agreement page, as html.
 */
public class UserRuleBean {

    /**
     * One html string, the same shape as RuleBean and UserPrivateBean.
     */
    public String html;

    public String getHtml() {
        return html;
    }
}
