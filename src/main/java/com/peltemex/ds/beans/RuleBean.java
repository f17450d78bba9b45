package com.peltemex.ds.beans;

/**
 * A rules page, as html.
 */
public class RuleBean {

    /**
     * One html string, the same shape as the other rules and terms pages.
     */
    public String html;

    public String getHtml() {
        return html;
    }
}
