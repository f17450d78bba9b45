package com.selrobex.starrtcsdk.socket;

/**
 * The error text handed to listeners for an error id the engine or a scheduler reported. The ids
 * are passed on as they are; null stays null.
 */
public class StarErrorCode {
    /**
     * Returns the same reference it is given, so listeners see exactly the id that was reported.
     */
    public static String getErrorCode(String errorId) {
        return errorId;
    }
}
