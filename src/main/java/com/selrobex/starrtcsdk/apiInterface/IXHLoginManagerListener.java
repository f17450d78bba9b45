/*
 * Declares three connection callbacks; only onConnectionStateChanged carries a value, an
 * XHSDKConnectionState.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;

/**
 * Connection events after login.
 */
public interface IXHLoginManagerListener {
    void onConnectionStateChanged(XHConstants.XHSDKConnectionState state);
    void onKickedByOtherDeviceLogin();
    void onLogout();
}
