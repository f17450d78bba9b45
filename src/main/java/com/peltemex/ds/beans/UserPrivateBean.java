package com.peltemex.ds.beans;

/**
 * The privacy terms page, as html.
 */
public class UserPrivateBean {

    /**
     * One html string, the same shape as RuleBean and UserRuleBean.
     */
    public String html;

    public String getHtml() {
        return html;
    }
}
