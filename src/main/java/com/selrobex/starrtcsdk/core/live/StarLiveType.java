/*
 * Lists six constant kinds of live session: three rooms and three channels.
 */
package com.selrobex.starrtcsdk.core.live;

public enum  StarLiveType {
    liveRoom,
    meetingRoom,
    superRoom,
    LOGIN_CHANNEL,
    GROUP_CHANNEL,
    BROADCAST_CHANNEL,
}
