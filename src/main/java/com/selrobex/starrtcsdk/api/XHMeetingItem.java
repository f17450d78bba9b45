/*
 * Plain holder for a meeting's type, name and ID, with getters and setters and no checks.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.KeepMe;

/**
 * 会议信息item
 */
@KeepMe
public class XHMeetingItem {
    /**
     * Fields are public and start as null until set.
     */
    public XHConstants.XHMeetingType meetingType;
    public String meetingName;
    public String meetingID;

    public XHConstants.XHMeetingType getMeetingType() {
        return meetingType;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public String getMeetingID() {
        return meetingID;
    }

    public void setMeetingID(String meetingID) {
        this.meetingID = meetingID;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setMeetingType(XHConstants.XHMeetingType meetingType) {
        this.meetingType = meetingType;
    }
}
