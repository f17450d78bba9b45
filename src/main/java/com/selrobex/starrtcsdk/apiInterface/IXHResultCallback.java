package com.selrobex.starrtcsdk.apiInterface;

/**
 * The answer to one asynchronous request: success with its data, or failed with the error text.
 */
public interface IXHResultCallback {
    /**
     * data is untyped; its type depends on the request that was made.
     */
    void success(Object data);
    void failed(String errMsg);
}
