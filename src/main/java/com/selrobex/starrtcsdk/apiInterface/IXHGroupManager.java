/*
 * Declares the group operations. Each call that takes an IXHResultCallback reports its outcome
 * through that callback, and incoming group messages go to the IXHGroupManagerListener given to
 * addListener.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import java.util.ArrayList;

/**
 * Groups: create and delete them, change their members, list them, and send group messages.
 */
public interface IXHGroupManager {
    void addListener(IXHGroupManagerListener listener);
    void createGroup(String groupID, IXHResultCallback callback);
    void deleteGroup(String groupID, IXHResultCallback callback);
    void addGroupMembers(String groupID, ArrayList<String> userIDList, IXHResultCallback callback);
    void deleteGroupMembers(String groupID, ArrayList<String> userIDList, IXHResultCallback callback);
    void queryGroupList(IXHResultCallback callback);
    void queryGroupInfo(String groupID, IXHResultCallback callback);
    /**
     * Both send methods share one signature and return an XHIMMessage to the caller, separately
     * from the success or failure that the callback reports.
     */
    XHIMMessage sendMessage(String groupID, ArrayList<String> userIDList, String msgBody, IXHResultCallback callback);
    XHIMMessage sendOnlineMessage(String groupID, ArrayList<String> userIDList, String msgBody, IXHResultCallback callback);
    void setPushEnable(String groupId, Boolean enable, IXHResultCallback callback);
    void clear();
}
