/*
 * Lets app code run group operations (create, delete, add and remove members, list groups, read
 * group info, send messages, toggle push) and get each result through a callback. Every request
 * method stores its callback in callbackMap under an operation key and then calls SelroBexCore.
 * The listener registered in addListener finds that key when the core reports success or failure,
 * invokes the callback once and removes the entry. addListener must therefore run before any reply
 * arrives, or stored callbacks are never reached. After clear this object has no core or map, so
 * later calls go through getInstance, which builds a new manager.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHGroupManager;
import com.selrobex.starrtcsdk.apiInterface.IXHGroupManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMGroupListener;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import app.util.TextUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps SelroBexCore group calls and turns its listener events into per-request callbacks. Pending
 * callbacks live in callbackMap keyed by operation name, so only one callback per operation can
 * wait at a time: a second call before the first reply replaces the earlier callback, and that one
 * is never invoked.
 */
@KeepMe
public class XHGroupManager implements IXHGroupManager {

    /**
     * Taken from SelroBexCore.getInstance at construction and set to null by clear.
     */
    public SelroBexCore core;
    /**
     * Built lazily by getInstance and reset to null by clear, so the next getInstance call makes a
     * new manager with an empty map.
     */
    public static XHGroupManager instance;
    /**
     * Raw map from operation key to IXHResultCallback; keys are fixed operation names, except
     * sends, which use "sendMessage" followed by a message index.
     */
    public Map callbackMap;
    /**
     * Receives incoming group messages; set by addListener.
     */
    public IXHGroupManagerListener groupManagerListener;

    public XHGroupManager(){
        core = SelroBexCore.getInstance();
        callbackMap = new HashMap();
    }

    public static XHGroupManager getInstance(){
        if(instance==null){
            instance = new XHGroupManager();
        }
        return instance;
    }

    /**
     * Drops the singleton, listener, core and map. Any callbacks still waiting are discarded
     * without being called.
     */
    public void clear(){
        instance = null;
        if(groupManagerListener !=null){
            groupManagerListener =null;
        }
        core = null;
        callbackMap.clear();
        callbackMap=null;
    }
    /**
     * Stores the app listener and hands the core a listener that routes every group result to
     * callbackMap. Success and failure of one operation share a key, so whichever event comes
     * first consumes the callback and the other finds nothing.
     */
    public void addListener(final IXHGroupManagerListener xhGroupManagerListener){
        this.groupManagerListener =xhGroupManagerListener;
        core.addGroupListener(new IStarIMGroupListener() {
            @Override
            public void onDeleteGroupFailed(String result) {
                if(callbackMap.containsKey("deleteGroup")){
                    ((IXHResultCallback)callbackMap.get("deleteGroup")).failed(result);
                    callbackMap.remove("deleteGroup");
                }
            }
            @Override
            public void onGroupCreated(String groupId) {
                if(callbackMap.containsKey("createGroup")){
                    ((IXHResultCallback)callbackMap.get("createGroup")).success(groupId);
                    callbackMap.remove("createGroup");
                }
            }

            @Override
            public void onCreateGroupFailed(String result) {
                if(callbackMap.containsKey("createGroup")){
                    ((IXHResultCallback)callbackMap.get("createGroup")).failed(result);
                    callbackMap.remove("createGroup");
                }
            }

            @Override
            public void onGroupDeleted(String groupId) {
                if(callbackMap.containsKey("deleteGroup")){
                    ((IXHResultCallback)callbackMap.get("deleteGroup")).success(groupId);
                    callbackMap.remove("deleteGroup");
                }
            }

            @Override
            public void onAddGroupMembersFailed(String result) {
                if(callbackMap.containsKey("addGroupMembers")){
                    ((IXHResultCallback)callbackMap.get("addGroupMembers")).failed(result);
                    callbackMap.remove("addGroupMembers");
                }
            }

            @Override
            public void onGroupMembersAdded(String groupId) {
                if(callbackMap.containsKey("addGroupMembers")){
                    ((IXHResultCallback)callbackMap.get("addGroupMembers")).success(groupId);
                    callbackMap.remove("addGroupMembers");
                }
            }

            @Override
            public void onGroupListFailed(String result) {
                // Group list replies use the key "applyGetGroupList", which queryGroupList stores.
                if(callbackMap.containsKey("applyGetGroupList")){
                    ((IXHResultCallback)callbackMap.get("applyGetGroupList")).failed(result);
                    callbackMap.remove("applyGetGroupList");
                }
            }

            @Override
            public void onGroupListReceived(JSONArray result) {
                if(callbackMap.containsKey("applyGetGroupList")){
                    ((IXHResultCallback)callbackMap.get("applyGetGroupList")).success(result);
                    callbackMap.remove("applyGetGroupList");
                }
            }


            @Override
            public void onGroupInfoFailed(String result) {
                // Group info events are routed to the key "applyGetUserList", the one
                // queryGroupInfo stores, not a key named after group info.
                if(callbackMap.containsKey("applyGetUserList")){
                    ((IXHResultCallback)callbackMap.get("applyGetUserList")).failed(result);
                    callbackMap.remove("applyGetUserList");
                }
            }


            @Override
            public void onGroupInfoReceived(JSONObject result) {
                if(callbackMap.containsKey("applyGetUserList")){
                    ((IXHResultCallback)callbackMap.get("applyGetUserList")).success(result);
                    callbackMap.remove("applyGetUserList");
                }
            }

            @Override
            public void onGroupMembersDeleted(String groupId) {
                if(callbackMap.containsKey("deleteGroupMembers")){
                    ((IXHResultCallback)callbackMap.get("deleteGroupMembers")).success(groupId);
                    callbackMap.remove("deleteGroupMembers");
                }
            }

            @Override
            public void onDeleteGroupMembersFailed(String result) {
                if(callbackMap.containsKey("deleteGroupMembers")){
                    ((IXHResultCallback)callbackMap.get("deleteGroupMembers")).failed(result);
                    callbackMap.remove("deleteGroupMembers");
                }
            }

            @Override
            public void onMessageReceived(XHIMMessage xhimMessage) {
                // No null check here, so the listener given to addListener must be non-null
                // whenever messages can arrive.
                groupManagerListener.onReceivedMessage(xhimMessage);
            }

            @Override
            public void onSendSuccess(int msgIndex) {
                // The key must match the string sendMessage builds from "sendMessage" and the
                // index, so each send finds its own callback.
                String cbItem = TextUtils2.concatInt("sendMessage",msgIndex);
                if(callbackMap.containsKey(cbItem)){
                    ((IXHResultCallback)callbackMap.get(cbItem)).success(msgIndex);
                    callbackMap.remove(cbItem);
                }
            }

            @Override
            public void onSendFailed(int msgIndex) {
                String cbItem = TextUtils2.concatInt("sendMessage",msgIndex);
                if(callbackMap.containsKey(cbItem)){
                    ((IXHResultCallback)callbackMap.get(cbItem)).failed(msgIndex+"");
                    callbackMap.remove(cbItem);
                }
            }

            @Override
            public void onPushEnableSuccess(String groupId) {
                // Enabling and disabling push share this one key.
                if(callbackMap.containsKey("setPushEnable")){
                    ((IXHResultCallback)callbackMap.get("setPushEnable")).success(groupId);
                    callbackMap.remove("setPushEnable");
                }
            }

            @Override
            public void onPushEnableFailed(String groupId) {
                if(callbackMap.containsKey("setPushEnable")){
                    ((IXHResultCallback)callbackMap.get("setPushEnable")).failed(groupId);
                    callbackMap.remove("setPushEnable");
                }
            }

        });
    }

    /**
     * The callback is optional; with null the request is still sent but its result is not
     * reported. A new callback replaces any earlier one still waiting under "createGroup".
     */
    public void createGroup(String groupID, IXHResultCallback callback){
        if(callback!=null){
            // Stored before the core call, so a reply delivered during that call still finds the
            // callback.
            callbackMap.put("createGroup",callback);
        }
        core.createGroup(groupID);
    }

    public void deleteGroup(String groupID, IXHResultCallback callback){
        if(callback!=null){
            callbackMap.put("deleteGroup",callback);
        }
        core.deleteGroup(groupID);
    }

    public void addGroupMembers(String groupID, ArrayList<String>userIDList, IXHResultCallback callback){
        if(callback!=null){
            callbackMap.put("addGroupMembers",callback);
        }
        // Joins IDs with commas: ["a","b","c"] gives "a,b,c". An empty list sends "" and a null
        // list throws NullPointerException.
        String userIds = "";
        for(String userID:userIDList){
            if(userIds.length()!=0) {
                userIds = TextUtils2.concatStrings(userIds,",");
            }
            userIds = TextUtils2.concatStrings(userIds,userID);
        }
        core.addUserToGroup(groupID, userIds);
    }

    public void deleteGroupMembers(String groupID, ArrayList<String>userIDList, IXHResultCallback callback){
        if(callback!=null){
            callbackMap.put("deleteGroupMembers",callback);
        }
        // Same comma join as addGroupMembers.
        String userIds = "";
        for(String userID:userIDList){
            if(userIds.length()!=0) {
                userIds = TextUtils2.concatStrings(userIds,",");
            }
            userIds = TextUtils2.concatStrings(userIds,userID);
        }
        core.deleteUserFromGroup(groupID, userIds);
    }

    public void queryGroupList(IXHResultCallback callback){
        if(callback!=null){
            callbackMap.put("applyGetGroupList",callback);
        }
        core.applyGetGroupList();
    }

    /**
     * The reply arrives as a JSONObject through onGroupInfoReceived.
     */
    public void queryGroupInfo(String groupID, IXHResultCallback callback){
        if(callback!=null){
            callbackMap.put("applyGetUserList",callback);
        }
        core.applyGetUserList(groupID);
    }

    /**
     * Returns the message object built by the core. Each send is keyed by its own index, so unlike
     * other operations several sends can wait for results at once.
     */
    public XHIMMessage sendMessage(String groupID, ArrayList<String>userIDList, String msgBody, IXHResultCallback callback){
        if(callback!=null){
            // The key uses the current StarIMMessageBuilder.nextMsgIndex, read before
            // sendGroupMessage runs, so it relies on that message taking this index.
            callbackMap.put(TextUtils2.newBuilder("sendMessage").append(StarIMMessageBuilder.nextMsgIndex).toString(),callback);
        }
        String userIds = "";
        for(String userID:userIDList){
            if(userIds.length()!=0) {
                userIds = TextUtils2.concatStrings(userIds,",");
            }
            userIds = TextUtils2.concatStrings(userIds,userID);
        }
        return core.sendGroupMessage(groupID,userIds,msgBody);
    }

    /**
     * Same as sendMessage but goes through sendOnlineGroupMessage; both share the "sendMessage"
     * key space.
     */
    public XHIMMessage sendOnlineMessage(String groupID, ArrayList<String>userIDList, String msgBody, IXHResultCallback callback){
        if(callback!=null){
            callbackMap.put(TextUtils2.newBuilder("sendMessage").append(StarIMMessageBuilder.nextMsgIndex).toString(),callback);
        }
        String userIds = "";
        for(String userID:userIDList){
            if(userIds.length()!=0) {
                userIds = TextUtils2.concatStrings(userIds,",");
            }
            userIds = TextUtils2.concatStrings(userIds,userID);
        }
        return core.sendOnlineGroupMessage(groupID,userIds,msgBody);
    }

    /**
     * Passing a null enable throws NullPointerException on unboxing.
     */
    public void setPushEnable(String groupId, Boolean enable, IXHResultCallback callback) {
        if(callback!=null){
            callbackMap.put("setPushEnable",callback);
        }
        // true calls groupPushUnIgnore and false calls groupPushIgnore.
        if (enable) {
            core.groupPushUnIgnore(groupId);
        } else {
            core.groupPushIgnore(groupId);
        }
    }
}
