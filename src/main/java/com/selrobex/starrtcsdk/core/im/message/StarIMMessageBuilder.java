/*
 * Builds XHIMMessage objects: control messages with a numeric code (type 0), schedule messages
 * whose content is a JSON object of server details, and text messages (type 1), some with an
 * at-list. Each factory sets sender, target and the current wall-clock time in milliseconds. Each
 * factory also takes the next value of one static counter, shared by all of them, as the message
 * index.
 */
package com.selrobex.starrtcsdk.core.im.message;

import com.selrobex.starrtcsdk.socket.StarScheduleInfo;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StarIMMessageBuilder {
    /**
     * Each factory reads this value as the message index and then increments it, so the first
     * message built gets 0, the next 1, and so on.
     */
    public static int nextMsgIndex=0;

    /**
     * Returns the index the next built message will receive, without consuming it.
     */
    public static int getNextMsgIndex() {
        return nextMsgIndex;
    }

    public static XHIMMessage createCodeMessage(String fromId, String toId, int code) {
        XHIMMessage message = new XHIMMessage();
        message.type = 0;
        message.code = code;
        message.contentData = "";
        message.fromId = fromId;
        message.targetId = toId;
        message.time = new Date().getTime();
        message.msgIndex=nextMsgIndex++;
        return message;
    }

    public static XHIMMessage createScheduleMessage(String fromId, String toId, int code, Object param) {
        XHIMMessage message = new XHIMMessage();
        message.type = 0;
        message.code = code;
        String po = "";
        // Only codes 1000 and 1100 read param, which must then be a StarScheduleInfo or the cast
        // throws. Any other code leaves the content as an empty string and ignores param.
        if(code==1000
                ||code==1100){
            StarScheduleInfo p = (StarScheduleInfo) param;
            JSONObject obj = new JSONObject();
            try {
                obj.put("VoIP_protocal_type", p.scheduleType);
                obj.put("VoIP_server_IP", p.scheduleServer);
                obj.put("VoIP_server_Port", p.schedulePort);
                obj.put("ts", p.ts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            po = obj.toString();
        }
        message.contentData = po;
        message.fromId = fromId;
        message.targetId = toId;
        message.time = new Date().getTime();
        message.msgIndex=nextMsgIndex++;
        return message;
    }

    public static XHIMMessage createTextMessage(String fromId, String toId, String contentData) {
        XHIMMessage message = new XHIMMessage();
        message.type = 1;
        message.contentData = contentData;
        message.fromId = fromId;
        message.targetId = toId;
        message.time = new Date().getTime();
        message.msgIndex=nextMsgIndex++;
        return message;
    }
    /**
     * Same as a text message, plus atList set to str exactly as given.
     */
    public static XHIMMessage createAtTextMessage(String fromId, String toId, String str, String contentData){
        XHIMMessage message = new XHIMMessage();
        message.type = 1;
        message.contentData = contentData;
        message.fromId = fromId;
        message.targetId = toId;
        message.atList = str;
        message.time = new Date().getTime();
        message.msgIndex=nextMsgIndex++;
        return message;
    }
    /**
     * Builds a type 0 message carrying only the code, with no content assignment.
     */
    public static XHIMMessage buildCodeMessage(String fromId, String toId, int code,Object param){
        XHIMMessage message = new XHIMMessage();
        message.type = 0;
        message.code = code;
        message.fromId = fromId;
        message.targetId = toId;
        message.time = new Date().getTime();
        message.msgIndex=nextMsgIndex++;
        return message;
    }
    /**
     * Sets the same fields as createTextMessage.
     */
    public static XHIMMessage buildTextMessage(String fromId, String toId, String contentData) {
        XHIMMessage message = new XHIMMessage();
        message.type = 1;
        message.contentData = contentData;
        message.fromId = fromId;
        message.targetId = toId;
        message.time = new Date().getTime();
        message.msgIndex=nextMsgIndex++;
        return message;
    }
}
