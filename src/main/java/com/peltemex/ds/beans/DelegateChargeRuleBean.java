/*
 * Holds one rule string with a plain getter and setter.
 */
package com.peltemex.ds.beans;

public class DelegateChargeRuleBean {

    public String rule;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
