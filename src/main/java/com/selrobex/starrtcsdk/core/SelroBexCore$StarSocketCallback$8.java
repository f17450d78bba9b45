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
	public final SelroBexCore.StarSocketCallback callback;
	public final String eventName;
	public final Object data;

	public SelroBexCore$StarSocketCallback$8(SelroBexCore.StarSocketCallback callback, String eventName, Object data) {
		this.callback = callback;
		this.eventName = eventName;
		this.data = data;
	}

	@Override
	public void run(){
		// One-shot request callbacks: each case answers a single pending request and then returns,
		// so none of these events reaches the listener blocks further down.
		switch (eventName) {
			case "SOCK_GET_ALIVE_USER_NUM_SUCCESS": {
				if(SelroBexCore.getLiveUserNumCallback(callback.this$0) != null){
					SelroBexCore.getLiveUserNumCallback(callback.this$0).success(data);
				}
				// The pending callback is cleared whether or not it was set, so a late duplicate
				// reply finds null and is dropped instead of firing the same callback twice.
				SelroBexCore.setLiveUserNumCallback(callback.this$0, null);
				return;
			}
			case "SOCK_GET_ALIVE_USER_LIST_FAILED": {
				if(SelroBexCore.getStreamCallback(callback.this$0) != null){
					SelroBexCore.getStreamCallback(callback.this$0).failed(data.toString());
				}
				SelroBexCore.setStreamCallback(callback.this$0, null);
				return;
			}
			case "SOCK_GET_ALIVE_USER_LIST_SUCCESS": {
				if(SelroBexCore.getStreamCallback(callback.this$0) != null){
					SelroBexCore.getStreamCallback(callback.this$0).success(data);
				}
				SelroBexCore.setStreamCallback(callback.this$0, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK": {
				if(SelroBexCore.getQueryCallback(callback.this$0) != null){
					try {
						// The payload must be a JSON string here; a malformed one raises
						// JSONException and is reported through failed() instead of success().
						JSONObject j = new JSONObject((String) data);
						// The room id and creator lists are split but not kept; only the
						// user-defined data list is handed to the caller, split on commas, e.g.
						// "a,b" gives ["a","b"].
						j.getString("roomIdList").split(",");
						j.getString("creatorList").split(",");
						String[] ud = j.getString("userDefineDataList").split(",");
						SelroBexCore.getQueryCallback(callback.this$0).success(ud);
					} catch (JSONException e) {
						e.printStackTrace();
						SelroBexCore.getQueryCallback(callback.this$0).failed(e.getMessage());
					}
				}
				// Cleared after both the success and the failure branch, so a query callback
				// answers only once.
				SelroBexCore.setQueryCallback(callback.this$0, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED": {
				if(SelroBexCore.getQueryCallback(callback.this$0) != null){
					SelroBexCore.getQueryCallback(callback.this$0).failed((String)data);
				}
				SelroBexCore.setQueryCallback(callback.this$0, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK": {
				if(SelroBexCore.getSaveCallback(callback.this$0) != null){
					SelroBexCore.getSaveCallback(callback.this$0).success(data);
				}
				SelroBexCore.setSaveCallback(callback.this$0, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED": {
				if(SelroBexCore.getSaveCallback(callback.this$0) != null){
					SelroBexCore.getSaveCallback(callback.this$0).failed((String)data);
				}
				SelroBexCore.setSaveCallback(callback.this$0, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK": {
				if(SelroBexCore.getDeleteCallback(callback.this$0) != null){
					SelroBexCore.getDeleteCallback(callback.this$0).success(data);
				}
				SelroBexCore.setDeleteCallback(callback.this$0, null);
				return;
			}
			case "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED": {
				if(SelroBexCore.getDeleteCallback(callback.this$0) != null){
					SelroBexCore.getDeleteCallback(callback.this$0).failed((String)data);
				}
				SelroBexCore.setDeleteCallback(callback.this$0, null);
				return;
			}
		}
		// C2C send results carry the message index as an int payload; any other event type in data
		// for these names fails on the cast.
		if(SelroBexCore.getC2cListener(callback.this$0)!=null) {
			if (eventName.equals("SOCK_SEND_MSG_SUCESS")) {
				SelroBexCore.getC2cListener(callback.this$0).onSendMessageSuccess((int) data);
			} else if (eventName.equals("SOCK_SEND_MSG_FAILED")) {
				SelroBexCore.getC2cListener(callback.this$0).onSendMessageFailed((int) data);
			}
		}
		// Group results: success cases pass the raw String payload, failure cases map it through
		// StarErrorCode first; list queries expect a JSONArray and member queries a JSONObject.
		if(SelroBexCore.getGroupListener(callback.this$0)!=null) {
			switch (eventName) {
				case "SOCK_CREATE_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.this$0).onCreateGroupSuccess((String) data);
					break;
				case "SOCK_CREATE_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onCreateGroupFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_SET_PUSH_MODE_SUCCESS":
					SelroBexCore.getGroupListener(callback.this$0).onSetPushModeSuccess((String) data);
					break;
				case "SOCK_SET_PUSH_MODE_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onSetPushModeFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_ADDUSER_TO_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.this$0).onAddGroupMemberSuccess((String) data);
					break;
				case "SOCK_ADDUSER_TO_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onAddGroupMemberFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_DELUSER_TO_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.this$0).onRemoveGroupMemberSuccess((String) data);
					break;
				case "SOCK_DELUSER_TO_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onRemoveGroupMemberFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_DELETE_GROUP_SUCCESS":
					SelroBexCore.getGroupListener(callback.this$0).onDeleteGroupSuccess((String) data);
					break;
				case "SOCK_DELETE_GROUP_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onDeleteGroupFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_SEND_GROUP_MSG_SUCESS":
					SelroBexCore.getGroupListener(callback.this$0).onSendGroupMessageSuccess((int) data);
					break;
				case "SOCK_SEND_GROUP_MSG_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onSendGroupMessageFailed((int) data);
					break;
				case "SOCK_QUERY_GROUP_LIST_SUCCESS":
					SelroBexCore.getGroupListener(callback.this$0).onQueryGroupListSuccess((JSONArray) data);
					break;
				case "SOCK_QUERY_GROUP_LIST_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onQueryGroupListFailed((String) data);
					break;
				case "SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS":
					SelroBexCore.getGroupListener(callback.this$0).onQueryGroupMembersSuccess((JSONObject) data);
					break;
				case "SOCK_QUERY_GROUP_MEMBER_LIST_FAILED":
					SelroBexCore.getGroupListener(callback.this$0).onQueryGroupMembersFailed((String) data);
					break;
			}
		}
		// VoIP events are first mapped to a small code n and then handled by code; names not
		// listed stay at -1 and match no case.
		if(SelroBexCore.getVoipListener(callback.this$0) != null) {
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
				case 0:{//当前连接所用的服务器
					// The schedule info is stored before it is read back below, so the JSON built
					// here always reflects this event's server.
					SelroBexCore.setScheduleInfo(callback.this$0, (StarScheduleInfo) data);
					JSONObject obj1 = new JSONObject();
					try {
						obj1.put("VoIP_protocal_type", SelroBexCore.getScheduleInfo(callback.this$0).scheduleType);
						obj1.put("VoIP_server_IP", SelroBexCore.getScheduleInfo(callback.this$0).scheduleServer);
						obj1.put("VoIP_server_Port", SelroBexCore.getScheduleInfo(callback.this$0).schedulePort);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The server description is handed off on a new thread so this dispatch does
					// not wait on whatever consumes it.
					new Thread(new SelroBexCore$StarSocketCallback$8$1(this, obj1)).start();
					break;
				}
				case 1:
					// restart the heartbeat timer, sent every 3 seconds
					SelroBexCore.StarSocketCallback.startTimerTask(callback);
					SelroBexCore.StarSocketCallback.setTimer(callback, new Timer());
					SelroBexCore.StarSocketCallback.setTimerTask(callback, new SelroBexCore$StarSocketCallback$8$2(this));
					SelroBexCore.StarSocketCallback.getTimer(callback)
							.schedule(SelroBexCore.StarSocketCallback.getTimerTask(callback), 0L, 3000L);
					break;
				case 2:
					// A failed call, a successful call, an error and a stop all call
					// startTimerTask here, which also comes first in case 1 before a new heartbeat
					// is set up.
					SelroBexCore.StarSocketCallback.startTimerTask(callback);
					SelroBexCore.getVoipListener(callback.this$0).onCallingFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case 3:
					SelroBexCore.getVoipListener(callback.this$0).onResponseFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case 4:
					SelroBexCore.StarSocketCallback.startTimerTask(callback);
					SelroBexCore.getVoipListener(callback.this$0).onCallingOk((String) data);
					// Pushing starts only after the listener has been told the call is up, and
					// only when a VoIP pusher exists; onPushStarted informs the socket afterwards.
					if(SelroBexCore.getVoipPusher(callback.this$0) != null) {
						SelroBexCore.getVoipPusher(callback.this$0).start();
						SelroBexCore.getSocket(callback.this$0).onPushStarted();
					}
					break;
				case 5:
					SelroBexCore.getVoipListener(callback.this$0).onResponseOk((String) data);
					if(SelroBexCore.getVoipPusher(callback.this$0) != null) {
						SelroBexCore.getVoipPusher(callback.this$0).start();
						SelroBexCore.getSocket(callback.this$0).onPushStarted();
					}
					break;
				case 6:
					try {
						// Resize payload: oId selects the player, upId says whose stream it is;
						// for our own user id, isBig picks the remote-player map over the local
						// one, otherwise the peer player map is used.
						int oId = ((JSONObject) data).getInt("oId");
						int upId = ((JSONObject) data).getInt("upId");
						int videoWidth = ((JSONObject) data).getInt("videoWidth");
						int videoHeight = ((JSONObject) data).getInt("videoHeight");
						if (upId == callback.this$0.getUserId()) {
							if (((JSONObject) data).getBoolean("isBig")) {
								// Both a key check and a null check are made because a key may be
								// present with a null player; either case skips the resize.
								if (SelroBexCore.getRemotePlayers(callback.this$0).containsKey(oId)) {
									if (SelroBexCore.getRemotePlayers(callback.this$0).get(oId) != null) {
										((StarPlayer) SelroBexCore.getRemotePlayers(callback.this$0).get(oId)).setVideoSize(videoWidth, videoHeight);
									}
								}
							} else {
								if (SelroBexCore.getLocalPlayers(callback.this$0).containsKey(oId)) {
									if (SelroBexCore.getLocalPlayers(callback.this$0).get(oId) != null) {
										((StarPlayer) SelroBexCore.getLocalPlayers(callback.this$0).get(oId)).setVideoSize(videoWidth, videoHeight);
									}
								}
							}
						} else {
							if (SelroBexCore.getPeerPlayerMap(callback.this$0).containsKey(oId)) {
								if (SelroBexCore.getPeerPlayerMap(callback.this$0).get(oId) != null) {
									((StarPlayer) SelroBexCore.getPeerPlayerMap(callback.this$0).get(oId)).setVideoSize(videoWidth, videoHeight);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 7:
					SelroBexCore.StarSocketCallback.startTimerTask(callback);
					SelroBexCore.getVoipListener(callback.this$0).onError(StarErrorCode.getErrorCode((String) data));
					break;
				case 8:
					SelroBexCore.StarSocketCallback.startTimerTask(callback);
					if(data != null){
						// A stop code of 0 or 1 ends the call with code 1002 towards the current
						// peer and reports "无人接听" (no answer) before the regular stop handling
						// below.
						if (( (Integer) data) == 0 ||
								( (Integer) data) == 1 ){
							SelroBexCore.stopCallWithCode(callback.this$0, SelroBexCore.getCurrentPeerId(callback.this$0),
									1002,null);
							SelroBexCore.getVoipListener(callback.this$0).onError("无人接听");
						}
					}
					StarLog.d(SelroBexCore.getLogTag(callback.this$0), "STAR_EVENT_VOIP_STOP_OK livePusher stop");
					if(SelroBexCore.getVoipPusher(callback.this$0) != null) {
						// The pusher is stopped before onStopped is raised, so listeners see the
						// media already torn down.
						callback.this$0.stopPusherState(SelroBexCore.getVoipPusher(callback.this$0).getIndex(),false, SelroBexCore.getVoipPusher(callback.this$0));
					}
					StarLog.d(SelroBexCore.getLogTag(callback.this$0), "STAR_EVENT_VOIP_STOP_OK Codec stop");
					SelroBexCore.getVoipListener(callback.this$0).onStopped("");
					// Resetting the call-active flag, the started flag and the peer id to "" comes
					// last, after onStopped; the next call starts from this cleared state.
					SelroBexCore.getCallActive().set(false);
					SelroBexCore.getStartedFlag(callback.this$0).set(false);
					SelroBexCore.setCurrentPeerId(callback.this$0, "");
					break;
				case 9:
					try {
						JSONObject myData = (JSONObject) data;
						byte[] rkData = (byte[]) myData.get("data");
						int rkDatalength = myData.getInt("dataLength");
						// Realtime data is forwarded only when the byte array exists, is non-empty
						// and its length equals the declared dataLength, e.g. 16 bytes with
						// dataLength 16; a mismatch drops it silently.
						if (rkData != null && rkDatalength > 0 && rkData.length == rkDatalength) {
							SelroBexCore.getVoipListener(callback.this$0).onRealtimeData(rkData);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 10:
					SelroBexCore.getVoipListener(callback.this$0).onTransState((int) data);
					break;
			}
		}
		// P2P events set the connected flag before notifying, so a listener reading it inside the
		// callback sees the new state.
		if(SelroBexCore.getVoipP2PListener(callback.this$0) != null) {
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
					SelroBexCore.setP2pConnected(callback.this$0, true);
					// The P2P timer is started only on a successful connect; failure and error
					// only clear the flag.
					SelroBexCore.StarSocketCallback.startP2pTimer(callback);
					if(SelroBexCore.getVoipP2PListener(callback.this$0) != null) {
						SelroBexCore.getVoipP2PListener(callback.this$0).onP2pConnected();
					}
					break;
				case 1:
					SelroBexCore.setP2pConnected(callback.this$0, false);
					if(SelroBexCore.getVoipP2PListener(callback.this$0) != null) {
						SelroBexCore.getVoipP2PListener(callback.this$0).onP2pConnectFailed();
					}
					break;
				case 2:
					SelroBexCore.setP2pConnected(callback.this$0, false);
					if(SelroBexCore.getVoipP2PListener(callback.this$0) != null) {
						SelroBexCore.getVoipP2PListener(callback.this$0).onP2pConnectError((String) data);
					}
					break;
			}
		}
		if (SelroBexCore.getLiveListeners(callback.this$0) != null) {
			// Resize handling for live streams: for other users the player is found through the
			// live user info list under oId, and only entries whose upId matches are resized.
			if (eventName == "STARVIDEO_EVENT_VIDEO_RESIZE") {
				JSONObject mData = (JSONObject)data;
				try {
					int oId = ( (JSONObject) data).getInt("oId");
					int upId = mData.getInt("upId");
					int videoWidth = mData.getInt("videoWidth");
					int videoHeight = mData.getInt("videoHeight");
					//播放端
					if (upId == callback.this$0.getUserId()) {
						if (mData.getBoolean("isBig")) {
							if (SelroBexCore.getRemotePlayers(callback.this$0).containsKey(oId)) {
								if (SelroBexCore.getRemotePlayers(callback.this$0).get(oId) != null) {
									((StarPlayer) SelroBexCore.getRemotePlayers(callback.this$0).get(oId)).setVideoSize(videoWidth, videoHeight);
								}
							}
						} else {
							if (SelroBexCore.getLocalPlayers(callback.this$0).containsKey(oId)) {
								if (SelroBexCore.getLocalPlayers(callback.this$0).get(oId) != null) {
									((StarPlayer) SelroBexCore.getLocalPlayers(callback.this$0).get(oId)).setVideoSize(videoWidth, videoHeight);
								}
							}
						}
					} else {//发布端
						if (SelroBexCore.getLiveUserInfos(callback.this$0).containsKey(oId)) {
							if (SelroBexCore.getLiveUserInfos(callback.this$0).get(oId) != null) {
								for (StarLiveUserInfo userInfo : (List<StarLiveUserInfo>) SelroBexCore.getLiveUserInfos(callback.this$0).get(oId)) {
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
			// Every live listener receives the event; stream teardown in the stop case runs inside
			// this loop, so with several listeners it runs once per listener, and only the first
			// finds the camera pusher still set.
			for(int i=0;i<SelroBexCore.getLiveListeners(callback.this$0).size();i++) {
				switch (eventName) {
					case "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK": //直播发布端创建频道成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onChannelCreated(true, (String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE": //直播发布端创建频道失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onChannelCreated(false, (String) data);
						break;
					case "STARLIVE_EVENT_LIVE_ADD_UPLOADER": //直播观看端有用户发布视频流
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onUploaderAdded((JSONObject) data);
						break;
					case "STARLIVE_EVENT_LIVE_REMOVE_UPLOADER": //直播观看端有人停止发布视频流
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onUploaderRemoved((JSONObject) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_STOP_OK": //直播发布端停止直播
						if (SelroBexCore.getCameraPusher(callback.this$0) != null) {
							// The per-stream flags, user infos and download configs are all keyed
							// by the camera pusher's index and are removed before the stream is
							// cleared and the pusher stopped.
							SelroBexCore.getPeerStreamFlags(callback.this$0).remove(Integer.valueOf(SelroBexCore.getCameraPusher(callback.this$0).getIndex()));
							SelroBexCore.getLiveUserInfos(callback.this$0).remove(Integer.valueOf(SelroBexCore.getCameraPusher(callback.this$0).getIndex()));
							SelroBexCore.getDownloadConfigs(callback.this$0).remove(Integer.valueOf(SelroBexCore.getCameraPusher(callback.this$0).getIndex()));
							callback.this$0.notifyStreamStopped(1,SelroBexCore.getCameraPusher(callback.this$0).getIndex());
							SelroBexCore.clearLiveStream(callback.this$0, SelroBexCore.getCameraPusher(callback.this$0).getIndex());
							SelroBexCore.getCameraPusher(callback.this$0).stop();
							// Nulling the pusher after stop keeps later stop or apply events from
							// touching a stopped pusher.
							SelroBexCore.setCameraPusher(callback.this$0, null);
						}
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onLiveStopped(1);
						break;
					case "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK": //直播发布端申请上传视频URL成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onApplyOk((String) data);
						// The pusher starts only after onApplyOk, and only if a camera pusher was
						// set up beforehand.
						if(SelroBexCore.getCameraPusher(callback.this$0) != null) {
							SelroBexCore.getCameraPusher(callback.this$0).start();
							SelroBexCore.getSocket(callback.this$0).onPushStarted();
						}
						break;
					case "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED": //直播发布端申请上传视频URL失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onApplyFailed((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_ERROR": //直播发布端异常
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onLiveError(StarErrorCode.getErrorCode((String) data));
						break;
					case "STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER": //直播发布端频道里在线人数的回调
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onOnlineNumber((int) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK": //成功开始向RTMP服务器推直播
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onPushRtmpOk((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED": //向RTMP服务器推直播失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onPushRtmpFailed((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK": //停止向RTMP服务器推直播流成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onStopPushRtmpOk((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED": //停止向RTMP服务器推直播流失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onStopPushRtmpFailed((String) data);
						break;
					// Accepted but deliberately does nothing here.
					case "STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK":
						break;
					case "STARVIDEO_EVENT_SRC_GET_REALTIME_DATA": {
						try {
							JSONObject myData = (JSONObject) data;
							byte[] rkData = (byte[]) myData.get("data");
							int rkDatalength = myData.getInt("dataLength");
							String upId = myData.getString("upId");
							// Same length rule as for VoIP realtime data; upId names the sender
							// and is passed along.
							if (rkData != null && rkDatalength > 0 && rkData.length == rkDatalength) {
								((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onRealtimeData(rkData, upId);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
				}
				// Viewer-side events use a second switch on the same name; no name appears in both
				// switches, so each event is handled at most once per listener.
				switch (eventName){
					case "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK": //直播观看端申请下载视频URL成功
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onApplyOk((String) data);
						break;
					case "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED": //申请下载视频URL失败
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onApplyFailed(StarErrorCode.getErrorCode((String) data));
						break;
					case "STARLIVE_EVENT_LIVE_VDN_ERROR": //直播观看端异常
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onLiveError(StarErrorCode.getErrorCode((String) data));
						break;
					case "STARLIVE_EVENT_LIVE_VDN_STOP_OK": //停止观看直播成功
						// Stopping viewing clears all live user infos and download configs, not
						// just one stream's entries.
						SelroBexCore.getLiveUserInfos(callback.this$0).clear();
						SelroBexCore.getDownloadConfigs(callback.this$0).clear();
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onLiveStopped(0);
						break;
					case "STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD": //观看端和TS服务器之间网络阻塞，网络差
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onNetworkBad();
						break;
					case "STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED":  //直播观看端观看的频道已关闭
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onChannelClosed();
						break;
					case "STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE": //主播离开
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onHostLeave();
						break;
					case "STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER": //直播观看端频道里在线人数的回调
						((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onOnlineNumber((int) data);
						break;
					case "STARVIDEO_EVENT_VDN_GET_REALTIME_DATA": {
						try {
							JSONObject myData = (JSONObject) data;
							byte[] rkData = (byte[]) myData.get("data");
							int rkDatalength = myData.getInt("dataLength");
							String upId = myData.getString("upId");
							if (rkData != null && rkDatalength > 0 && rkData.length == rkDatalength) {
								((IStarLiveListener) SelroBexCore.getLiveListeners(callback.this$0).get(i)).onRealtimeData(rkData, upId);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
		// Resize is also applied when only a loopback or preview pusher exists, with the same
		// player lookup as the live block; if several blocks apply, setVideoSize runs once per
		// block.
		if((SelroBexCore.getLoopbackPusher(callback.this$0) != null || SelroBexCore.getPreviewPusher(callback.this$0) != null) && eventName.equals("STARVIDEO_EVENT_VIDEO_RESIZE")) {
			try {
				int oId = ((JSONObject) data).getInt("oId");
				int upId = ((JSONObject) data).getInt("upId");
				int videoWidth = ((JSONObject) data).getInt("videoWidth");
				int videoHeight = ((JSONObject) data).getInt("videoHeight");
				if (upId == callback.this$0.getUserId()) {
					if (((JSONObject) data).getBoolean("isBig")) {
						if (SelroBexCore.getRemotePlayers(callback.this$0).containsKey(oId)) {
							if (SelroBexCore.getRemotePlayers(callback.this$0).get(oId) != null) {
								((StarPlayer) SelroBexCore.getRemotePlayers(callback.this$0).get(oId))
										.setVideoSize(videoWidth, videoHeight);
							}
						}
					} else {
						if (SelroBexCore.getLocalPlayers(callback.this$0).containsKey(oId)) {
							if (SelroBexCore.getLocalPlayers(callback.this$0).get(oId) != null) {
								((StarPlayer) SelroBexCore.getLocalPlayers(callback.this$0).get(oId))
										.setVideoSize(videoWidth, videoHeight);
							}
						}
					}
				} else {
					if (SelroBexCore.getLiveUserInfos(callback.this$0).containsKey(oId)) {
						if (SelroBexCore.getLiveUserInfos(callback.this$0).get(oId) != null) {
							for (StarLiveUserInfo userInfo : (List<StarLiveUserInfo>) SelroBexCore.getLiveUserInfos(callback.this$0).get(oId)) {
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
        // The echo result is passed as text using data.toString(), so data must be non-null for
        // this event.
        if (SelroBexCore.getStarCallback(callback.this$0) != null){
            switch (eventName){
                case "STAR_VOIP_ECHO_FIN":
                    SelroBexCore.getStarCallback(callback.this$0).onResult(true,"data",data.toString());
                    break;
            }
        }
		if (SelroBexCore.getChatroomListeners(callback.this$0) != null){
			for(int i=0;i<SelroBexCore.getChatroomListeners(callback.this$0).size();i++) {
				switch (eventName) {
					case "STAR_CHATROOM_EVENT_CREATE_OK":
						// Chatroom payloads are colon-separated text, e.g. "room1:5" gives id
						// "room1" and number 5; a payload without a colon or with a non-numeric
						// second part throws here.
						String[] ids1 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onCreateOk( ids1[ 0 ], Integer.parseInt( ids1[ 1 ] ) );
						break;
					case "STAR_CHATROOM_EVENT_JION_OK":
						String[] ids2 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onJoinOk( ids2[ 0 ], Integer.parseInt( ids2[ 1 ] ) );
						break;
					case "STAR_CHATROOM_EVENT_CREATE_FAILED":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onCreateFailed( data.toString() );
						break;
					case "STAR_CHATROOM_EVENT_JOIN_FAILED":
						String[] ids3 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onJoinFailed( ids3[ 0 ], StarErrorCode.getErrorCode( ids3[1] ) );
						break;
					case "STAR_CHATROOM_EVENT_ERROR":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onError( StarErrorCode.getErrorCode( data.toString() ) );
						break;
					case "STAR_CHATROOM_EVENT_STOP_OK":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onStopped();
						break;
					case "STAR_CHATROOM_EVENT_DELETE_OK":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onDeleteOk( data.toString() );
						break;
					case "STAR_CHATROOM_EVENT_DELETE_FAILED":
						String[] ids4 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onDeleteFailed( ids4[ 0 ], StarErrorCode.getErrorCode( ids4[1] ) );
						break;
					case "STAR_CHATROOM_EVENT_BAN_USER_OK":
						String[] ids5 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onBanUserOk( ids5[ 0 ], Integer.parseInt( ids5[ 1 ] ) );
						break;
					case "STAR_CHATROOM_EVENT_BAN_USER_FAILED":
						String[] ids6 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onBanUserFailed( ids6[ 0 ], Integer.parseInt( ids6[ 1 ] ), StarErrorCode
								.getErrorCode( ids6[2] ) );
						break;
					case "STAR_CHATROOM_EVENT_KICK_OUT_OK":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onKickOutOk( data.toString() );
						break;
					case "STAR_CHATROOM_EVENT_KICK_OUT_FAILED":
						String[] ids7 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onKickOutFailed( ids7[ 0 ], StarErrorCode.getErrorCode( ids7[1] ) );
						break;
					// Self-ban carries an int payload instead of text.
					case "STAR_CHATROOM_EVENT_SELF_BANNED":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onSelfBanned( (int) data );
						break;
					case "STAR_CHATROOM_EVENT_SELF_KICKED":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onSelfKicked();
						break;
					case "STAR_CHATROOM_EVENT_REV_MSG":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onReceiveMessage( (XHIMMessage)data );
						break;
					case "STAR_CHATROOM_EVENT_REV_PRIVATE_MSG":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onReceivePrivateMessage( (XHIMMessage)data );
						break;
					case "STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER":
						String[] ids8 = data.toString().split( ":" );
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onOnlineNumber( ids8[ 0 ], Integer.parseInt( ids8[ 1 ] ) );
						break;
					case "STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE":
						((IStarIMChatroomListener) SelroBexCore.getChatroomListeners(callback.this$0).get( i )).onSendMessageNoFee();
						break;
				}
			}
		}
		// Login state is updated before onOnline or onOffline is called, so listeners can query it
		// immediately.
		if(SelroBexCore.getUserStatusListener(callback.this$0) != null) {
			switch (eventName) {
				case "SOCK_CONN_IS_ONLINE":
					SelroBexCore.setLoggedIn(callback.this$0, true);
					SelroBexCore.getUserStatusListener(callback.this$0).onOnline();
					break;
				case "SOCK_CONN_IS_OFFLINE":
					SelroBexCore.setLoggedIn(callback.this$0, false);
					SelroBexCore.getUserStatusListener(callback.this$0).onOffline();
					break;
				case "SOCK_FATAL_ERROR":
					SelroBexCore.getUserStatusListener(callback.this$0).onFatalError();
					break;
				case "SOCK_AGENT_LOGIN_FAILED":
					// Login failure maps the String payload to an error code; the other status
					// events ignore data.
					SelroBexCore.getUserStatusListener(callback.this$0).onLoginFailed(StarErrorCode.getErrorCode((String) data));
					break;
				case "SOCK_AGENT_LOGIN_SUCCESS":
					SelroBexCore.getUserStatusListener(callback.this$0).onLoginSuccess();
					break;
				case "SOCK_DUPLICATE_LOGIN":
					SelroBexCore.getUserStatusListener(callback.this$0).onDuplicateLogin();
					break;
				case "SOCK_SOCKET_DISCONNECT":
					SelroBexCore.getUserStatusListener(callback.this$0).onDisconnect();
					break;
			}
		}
	}
}
