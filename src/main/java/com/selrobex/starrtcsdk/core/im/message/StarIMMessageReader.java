package com.selrobex.starrtcsdk.core.im.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON written by XHIMMessage.toJson back into a message. Text that is not such JSON
 * becomes a text message (type 1) with that text as its content.
 */
public class StarIMMessageReader {
    /**
     * time is used when the message carries none of its own.
     */
    public static XHIMMessage parse(String json, long time) {
        XHIMMessage message = new XHIMMessage();
        // Set before parsing so non-JSON text still gets the given time.
        message.time = time;
        try {
            JSONObject obj = new JSONObject(json);
            // toJson omits null fields, so a missing key comes back as null here.
            message.fromId = obj.optString("fromId", null);
            message.targetId = obj.optString("targetId", null);
            // A message without content reads back with "" rather than null.
            message.contentData = obj.optString("contentData", "");
            message.code = obj.optInt("code", 0);
            // With no type the message is taken as text.
            message.type = obj.optInt("type", 1);
            message.msgIndex = obj.optInt("msgIndex", 0);
            message.time = obj.optLong("time", time);
            message.atList = obj.optString("atList", null);
        } catch (JSONException e) {
            // Only the JSONObject constructor throws, so every other field keeps its default: null
            // ids, code 0, index 0.
            message.type = 1;
            message.contentData = json;
        }
        return message;
    }

    /**
     * msgId is the server's id of the stored message; XHIMMessage has no field for it. The
     * receive time is now, unless the message carries its own.
     */
    public static XHIMMessage parseWithMsgId(String json, String msgId) {
        return parse(json, System.currentTimeMillis());
    }
}
