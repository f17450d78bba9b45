/*
 * Routes login requests to SelroBexCore and reports their outcome once through a stored callback.
 * The login methods store the callback and then call core.login. The listener registered in
 * addListener completes that callback on login success, failure or reconnect, and forwards
 * connection, kick and logout events to the app listener. addListener must be called before login,
 * or the callback is never completed.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHLoginManager;
import com.selrobex.starrtcsdk.apiInterface.IXHLoginManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarUserStatusListener;

/**
 * Forwards SelroBexCore user status events to one app listener and holds at most one pending login
 * callback, which is fired once and then cleared.
 */
@KeepMe
public class XHLoginManager implements IXHLoginManager {

    public SelroBexCore core;
    public static XHLoginManager instance;
    public IXHLoginManagerListener loginManagerListener;
    /**
     * Completed by the first of login success, login failure or reconnect, then set to null.
     */
    public IXHResultCallback loginCallback;

    public XHLoginManager(){
        core = SelroBexCore.getInstance();
    }

    public static XHLoginManager getInstance(){
        if(instance ==null){
            instance = new XHLoginManager();
        }
        return instance;
    }

    /**
     * Drops the singleton, listener, core and any waiting login callback without calling it.
     */
    public void clear(){
        instance = null;
        if(loginManagerListener !=null){
            loginManagerListener =null;
        }
        core = null;
        if(loginCallback !=null){
            loginCallback =null;
        }
    }

    /**
     * Listener calls are guarded by null checks, so a null app listener only disables event
     * forwarding.
     */
    public void addListener(IXHLoginManagerListener xhLoginManagerListener){
        this.loginManagerListener = xhLoginManagerListener;
        core.addUserStatusListener(new IStarUserStatusListener() {

            @Override
            public void onLoginSuccess() {
                if(loginCallback !=null){
                    loginCallback.success(null);
                    loginCallback =null;
                }
            }

            @Override
            public void onLoginFailed(String res) {
                if(loginCallback !=null){
                    // Used when the core reports a failure with a null reason.
                    String error = "login error";
                    if(res!=null){
                        error = res;
                    }
                    loginCallback.failed(error);
                    loginCallback =null;
                }
            }

            @Override
            public void onReconnected() {
                if(loginManagerListener !=null){
                    loginManagerListener.onConnectionStateChanged(XHConstants.XHSDKConnectionState.SDKConnectionStateReconnect);
                }
                // A reconnect also completes a waiting login as a success.
                if(loginCallback !=null){
                    loginCallback.success(null);
                    loginCallback =null;
                }
            }

            @Override
            public void onDisconnected() {
                if(loginManagerListener !=null){
                    loginManagerListener.onConnectionStateChanged(XHConstants.XHSDKConnectionState.SDKConnectionStateDisconnect);
                }
            }

            @Override
            public void onConnectionDeath() {
                if(loginManagerListener !=null){
                    loginManagerListener.onConnectionStateChanged(XHConstants.XHSDKConnectionState.SDKConnectionDeath);
                }
            }

            @Override
            public void onKickedOffline() {
                if(loginManagerListener !=null){
                    loginManagerListener.onKickedByOtherDeviceLogin();
                }
            }

            @Override
            public void onLogoutDone() {
                if(loginManagerListener !=null){
                    loginManagerListener.onLogout();
                }
            }

        });
    }

    /**
     * With a null callback nothing happens, not even a login attempt. A new call replaces any
     * callback still waiting.
     */
    public void login(String xhAuthKey, IXHResultCallback callback) {
        if(callback!=null) {
            this.loginCallback = callback;
            core.login(xhAuthKey);
        }
    }

    /**
     * Same as login but uses a fixed public key string.
     */
    public void loginPublic(IXHResultCallback callback){
        if(callback!=null) {
            this.loginCallback = callback;
            core.login("AUTHKEY-PUBLIC");
        }
    }

    public void loginFree(IXHResultCallback callback){
        if(callback!=null) {
            this.loginCallback = callback;
            core.login("AUTHKEY-FREE");
        }
    }

    /**
     * Logs out through the core, then clears the whole XHClient.
     */
    public void logout(){
        core.logout();
        XHClient.getInstance().clear();
    }

}
