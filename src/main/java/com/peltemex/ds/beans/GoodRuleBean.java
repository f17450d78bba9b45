package com.peltemex.ds.beans;

/**
 * The goods rules page, as html.
 */
public class GoodRuleBean {

    /**
     * Same shape as RuleBean, UserRuleBean and UserPrivateBean: one html string.
     */
    public String html;

    public String getHtml() {
        return html;
    }
}
