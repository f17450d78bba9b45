package com.peltemex.ds.beans;

/**
 * The code another user enters to join the family.
 */
public class FamilyCodeBean {

    /**
     * Null when the response carries no code key.
     */
    public String code;

    public String getCode() {
        return code;
    }
}
