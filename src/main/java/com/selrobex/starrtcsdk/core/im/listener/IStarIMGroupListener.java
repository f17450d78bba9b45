/*
 * Each group request has a success and a failure callback. Successes carry the group id, the list
 * or the info JSON, but failures carry only an error text. A failure therefore cannot be tied to
 * its group unless the caller tracks its pending request.
 */
package com.selrobex.starrtcsdk.core.im.listener;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers to group requests, and messages received in groups.
 */
public interface IStarIMGroupListener {
    void onGroupCreated(String groupId);

    void onCreateGroupFailed(String error);

    void onGroupDeleted(String groupId);

    void onDeleteGroupFailed(String error);

    void onGroupMembersAdded(String groupId);

    void onAddGroupMembersFailed(String error);

    void onGroupMembersDeleted(String groupId);

    void onDeleteGroupMembersFailed(String error);

    void onGroupListReceived(JSONArray groups);

    void onGroupListFailed(String error);

    void onGroupInfoReceived(JSONObject info);

    void onGroupInfoFailed(String error);

    void onMessageReceived(XHIMMessage message);

    /**
     * msgIndex tells which send this answers; onSendFailed uses the same index.
     */
    void onSendSuccess(int msgIndex);

    void onSendFailed(int msgIndex);

    void onPushEnableSuccess(String groupId);

    void onPushEnableFailed(String error);
}
