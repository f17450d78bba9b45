/*
 * Routes one socket event, named by eventName with a payload in data, to the callbacks and
 * listeners held on callback.core through SelroBexCore's static accessors. The one-shot request
 * callbacks for user counts, user lists and chatroom list queries, saves and deletes are handled
 * first. Each is invoked once and cleared, and the method returns early. Every other event falls
 * through a fixed series of blocks for C2C, group, VoIP, P2P, live, local pushers, echo, chatroom
 * and user status, and each block runs only when its listener is set. The payload type depends on
 * the event, and the casts are not guarded. Several blocks also change shared core state such as
 * schedule info, timers, connection flags and player sizes.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.listener.IStarIMChatroomListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarLiveListener;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.socket.StarErrorCode;
import com.selrobex.starrtcsdk.socket.StarScheduleInfo;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that dispatches one socket event, identified by eventName with its payload in data, to
 * every listener group registered on the outer SelroBexCore. Apart from the one-shot request
 * callbacks in the first switch, a single event may reach several groups in turn, so the order of
 * the blocks below is the order listeners see it.
 */
public class SelroBexCore$StarSocketCallback$8 implements Runnable {
	/**
	 * The outer socket callback; its core field gives access to every listener, map and flag this
	 * runnable reads or changes.
	 */
	public final SelroBexCore.StarSocketCallback callback;
	/**
	 * Chooses the branch in every block; it must match the emitted event string exactly, including
	 * spellings such as SUCESS and JION.
	 */
	public final String eventName;
	/**
	 * The event payload, which may be a String, boxed Integer, JSONObject, JSONArray,
	 * StarScheduleInfo or XHIMMessage depending on eventName. A wrong type throws
	 * ClassCastException, which run() does not catch.
	 */
	public final Object data;

	/**
	 * Only stores its arguments; all dispatch happens later in run(), on whatever thread executes
	 * this Runnable.
	 */
	public SelroBexCore$StarSocketCallback$8(SelroBexCore.StarSocketCallback callback, String eventName, Object data) {
		this.callback = callback;
		this.eventName = eventName;
		this.data = data;
	}

	@Override
	public void run(){
		// Each case here notifies at most one pending request callback, then sets it to null even
		// if it was already null, and returns. Because of that return, these events never reach
		// the listener blocks further down.
		switch (eventName) {
			// The count callback is cleared after success, so a second success event with no new
			// request finds null and is dropped.
			case "SOCK_GET_ALIVE_USER_NUM_SUCCESS": {
				if(SelroBexCore.getLiveUserNumCallback(callback.core) != null){
					SelroBexCore.getLiveUserNumCallback(callback.core).success(data);
				}
				SelroBexCore.setLiveUserNumCallback(callback.core, null);
				return;
			}
			// Failure passes data.toString(), so the payload must be non-null here; success at 54
			// passes data as is.
			case "SOCK_GET_ALIVE_USER_LIST_FAILED": {
				if(SelroBexCore.getStreamCallback(callback.core) != null){
					SelroBexCore.getStreamCallback(callback.core).failed(data.toString());
				}
				SelroBexCore.setStreamCallback(callback.core, null);
				return;
			}
			// Shares the stream callback with the failure case above; whichever event arrives
			// first consumes it.
			case "SOCK_GET_ALIVE_USER_LIST_SUCCESS": {
				if(SelroBexCore.getStreamCallback(callback.core) != null){
					SelroBexCore.getStreamCallback(callback.core).success(data);
				}
				SelroBexCore.setStreamCallback(callback.core, null);
				return;
			}
			// The payload must be a JSON string holding roomIdList, creatorList and
			// userDefineDataList, since a missing key raises JSONException and routes to failed()
			// with its message. Only the user-defined list reaches success(), split on commas, so
			// "a,b" becomes {"a","b"}.
			case "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK": {
				if(SelroBexCore.getQueryCallback(callback.core) != null){
					try {
						JSONObject j = new JSONObject((String) data);
						j.getString("roomIdList").split(",");
						j.getString("creatorList").split(",");
						String[] ud = j.getString("userDefineDataList").split(",");
						SelroBexCore.getQueryCallback(callback.core).success(ud);
					} catch (JSONException e) {
						e.printStackTrace();
						SelroBexCore.getQueryCallback(callback.core).failed(e.getMessage());
					}
				}
				SelroBexCore.setQueryCallback(callback.core, null);
				return;
			}
			// The payload is cast to String; a non-String payload throws before the callback is
			// cleared.
			case "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED": {
				if(SelroBexCore.getQueryCallback(callback.core) != null){
					SelroBexCore.getQueryCallback(callback.core).failed((String)data);
				}
				SelroBexCore.setQueryCallback(callback.core, null);
				return;
			}
			// The save and delete cases below repeat the same pattern: success gets the raw
			// payload, failure gets it cast to String, and the callback is then cleared.
			case "STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK": {
				if(SelroBexCore.getSaveCallback(callback.core) != null){
					SelroBexCore.getSaveCallback(callback.core).success(data);
				}
				SelroBexCore.setSaveCallback(callback.core, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED": {
				if(SelroBexCore.getSaveCallback(callback.core) != null){
					SelroBexCore.getSaveCallback(callback.core).failed((String)data);
				}
				SelroBexCore.setSaveCallback(callback.core, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK": {
				if(SelroBexCore.getDeleteCallback(callback.core) != null){
					SelroBexCore.getDeleteCallback(callback.core).success(data);
				}
				SelroBexCore.setDeleteCallback(callback.core, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED": {
				if(SelroBexCore.getDeleteCallback(callback.core) != null){
					SelroBexCore.getDeleteCallback(callback.core).failed((String)data);
				}
				SelroBexCore.setDeleteCallback(callback.core, null);
				return;
			}
		}
		// The payload is unboxed with (int), so it must be a non-null Integer; any other event
		// name leaves the C2C listener untouched.
		if(SelroBexCore.getC2cListener(callback.core)!=null) {
			if (eventName.equals("SOCK_SEND_MSG_SUCESS")) {
				SelroBexCore.getC2cListener(callback.core).onSendMessageSuccess((int) data);
			} else if (eventName.equals("SOCK_SEND_MSG_FAILED")) {
				SelroBexCore.getC2cListener(callback.core).onSendMessageFailed((int) data);
			}
		}
		// Failure events with a String payload are turned into an error code by
		// StarErrorCode.getErrorCode. The send results take an Integer, list queries a JSONArray
		// and member queries a JSONObject.
		if(SelroBexCore.getGroupListener(callback.core)!=null) {
			switch (eventName) {
				case "SOCK_CREATE_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.core).onGroupCreated((String) data);
					break;
				case "SOCK_CREATE_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.core).onCreateGroupFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_SET_PUSH_MODE_SUCCESS":
					SelroBexCore.getGroupListener(callback.core).onPushEnableSuccess((String) data);
					break;
				case "SOCK_SET_PUSH_MODE_FAILED":
					SelroBexCore.getGroupListener(callback.core).onPushEnableFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_ADDUSER_TO_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.core).onGroupMembersAdded((String) data);
					break;
				case "SOCK_ADDUSER_TO_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.core).onAddGroupMembersFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_DELUSER_TO_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.core).onGroupMembersDeleted((String) data);
					break;
				case "SOCK_DELUSER_TO_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.core).onDeleteGroupMembersFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_DELETE_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.core).onGroupDeleted((String) data);
					break;
				case "SOCK_DELETE_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.core).onDeleteGroupFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_SEND_GROUP_MSG_SUCESS":
					SelroBexCore.getGroupListener(callback.core).onSendSuccess((int) data);
					break;
				case "SOCK_SEND_GROUP_MSG_FAILED":
					SelroBexCore.getGroupListener(callback.core).onSendFailed((int) data);
					break;
				case "SOCK_QUERY_GROUP_LIST_SUCCESS":
					SelroBexCore.getGroupListener(callback.core).onGroupListReceived((JSONArray) data);
					break;
				// Unlike the create, add, delete and push failures, the list query failures pass
				// the raw string without converting it.
				case "SOCK_QUERY_GROUP_LIST_FAILED":
					SelroBexCore.getGroupListener(callback.core).onGroupListFailed((String) data);
					break;
				case "SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS":
					SelroBexCore.getGroupListener(callback.core).onGroupInfoReceived((JSONObject) data);
					break;
				case "SOCK_QUERY_GROUP_MEMBER_LIST_FAILED":
					SelroBexCore.getGroupListener(callback.core).onGroupInfoFailed((String) data);
					break;
			}
		}
		// Event names are first mapped to indexes 0 to 10, then dispatched; an unmatched name
		// leaves n at -1 and nothing runs. STARVIDEO_EVENT_VIDEO_RESIZE is handled here, in the
		// live block and in the pusher block, so one resize can be applied several times.
		if(SelroBexCore.getVoipListener(callback.core) != null) {
			int n = -1;
			switch (eventName) {
				case "STAR_EVENT_VOIP_SCHEDULE_OK":
					n = 0;
					break;
				case "STAR_EVENT_VOIP_CALLING_ACK":
					n = 1;
					break;
				case "STAR_EVENT_VOIP_CALLING_FAIL":
					n = 2;
					break;
				case "STAR_EVENT_VOIP_RESPONSE_FAIL":
					n = 3;
					break;
				case "STAR_EVENT_VOIP_CALLING_OK":
					n = 4;
					break;
				case "STAR_EVENT_VOIP_RESPONSE_OK":
					n = 5;
					break;
				case "STARVIDEO_EVENT_VIDEO_RESIZE":
					n = 6;
					break;
				case "STAR_EVENT_VOIP_ERROR":
					n = 7;
					break;
				case "STAR_EVENT_VOIP_STOP_OK":
					n = 8;
					break;
				case "STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA":
					n = 9;
					break;
				case "STAR_EVENT_VOIP_TRANS_STATE":
					n = 10;
					break;
			}
			switch (n) {
				// The schedule info is stored on the core before being read back into the JSON. A
				// JSONException is only printed, so a partly filled object is still handed to a
				// new thread for delivery, which runs asynchronously to this dispatch.
				case 0:{//当前连接所用的服务器
					SelroBexCore.setScheduleInfo(callback.core, (StarScheduleInfo) data);
					JSONObject obj1 = new JSONObject();
					try {
						obj1.put("VoIP_protocal_type", SelroBexCore.getScheduleInfo(callback.core).scheduleType);
						obj1.put("VoIP_server_IP", SelroBexCore.getScheduleInfo(callback.core).scheduleServer);
						obj1.put("VoIP_server_Port", SelroBexCore.getScheduleInfo(callback.core).schedulePort);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					new Thread(new SelroBexCore$StarSocketCallback$8$1(this, obj1)).start();
					break;
				}
				case 1:
					// restart the heartbeat timer, sent every 3 seconds
					SelroBexCore.StarSocketCallback.startTimerTaskOf(callback);
					// startTimerTaskOf runs first on the callback's timer state, then a fresh
					// Timer and task are stored. Scheduling reads them back through the getters,
					// and the zero delay makes the first run immediate.
					SelroBexCore.StarSocketCallback.setTimer(callback, new Timer());
					SelroBexCore.StarSocketCallback.setTimerTask(callback, new SelroBexCore$StarSocketCallback$8$2(this));
					SelroBexCore.StarSocketCallback.getTimer(callback)
							.schedule(SelroBexCore.StarSocketCallback.getTimerTask(callback), 0L, 3000L);
					break;
				case 2:
					// Calling-fail, calling-ok, error and stop all call startTimerTaskOf before
					// notifying; the response cases 3 and 5 do not.
					SelroBexCore.StarSocketCallback.startTimerTaskOf(callback);
					SelroBexCore.getVoipListener(callback.core).onCallFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case 3:
					SelroBexCore.getVoipListener(callback.core).onAcceptFailed(StarErrorCode.getErrorCode((String) data));
					break;
				// The listener hears of success before media starts. The pusher and the audio
				// recorder start only when a VoIP pusher exists, so a listener-only setup gets the
				// callback without any streaming.
				case 4:
					SelroBexCore.StarSocketCallback.startTimerTaskOf(callback);
					SelroBexCore.getVoipListener(callback.core).onCallSuccess((String) data);
					if(SelroBexCore.getVoipPusher(callback.core) != null) {
						SelroBexCore.getVoipPusher(callback.core).start();
						SelroBexCore.getSocket(callback.core).startAudioRecorder();
					}
					break;
				case 5:
					SelroBexCore.getVoipListener(callback.core).onAcceptSuccess((String) data);
					if(SelroBexCore.getVoipPusher(callback.core) != null) {
						SelroBexCore.getVoipPusher(callback.core).start();
						SelroBexCore.getSocket(callback.core).startAudioRecorder();
					}
					break;
				// When upId equals the preview media type, isBig picks remotePlayers and otherwise
				// localPlayers; any other upId uses peerPlayerMap. For example, upId equal to the
				// preview type, isBig false and oId 3 resizes localPlayers.get(3). A missing key
				// or null entry does nothing, and a missing JSON field aborts with only a printed
				// trace.
				case 6:
					try {
						int oId = ((JSONObject) data).getInt("oId");
						int upId = ((JSONObject) data).getInt("upId");
						int videoWidth = ((JSONObject) data).getInt("videoWidth");
						int videoHeight = ((JSONObject) data).getInt("videoHeight");
						if (upId == callback.core.getPreviewMediaType()) {
							if (((JSONObject) data).getBoolean("isBig")) {
								if (SelroBexCore.getRemotePlayers(callback.core).containsKey(oId)) {
									if (SelroBexCore.getRemotePlayers(callback.core).get(oId) != null) {
										((StarPlayer) SelroBexCore.getRemotePlayers(callback.core).get(oId)).setVideoSize(videoWidth, videoHeight);
									}
								}
							} else {
								if (SelroBexCore.getLocalPlayers(callback.core).containsKey(oId)) {
									if (SelroBexCore.getLocalPlayers(callback.core).get(oId) != null) {
										((StarPlayer) SelroBexCore.getLocalPlayers(callback.core).get(oId)).setVideoSize(videoWidth, videoHeight);
									}
								}
							}
						} else {
							if (SelroBexCore.getPeerPlayerMap(callback.core).containsKey(oId)) {
								if (SelroBexCore.getPeerPlayerMap(callback.core).get(oId) != null) {
									((StarPlayer) SelroBexCore.getPeerPlayerMap(callback.core).get(oId)).setVideoSize(videoWidth, videoHeight);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 7:
					SelroBexCore.StarSocketCallback.startTimerTaskOf(callback);
					SelroBexCore.getVoipListener(callback.core).onError(StarErrorCode.getErrorCode((String) data));
					break;
				// The payload is a nullable Integer. A value of 0 or 1 sends VoIP message 1002 to
				// the current peer and reports onError before teardown; null or other values skip
				// that step. The peer id is read here before it is reset to "" at the end.
				case 8:
					SelroBexCore.StarSocketCallback.startTimerTaskOf(callback);
					if(data != null){
						if (( (Integer) data) == 0 ||
								( (Integer) data) == 1 ){
							SelroBexCore.sendVoipMessageOf(callback.core, SelroBexCore.getCurrentPeerId(callback.core),
									1002,null);
							SelroBexCore.getVoipListener(callback.core).onError("无人接听");
						}
					}
					StarLog.d(SelroBexCore.getLogTag(callback.core), "STAR_EVENT_VOIP_STOP_OK livePusher stop");
					if(SelroBexCore.getVoipPusher(callback.core) != null) {
						// Stops using the pusher's own index with false as the second argument,
						// before onHangupSuccess is reported.
						callback.core.stopVoip(SelroBexCore.getVoipPusher(callback.core).getIndex(),false, SelroBexCore.getVoipPusher(callback.core));
					}
					StarLog.d(SelroBexCore.getLogTag(callback.core), "STAR_EVENT_VOIP_STOP_OK Codec stop");
					SelroBexCore.getVoipListener(callback.core).onHangupSuccess("");
					// The call-active flag, the started flag and the peer id are reset only after
					// the listener has been told the hangup succeeded.
					SelroBexCore.getCallActive().set(false);
					SelroBexCore.getStartedFlag(callback.core).set(false);
					SelroBexCore.setCurrentPeerId(callback.core, "");
					break;
				// Delivered only when the byte array is non-null, dataLength is positive and the
				// two lengths agree. For example, dataLength 4 with a 4-byte array passes, while 0
				// or a mismatch drops the data without notice.
				case 9:
					try {
						JSONObject myData = (JSONObject) data;
						byte[] rkData = (byte[]) myData.get("data");
						int rkDatalength = myData.getInt("dataLength");
						if (rkData != null && rkDatalength > 0 && rkData.length == rkDatalength) {
							SelroBexCore.getVoipListener(callback.core).onReceiveRealtimeData(rkData);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 10:
					// The payload is unboxed as an int, so it must be a non-null Integer.
					SelroBexCore.getVoipListener(callback.core).onTransStateChanged((int) data);
					break;
			}
		}
		// The connected flag is set before the listener runs, so onCallReady sees it true; fail
		// and error both clear it, and only the error case passes the payload on.
		if(SelroBexCore.getVoipP2PListener(callback.core) != null) {
			int n = -1;
			switch (eventName) {
				case "STAR_EVENT_VOIP_P2P_CONNECT_OK":
					n = 0;
					break;
				case "STAR_EVENT_VOIP_P2P_CONNECT_FAIL":
					n = 1;
					break;
				case "STAR_EVENT_VOIP_P2P_CONNECT_ERROR":
					n = 2;
					break;
			}
			switch (n) {
				case 0:
					SelroBexCore.setP2pConnected(callback.core, true);
					// The P2P timer starts only on a successful connect; it is not stopped in the
					// two failure cases.
					callback.core.startP2pTimer();
					if(SelroBexCore.getVoipP2PListener(callback.core) != null) {
						SelroBexCore.getVoipP2PListener(callback.core).onCallReady();
					}
					break;
				case 1:
					SelroBexCore.setP2pConnected(callback.core, false);
					if(SelroBexCore.getVoipP2PListener(callback.core) != null) {
						SelroBexCore.getVoipP2PListener(callback.core).onCallUnanswered();
					}
					break;
				case 2:
					SelroBexCore.setP2pConnected(callback.core, false);
					if(SelroBexCore.getVoipP2PListener(callback.core) != null) {
						SelroBexCore.getVoipP2PListener(callback.core).onCallError((String) data);
					}
					break;
			}
		}
		// The resize is handled once, before and outside the per-listener loop, so it does not
		// repeat for each live listener.
		if (SelroBexCore.getLiveListeners(callback.core) != null) {
			if (eventName.equals("STARVIDEO_EVENT_VIDEO_RESIZE")) {
				// Casts the payload to JSONObject before the try, so a non-JSONObject payload
				// throws ClassCastException rather than being caught as a JSONException.
				JSONObject mData = (JSONObject)data;
				try {
					int oId = ( (JSONObject) data).getInt("oId");
					int upId = mData.getInt("upId");
					int videoWidth = mData.getInt("videoWidth");
					int videoHeight = mData.getInt("videoHeight");
					//播放端
					if (upId == callback.core.getPreviewMediaType()) {
						if (mData.getBoolean("isBig")) {
							if (SelroBexCore.getRemotePlayers(callback.core).containsKey(oId)) {
								if (SelroBexCore.getRemotePlayers(callback.core).get(oId) != null) {
									((StarPlayer) SelroBexCore.getRemotePlayers(callback.core).get(oId)).setVideoSize(videoWidth, videoHeight);
								}
							}
						} else {
							if (SelroBexCore.getLocalPlayers(callback.core).containsKey(oId)) {
								if (SelroBexCore.getLocalPlayers(callback.core).get(oId) != null) {
									((StarPlayer) SelroBexCore.getLocalPlayers(callback.core).get(oId)).setVideoSize(videoWidth, videoHeight);
								}
							}
						}
					} else {//发布端
						// Publisher side: the oId maps to a list of user infos, and every entry
						// whose upId matches is resized. For example, oId 7 with entries of upId 1
						// and 2 and an event upId of 2 resizes only the second player.
						if (SelroBexCore.getLiveUserInfos(callback.core).containsKey(oId)) {
							if (SelroBexCore.getLiveUserInfos(callback.core).get(oId) != null) {
								for (StarLiveUserInfo userInfo : (List<StarLiveUserInfo>) SelroBexCore.getLiveUserInfos(callback.core).get(oId)) {
									if (userInfo.upId == upId) {
										userInfo.player.setVideoSize(videoWidth,videoHeight);
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The index loop re-reads size() on each pass. Its two switches use disjoint event
			// names, so each listener gets at most one callback per event.
			for(int i=0;i<SelroBexCore.getLiveListeners(callback.core).size();i++) {
				switch (eventName) {
					case "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK": //直播发布端创建频道成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onCreateChannelComplete(true, (String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE": //直播发布端创建频道失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onCreateChannelComplete(false, (String) data);
						break;
					case "STARLIVE_EVENT_LIVE_ADD_UPLOADER": //直播观看端有用户发布视频流
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onAddUploader((JSONObject) data);
						break;
					case "STARLIVE_EVENT_LIVE_REMOVE_UPLOADER": //直播观看端有人停止发布视频流
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onRemoveUploader((JSONObject) data);
						break;
					// Teardown runs only while the camera pusher is non-null and ends by nulling
					// it, so with several listeners it happens on the first pass only. Its index
					// keys are removed from the maps before the stream stops, and every listener
					// still gets onStopOK(1).
					case "STARLIVE_EVENT_LIVE_SRC_STOP_OK": //直播发布端停止直播
						if (SelroBexCore.getCameraPusher(callback.core) != null) {
							SelroBexCore.getPeerStreamFlags(callback.core).remove(Integer.valueOf(SelroBexCore.getCameraPusher(callback.core).getIndex()));
							SelroBexCore.getLiveUserInfos(callback.core).remove(Integer.valueOf(SelroBexCore.getCameraPusher(callback.core).getIndex()));
							SelroBexCore.getDownloadConfigs(callback.core).remove(Integer.valueOf(SelroBexCore.getCameraPusher(callback.core).getIndex()));
							callback.core.stopStream(1,SelroBexCore.getCameraPusher(callback.core).getIndex());
							SelroBexCore.clearPlayerStateOf(callback.core, SelroBexCore.getCameraPusher(callback.core).getIndex());
							SelroBexCore.getCameraPusher(callback.core).stop();
							SelroBexCore.setCameraPusher(callback.core, null);
						}
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onStopOK(1);
						break;
					// The camera pusher is not cleared here, so the start and audio-recorder calls
					// repeat on each listener pass while a pusher exists.
					case "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK": //直播发布端申请上传视频URL成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onJoinOK((String) data);
						if(SelroBexCore.getCameraPusher(callback.core) != null) {
							SelroBexCore.getCameraPusher(callback.core).start();
							SelroBexCore.getSocket(callback.core).startAudioRecorder();
						}
						break;
					// The raw failure string is passed on here, while the viewer-side failure at
					// 473 converts it to an error code first.
					case "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED": //直播发布端申请上传视频URL失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onJoinFailed((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_ERROR": //直播发布端异常
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onError(StarErrorCode.getErrorCode((String) data));
						break;
					case "STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER": //直播发布端频道里在线人数的回调
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onMembersUpdated((int) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK": //成功开始向RTMP服务器推直播
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onPushRtmpOK((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED": //向RTMP服务器推直播失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onPushRtmpFailed((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK": //停止向RTMP服务器推直播流成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onStopPushRtmpOK((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED": //停止向RTMP服务器推直播流失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onStopPushRtmpFailed((String) data);
						break;
					// Matched only so that nothing is dispatched for this event.
					case "STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK":
						break;
					// upId is read as a String here, unlike the int upId used for resizing; a
					// missing key throws JSONException and drops the data for this listener.
					case "STARVIDEO_EVENT_SRC_GET_REALTIME_DATA": {
						try {
							JSONObject myData = (JSONObject) data;
							byte[] rkData = (byte[]) myData.get("data");
							int rkDatalength = myData.getInt("dataLength");
							String upId = myData.getString("upId");
							if (rkData != null && rkDatalength > 0 && rkData.length == rkDatalength) {
								((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onRevRealtimeData(rkData, upId);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
				}
				switch (eventName){
					case "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK": //直播观看端申请下载视频URL成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onJoinOK((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED": //申请下载视频URL失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onJoinFailed(StarErrorCode.getErrorCode((String) data));
						break;
					case "STARLIVE_EVENT_LIVE_VDN_ERROR": //直播观看端异常
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onError(StarErrorCode.getErrorCode((String) data));
						break;
					// Both maps are cleared on every listener pass before onStopOK(0). The 0 tells
					// listeners this is the viewer side, where the source stop above reports 1.
					case "STARLIVE_EVENT_LIVE_VDN_STOP_OK": //停止观看直播成功
						SelroBexCore.getLiveUserInfos(callback.core).clear();
						SelroBexCore.getDownloadConfigs(callback.core).clear();
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onStopOK(0);
						break;
					case "STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD": //观看端和TS服务器之间网络阻塞，网络差
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onNetworkBad();
						break;
					case "STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED":  //直播观看端观看的频道已关闭
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onChannelClosed();
						break;
					case "STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE": //主播离开
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onActorLeave();
						break;
					case "STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER": //直播观看端频道里在线人数的回调
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onMembersUpdated((int) data);
						break;
					case "STARVIDEO_EVENT_VDN_GET_REALTIME_DATA": {
						try {
							JSONObject myData = (JSONObject) data;
							byte[] rkData = (byte[]) myData.get("data");
							int rkDatalength = myData.getInt("dataLength");
							String upId = myData.getString("upId");
							if (rkData != null && rkDatalength > 0 && rkData.length == rkDatalength) {
								((IStarLiveListener) SelroBexCore.getLiveListeners(callback.core).get(i)).onRevRealtimeData(rkData, upId);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
		// Runs when a loopback or preview pusher exists, no matter whether live listeners are set.
		// With both present, the same player receives setVideoSize twice with identical sizes.
		if((SelroBexCore.getLoopbackPusher(callback.core) != null || SelroBexCore.getPreviewPusher(callback.core) != null) && eventName.equals("STARVIDEO_EVENT_VIDEO_RESIZE")) {
			try {
				int oId = ((JSONObject) data).getInt("oId");
				int upId = ((JSONObject) data).getInt("upId");
				int videoWidth = ((JSONObject) data).getInt("videoWidth");
				int videoHeight = ((JSONObject) data).getInt("videoHeight");
				if (upId == callback.core.getPreviewMediaType()) {
					if (((JSONObject) data).getBoolean("isBig")) {
						if (SelroBexCore.getRemotePlayers(callback.core).containsKey(oId)) {
							if (SelroBexCore.getRemotePlayers(callback.core).get(oId) != null) {
								((StarPlayer) SelroBexCore.getRemotePlayers(callback.core).get(oId))
										.setVideoSize(videoWidth, videoHeight);
							}
						}
					} else {
						if (SelroBexCore.getLocalPlayers(callback.core).containsKey(oId)) {
							if (SelroBexCore.getLocalPlayers(callback.core).get(oId) != null) {
								((StarPlayer) SelroBexCore.getLocalPlayers(callback.core).get(oId))
										.setVideoSize(videoWidth, videoHeight);
							}
						}
					}
				} else {
					if (SelroBexCore.getLiveUserInfos(callback.core).containsKey(oId)) {
						if (SelroBexCore.getLiveUserInfos(callback.core).get(oId) != null) {
							for (StarLiveUserInfo userInfo : (List<StarLiveUserInfo>) SelroBexCore.getLiveUserInfos(callback.core).get(oId)) {
								if (userInfo.upId == upId) {
									userInfo.player.setVideoSize(videoWidth,
											videoHeight);
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        // Only the echo-finished event is handled; it reports true with the fixed key "data" and
        // the payload's string form, so a null payload throws.
        if (SelroBexCore.getStarCallback(callback.core) != null){
            switch (eventName){
                case "STAR_VOIP_ECHO_FIN":
                    SelroBexCore.getStarCallback(callback.core).onResult(true,"data",data.toString());
                    break;
            }
        }
		// Most payloads are colon-separated strings. For "room1:5", split gives {"room1","5"} and
		// Integer.parseInt yields 5. A missing field throws ArrayIndexOutOfBoundsException and a
		// non-numeric one NumberFormatException, neither caught here.
		if (SelroBexCore.getChatroomListeners(callback.core) != null){
			for(int i=0;i<SelroBexCore.getChatroomListeners(callback.core).size();i++) {
				switch (eventName) {
					case "STAR_CHATROOM_EVENT_CREATE_OK":
						String[] ids1 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomCreateOK( ids1[ 0 ], Integer.parseInt( ids1[ 1 ] ) );
						break;
					case "STAR_CHATROOM_EVENT_JION_OK":
						String[] ids2 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomJoinOK( ids2[ 0 ], Integer.parseInt( ids2[ 1 ] ) );
						break;
					case "STAR_CHATROOM_EVENT_CREATE_FAILED":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomCreateFailed( data.toString() );
						break;
					case "STAR_CHATROOM_EVENT_JOIN_FAILED":
						String[] ids3 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomJoinFailed( ids3[ 0 ], StarErrorCode.getErrorCode( ids3[1] ) );
						break;
					case "STAR_CHATROOM_EVENT_ERROR":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatRoomErr( StarErrorCode.getErrorCode( data.toString() ) );
						break;
					case "STAR_CHATROOM_EVENT_STOP_OK":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomStopOK();
						break;
					case "STAR_CHATROOM_EVENT_DELETE_OK":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomDeleteOK( data.toString() );
						break;
					case "STAR_CHATROOM_EVENT_DELETE_FAILED":
						String[] ids4 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomDeleteFailed( ids4[ 0 ], StarErrorCode.getErrorCode( ids4[1] ) );
						break;
					case "STAR_CHATROOM_EVENT_BAN_USER_OK":
						String[] ids5 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomBanToSendMsgOK( ids5[ 0 ], Integer.parseInt( ids5[ 1 ] ) );
						break;
					// Expects three fields: the id, a second field parsed as an int, and a third
					// converted by StarErrorCode.getErrorCode.
					case "STAR_CHATROOM_EVENT_BAN_USER_FAILED":
						String[] ids6 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomBanToSendMsgFailed( ids6[ 0 ], Integer.parseInt( ids6[ 1 ] ), StarErrorCode
								.getErrorCode( ids6[2] ) );
						break;
					case "STAR_CHATROOM_EVENT_KICK_OUT_OK":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomKickOutOK( data.toString() );
						break;
					case "STAR_CHATROOM_EVENT_KICK_OUT_FAILED":
						String[] ids7 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomKickOutFailed( ids7[ 0 ], StarErrorCode.getErrorCode( ids7[1] ) );
						break;
					// The payload must be a boxed Integer, unlike the string payloads of the cases
					// around it.
					case "STAR_CHATROOM_EVENT_SELF_BANNED":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomSendMsgBanned( (int) data );
						break;
					case "STAR_CHATROOM_EVENT_SELF_KICKED":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomKickedOut();
						break;
					// Both message events cast the payload to XHIMMessage and hand the same object
					// to every chatroom listener.
					case "STAR_CHATROOM_EVENT_REV_MSG":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomGetNewMsg( (XHIMMessage)data );
						break;
					case "STAR_CHATROOM_EVENT_REV_PRIVATE_MSG":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onChatroomGetNewPrivateMsg( (XHIMMessage)data );
						break;
					case "STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER":
						String[] ids8 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onGetRoomOnlineNumber( ids8[ 0 ], Integer.parseInt( ids8[ 1 ] ) );
						break;
					case "STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.core).get( i )).onSendMessageNoFee();
						break;
				}
			}
		}
		// Online and offline update the logged-in flag before notifying, so the listener sees the
		// new state. The flag changes only when a user status listener is registered; the other
		// events only notify.
		if(SelroBexCore.getUserStatusListener(callback.core) != null) {
			switch (eventName) {
				case "SOCK_CONN_IS_ONLINE":
					SelroBexCore.setLoggedIn(callback.core, true);
					SelroBexCore.getUserStatusListener(callback.core).onReconnected();
					break;
				case "SOCK_CONN_IS_OFFLINE":
					SelroBexCore.setLoggedIn(callback.core, false);
					SelroBexCore.getUserStatusListener(callback.core).onDisconnected();
					break;
				case "SOCK_FATAL_ERROR":
					SelroBexCore.getUserStatusListener(callback.core).onConnectionDeath();
					break;
				case "SOCK_AGENT_LOGIN_FAILED":
					// Login failure is the only case here that reads the payload; it must be a
					// String for the error code lookup.
					SelroBexCore.getUserStatusListener(callback.core).onLoginFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_AGENT_LOGIN_SUCCESS":
					SelroBexCore.getUserStatusListener(callback.core).onLoginSuccess();
					break;
				case "SOCK_DUPLICATE_LOGIN":
					SelroBexCore.getUserStatusListener(callback.core).onKickedOffline();
					break;
				case "SOCK_SOCKET_DISCONNECT":
					SelroBexCore.getUserStatusListener(callback.core).onLogoutDone();
					break;
			}
		}
	}
}
