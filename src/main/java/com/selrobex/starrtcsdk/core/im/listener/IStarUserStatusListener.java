package com.selrobex.starrtcsdk.core.im.listener;

/**
 * The user's login and connection state, as the core learns it from the socket.
 */
public interface IStarUserStatusListener {
    void onLoginSuccess();

    void onLoginFailed(String error);

    /** The connection to the message server is up (again). */
    void onReconnected();

    /**
     * The connection dropped; unlike onConnectionDeath, onReconnected can follow.
     */
    void onDisconnected();

    /** The connection cannot be used any more (fatal error). */
    void onConnectionDeath();

    /** The same user logged in on another device. */
    void onKickedOffline();

    /** The socket stopped after logout. */
    void onLogoutDone();
}
