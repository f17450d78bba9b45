package com.selrobex.starrtcsdk.apiInterface;

/**
 * Reports an SDK error: its text and any data that goes with it.
 */
public interface IXHErrorCallback {
    /**
     * data is untyped; its type depends on the error being reported.
     */
    void error(String errMsg, Object data);
}
