package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.KeepMe;

/**
 * Entry point to the SDK's managers. clear() drops every manager that was created, so the next
 * getInstance() of each starts fresh (used at logout).
 */
@KeepMe
public class XHClient {
    public static XHClient instance;

    public static XHClient getInstance() {
        if (instance == null) {
            instance = new XHClient();
        }
        return instance;
    }

    /**
     * Managers never created are skipped rather than built just to be cleared.
     */
    public void clear() {
        if (XHLoginManager.instance != null) {
            XHLoginManager.instance.clear();
        }
        if (XHGroupManager.instance != null) {
            XHGroupManager.instance.clear();
        }
        if (XHLiveManager.instance != null) {
            XHLiveManager.instance.clear();
        }
        if (XHMeetingManager.instance != null) {
            XHMeetingManager.instance.clear();
        }
        if (XHSuperRoomManager.instance != null) {
            XHSuperRoomManager.instance.clear();
        }
        if (XHVoipManager.instance != null) {
            XHVoipManager.instance.clear();
        }
        if (XHVoipP2PManager.instance != null) {
            XHVoipP2PManager.instance.clear();
        }
        // Dropped last, so the next getInstance() builds a new client.
        instance = null;
    }
}
