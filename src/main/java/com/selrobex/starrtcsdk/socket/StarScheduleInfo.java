package com.selrobex.starrtcsdk.socket;

/**
 * The VoIP server a call is scheduled on, and for whom.
 */
public class StarScheduleInfo {
    public String scheduleType;
    public String scheduleServer;
    /**
     * Left unset, the port stays 0; nothing here checks its range.
     */
    public int schedulePort;
    public String scheduleTargetId;
    public long ts;
}
