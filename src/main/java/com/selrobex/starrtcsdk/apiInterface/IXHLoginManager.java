package com.selrobex.starrtcsdk.apiInterface;

/**
 * Log in to and out of the SDK's servers, and hear about the connection.
 */
public interface IXHLoginManager {
    void addListener(IXHLoginManagerListener listener);
    void login(String authKey, IXHResultCallback callback);
    void loginPublic(IXHResultCallback callback);
    void loginFree(IXHResultCallback callback);
    void logout();
    /**
     * Called by XHClient.clear() when it drops every manager.
     */
    void clear();
}
