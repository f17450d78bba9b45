package com.selrobex.starrtcsdk.core.im.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One IM message: sender, target, content, control code, type (0 control, 1 text), index, time
 * and the at-list of a group message. toJson is the wire form StarIMMessageReader reads back.
 */
public class XHIMMessage {
    public String fromId;
    public String targetId;
    public String contentData;
    public int code;
    public int type;
    public int msgIndex;
    public long time;
    public String atList;

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            // Android's org.json removes a key on a null value, so null fields are left out of the
            // JSON.
            obj.put("fromId", fromId);
            obj.put("targetId", targetId);
            // A null contentData is omitted here and read back as "", not null.
            obj.put("contentData", contentData);
            obj.put("code", code);
            obj.put("type", type);
            obj.put("msgIndex", msgIndex);
            // Milliseconds when set from System.currentTimeMillis, as the reader does for received
            // messages.
            obj.put("time", time);
            obj.put("atList", atList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
