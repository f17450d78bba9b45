/*
 * Bridges the app to native code for messaging, chat rooms, live streaming and VoIP. Static fields
 * hold the server addresses that initDirectServers or initScheduleServers fill in, and most native
 * methods are declared here. startConnect starts a thread that logs in over HTTP (unless the key
 * is AUTHKEY-FREE), asks a schedule server for a message-server address and starts the native
 * message server; reLogin restarts that sequence on failure. Chat room and live requests first
 * resolve a host and port on a background thread, then call native. The public result methods turn
 * outcomes into string-keyed events or message calls on the IStarSocketCallback given to the
 * constructor.
 */
package com.selrobex.starrtcsdk.socket;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.BusinessIndexUtils;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.camera.StarCameraManager;
import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.im.callback.IStarSocketCallback;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageReader;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.live.StarLiveType;
import com.selrobex.starrtcsdk.core.player.gl_video.IMediaViewInfo;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;
import com.selrobex.starrtcsdk.core.utils.DeviceUtils;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.core.videosrc.StarAudioData;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds the identity, token, resolved live hosts, view maps and request indexes for
 * one connection. The static fields hold addresses and VoIP settings that every instance shares,
 * so an init call or a DNS result written by one instance is seen by all the others.
 */
public class StarSocket {

    public String logTag = "StarSocket";

    /**
     * Event names passed as the first argument of IStarSocketCallback.onEvent. Each value is the
     * same text as its constant name, so a listener can switch on either, and a log line shows
     * exactly which constant fired.
     */
    public static final String SOCK_QUERY_GROUP_LIST_SUCCESS="SOCK_QUERY_GROUP_LIST_SUCCESS";
    public static final String SOCK_QUERY_GROUP_LIST_FAILED="SOCK_QUERY_GROUP_LIST_FAILED";
    public static final String SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS="SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS";
    public static final String SOCK_QUERY_GROUP_MEMBER_LIST_FAILED="SOCK_QUERY_GROUP_MEMBER_LIST_FAILED";

    public static final String SOCK_CONN_IS_ONLINE = "SOCK_CONN_IS_ONLINE";
    public static final String SOCK_CONN_IS_OFFLINE = "SOCK_CONN_IS_OFFLINE";
    public static final String SOCK_AGENT_LOGIN_SUCCESS = "SOCK_AGENT_LOGIN_SUCCESS";
    public static final String SOCK_AGENT_LOGIN_FAILED = "SOCK_AGENT_LOGIN_FAILED";
    public static final String SOCK_FATAL_ERROR = "SOCK_FATAL_ERROR";
    public static final String SOCK_DUPLICATE_LOGIN="SOCK_DUPLICATE_LOGIN";

    public static final String SOCK_SOCKET_DISCONNECT="SOCK_SOCKET_DISCONNECT";

    public static final String SOCK_SET_PUSH_MODE_SUCCESS="SOCK_SET_PUSH_MODE_SUCCESS";
    public static final String SOCK_SET_PUSH_MODE_FAILED="SOCK_SET_PUSH_MODE_FAILED";
    public static final String SOCK_GET_PUSH_MODE_SUCCESS="SOCK_GET_PUSH_MODE_SUCCESS";

    public static final String SOCK_GET_ALIVE_USER_NUM_SUCCESS ="SOCK_GET_ALIVE_USER_NUM_SUCCESS";
    public static final String SOCK_GET_ALIVE_USER_LIST_SUCCESS ="SOCK_GET_ALIVE_USER_LIST_SUCCESS";
    public static final String SOCK_GET_ALIVE_USER_LIST_FAILED ="SOCK_GET_ALIVE_USER_LIST_FAILED";

    public static final String STAR_EVENT_VOIP_SCHEDULE_OK = "STAR_EVENT_VOIP_SCHEDULE_OK";
    public static final String STAR_EVENT_VOIP_SCHEDULE_FAILED = "STAR_EVENT_VOIP_SCHEDULE_FAILED";
    public static final String STAR_EVENT_VOIP_CALLING_ACK = "STAR_EVENT_VOIP_CALLING_ACK";
    public static final String STAR_EVENT_VOIP_CALLING_OK = "STAR_EVENT_VOIP_CALLING_OK";
    public static final String STAR_EVENT_VOIP_CALLING_FAIL = "STAR_EVENT_VOIP_CALLING_FAIL";
    public static final String STAR_EVENT_VOIP_RESPONSE_OK = "STAR_EVENT_VOIP_RESPONSE_OK";
    public static final String STAR_EVENT_VOIP_RESPONSE_FAIL = "STAR_EVENT_VOIP_RESPONSE_FAIL";
    public static final String STAR_EVENT_VOIP_STOP_OK = "STAR_EVENT_VOIP_STOP_OK";
    public static final String STAR_EVENT_VOIP_ERROR = "STAR_EVENT_VOIP_ERROR";

    public static final String STAR_EVENT_VOIP_CONNECT_OK = "STAR_EVENT_VOIP_CONNECT_OK";
    public static final String STAR_EVENT_VOIP_TRANS_STATE = "STAR_EVENT_VOIP_TRANS_STATE";


    public static final String STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK = "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK";
    public static final String STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED = "STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED";
    public static final String STARLIVE_EVENT_LIVE_ADD_UPLOADER = "STARLIVE_EVENT_LIVE_ADD_UPLOADER";
    public static final String STARLIVE_EVENT_LIVE_REMOVE_UPLOADER = "STARLIVE_EVENT_LIVE_REMOVE_UPLOADER";
    public static final String STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER = "STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER";
    public static final String STARLIVE_EVENT_LIVE_SRC_ERROR = "STARLIVE_EVENT_LIVE_SRC_ERROR";
    public static final String STARLIVE_EVENT_LIVE_SRC_STOP_OK = "STARLIVE_EVENT_LIVE_SRC_STOP_OK";

    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE";
    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_OK = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_FAILED = "STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_FAILED";
    public static final String STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK = "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED = "STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED";
    public static final String STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK = "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK";
    public static final String STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED = "STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED";

    public static final String STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK = "STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK";
    public static final String STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL = "STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL";

    public static final String STARVIDEO_EVENT_VIDEO_RESIZE = "STARVIDEO_EVENT_VIDEO_RESIZE";
    public static final String STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA = "STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA";
    public static final String STARVIDEO_EVENT_SRC_GET_REALTIME_DATA = "STARVIDEO_EVENT_SRC_GET_REALTIME_DATA";
    public static final String STARVIDEO_EVENT_VDN_GET_REALTIME_DATA = "STARVIDEO_EVENT_VDN_GET_REALTIME_DATA";

    public static final String STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK = "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK";
    public static final String STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED = "STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED";
    public static final String STARLIVE_EVENT_LIVE_VDN_ERROR = "STARLIVE_EVENT_LIVE_VDN_ERROR";
    public static final String STARLIVE_EVENT_LIVE_VDN_STOP_OK = "STARLIVE_EVENT_LIVE_VDN_STOP_OK";
    public static final String STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD = "STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD";
    public static final String STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED = "STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED";
    public static final String STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE = "STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE";
    public static final String STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER = "STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER";

    public static final String STAR_CHATROOM_EVENT_CREATE_OK = "STAR_CHATROOM_EVENT_CREATE_OK";
    public static final String STAR_CHATROOM_EVENT_JION_OK = "STAR_CHATROOM_EVENT_JION_OK";
    public static final String STAR_CHATROOM_EVENT_CREATE_FAILED = "STAR_CHATROOM_EVENT_CREATE_FAILED";
    public static final String STAR_CHATROOM_EVENT_JOIN_FAILED = "STAR_CHATROOM_EVENT_JOIN_FAILED";
    public static final String STAR_CHATROOM_EVENT_ERROR = "STAR_CHATROOM_EVENT_ERROR";
    public static final String STAR_CHATROOM_EVENT_STOP_OK = "STAR_CHATROOM_EVENT_STOP_OK";
    public static final String STAR_CHATROOM_EVENT_DELETE_OK = "STAR_CHATROOM_EVENT_DELETE_OK";
    public static final String STAR_CHATROOM_EVENT_DELETE_FAILED = "STAR_CHATROOM_EVENT_DELETE_FAILED";
    public static final String STAR_CHATROOM_EVENT_BAN_USER_OK = "STAR_CHATROOM_EVENT_BAN_USER_OK";
    public static final String STAR_CHATROOM_EVENT_BAN_USER_FAILED = "STAR_CHATROOM_EVENT_BAN_USER_FAILED";
    public static final String STAR_CHATROOM_EVENT_KICK_OUT_OK = "STAR_CHATROOM_EVENT_KICK_OUT_OK";
    public static final String STAR_CHATROOM_EVENT_KICK_OUT_FAILED = "STAR_CHATROOM_EVENT_KICK_OUT_FAILED";
    public static final String STAR_CHATROOM_EVENT_SELF_BANNED = "STAR_CHATROOM_EVENT_SELF_BANNED";
    public static final String STAR_CHATROOM_EVENT_SELF_KICKED = "STAR_CHATROOM_EVENT_SELF_KICKED";
    public static final String STAR_CHATROOM_EVENT_REV_MSG = "STAR_CHATROOM_EVENT_REV_MSG";

    /**
     * Address pairs shared by every instance. The chatRoomSchedule pair is written by
     * initScheduleServers; the Direct pairs and the msgServer pair are written by
     * initDirectServers; the voipSchedule pair is written by both. A pair whose input text had no
     * colon keeps its previous value, which is null and 0 before any init call.
     */
    public static String chatRoomScheduleHost;
    public static int chatRoomSchedulePort;
    public static String voipScheduleHost;
    public static int voipSchedulePort;
    public static String msgServerHost;
    public static int msgServerPort;
    public static String liveSrcDirectHost;
    public static int liveSrcDirectPort;
    public static String liveVdnDirectHost;
    public static int liveVdnDirectPort;
    public static String chatRoomDirectHost;
    public static int chatRoomDirectPort;

    public final static String STAR_CHATROOM_EVENT_REV_PRIVATE_MSG = "STAR_CHATROOM_EVENT_REV_PRIVATE_MSG";
    public final static String STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER = "STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER";
    public final static String STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE = "STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE";
    public final static String STAR_CHATROOM_EVENT_SEND_MSG_OK = "STAR_CHATROOM_EVENT_SEND_MSG_OK";
    public final static String STAR_CHATROOM_EVENT_SEND_MSG_FAILED = "STAR_CHATROOM_EVENT_SEND_MSG_FAILED";
    public final static String STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK = "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK";
    public final static String STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED = "STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED";
    public final static String STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK = "STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK";
    public final static String STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED = "STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED";
    public final static String STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK = "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK";
    public final static String STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED = "STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED";
    public final static String IO_ERR_CHATROOM_SCHEDULE = "IO_ERR_CHATROOM_SCHEDULE";

    public final static String STAR_VOIP_ECHO_FIN = "STAR_VOIP_ECHO_FIN";

    public final static String STAR_EVENT_VOIP_P2P_CONNECT_OK="STAR_EVENT_VOIP_P2P_CONNECT_OK";
    public final static String STAR_EVENT_VOIP_P2P_CONNECT_FAIL="STAR_EVENT_VOIP_P2P_CONNECT_FAIL";
    public final static String STAR_EVENT_VOIP_P2P_CONNECT_ERROR="STAR_EVENT_VOIP_P2P_CONNECT_ERROR";

    /**
     * Used only in schedule mode. loginStarServer posts credentials to the login pair, and
     * requestMsgServerSchedule posts the user id to the schedule pair. Both build a plain http URL
     * from host and port, so the host may be a name or an IP text.
     */
    public static String loginHost;
    public static int loginPort;
    public static String scheduleHost;
    public static int schedulePort;

    /**
     * Schedule-mode endpoints that StarLiveSrcScheduleConn and StarLiveVdnScheduleConn ask for the
     * actual live server address. In direct mode the live*Direct pairs are used instead and these
     * are not read.
     */
    public static String liveSrcScheduleHost;
    public static int liveSrcSchedulePort;
    public static String liveVdnScheduleHost;
    public static int liveVdnSchedulePort;

    /**
     * Room limit that StarChatRoomScheduleConn passes to native createChatRoom for every room it
     * creates. There is no per-call override in this class.
     */
    public final static int DEFAULT_ROOM_LIMIT = 100;

    /**
     * Error ids compared by starSocketMsgErr. NO_AUTH triggers a full reLogin; DUPLICATE_LOGIN
     * stops the message server and raises its own event; LOGIN_FAILED stops it with a login-failed
     * event; the other three stop it with SOCK_FATAL_ERROR.
     */
    public static final String MSGSERVER_ERRID_LOGIN_FAILED = "MSGSERVER_ERRID_LOGIN_FAILED";
    public static final String MSGSERVER_ERRID_NO_AUTH = "MSGSERVER_ERRID_NO_AUTH";
    public static final String MSGSERVER_ERRID_ACTION_PROTOCAL_ERR = "MSGSERVER_ERRID_ACTION_PROTOCAL_ERR";
    public static final String MSGSERVER_ERRID_INCORRECT_SERVICE_ADDR = "MSGSERVER_ERRID_INCORRECT_SERVICE_ADDR";
    public static final String MSGSERVER_ERRID_NEEDSENDLIST_MAX_RETRY = "MSGSERVER_ERRID_NEEDSENDLIST_MAX_RETRY";
    public static final String MSGSERVER_ERRID_DUPLICATE_LOGIN = "MSGSERVER_ERRID_DUPLICATE_LOGIN";

    public static final String SOCK_REV_MSG = "SOCK_REV_MSG";
    public static final String SOCK_SEND_MSG_SUCESS = "SOCK_SEND_MSG_SUCESS";
    public static final String SOCK_SEND_MSG_FAILED = "SOCK_SEND_MSG_FAILED";
    public static final String SOCK_SEND_GROUP_MSG_SUCESS = "SOCK_SEND_GROUP_MSG_SUCESS";
    public static final String SOCK_SEND_GROUP_MSG_FAILED = "SOCK_SEND_GROUP_MSG_FAILED";
    public static final String SOCK_SEND_SYSTEM_GROUP_MSG_SUCCESS = "SOCK_SEND_SYSTEM_GROUP_MSG_SUCCESS";
    public static final String SOCK_SEND_SYSTEM_GROUP_MSG_FAILED = "SOCK_SEND_SYSTEM_GROUP_MSG_FAILED";
    public static final String SOCK_SEND_SYSTEM_MSG_SUCCESS = "SOCK_SEND_SYSTEM_MSG_SUCCESS";
    public static final String SOCK_SEND_SYSTEM_MSG_FAILED = "SOCK_SEND_SYSTEM_MSG_FAILED";

    public static final String SOCK_CREATE_GROUP_SUCCESS="SOCK_CREATE_GROUP_SUCCESS";
    public static final String SOCK_CREATE_GROUP_FAILED="SOCK_CREATE_GROUP_FAILED";
    public static final String SOCK_DELETE_GROUP_SUCCESS="SOCK_DELETE_GROUP_SUCCESS";
    public static final String SOCK_DELETE_GROUP_FAILED="SOCK_DELETE_GROUP_FAILED";
    public static final String SOCK_ADDUSER_TO_GROUP_SUCCESS="SOCK_ADDUSER_TO_GROUP_SUCCESS";
    public static final String SOCK_ADDUSER_TO_GROUP_FAILED="SOCK_ADDUSER_TO_GROUP_FAILED";
    public static final String SOCK_DELUSER_TO_GROUP_SUCCESS="SOCK_DELUSER_TO_GROUP_SUCCESS";
    public static final String SOCK_DELUSER_TO_GROUP_FAILED="SOCK_DELUSER_TO_GROUP_FAILED";

    /**
     * Chooses the address path for every connection type. It is false after class load, true after
     * initDirectServers, and false again after initScheduleServers, so whichever init method ran
     * last decides the mode. It is a boxed Boolean but is never left null by the code shown.
     */
    public static Boolean directMode;
    /**
     * startVoipSchedule writes the same target into both fields. They are static, so a schedule
     * started on one instance overwrites the target seen by all others.
     */
    public static String scheduleTargetId;
    public static String lastScheduleTarget;
    /**
     * Filled by setScheduleConfig. voipServerIp and voipServerPort are read by doVoipCalling,
     * doVoipResponse and the VoIP encoder log, and they stay "" and 0 until setScheduleConfig has
     * parsed a reply that contains them.
     */
    public static String voipProtocolType;
    public static String voipServerIp;
    public static int voipServerPort;

    /**
     * Set together with scheduleMsgHost, only by requestMsgServerSchedule on a status-1 reply;
     * StarConnection then passes both to msgServerStart.
     */
    public int scheduleMsgPort;           //将要连接的消息服务器端口
    /**
     * Per-instance live server addresses that the schedule runnables write just before calling
     * onResult. The onResult handlers read them back, so nothing may change them between those two
     * steps. The host holds a resolved IP text; the port is an int that callers pass to native as
     * decimal text.
     */
    public String liveSrcHost;
    public int liveSrcPort;
    public String liveVdnHost;
    public int liveVdnPort;
    /**
     * glViewMap maps a boxed oid to an inner map whose keys are upId as decimal text and whose
     * values are ViewInfo objects. The two preview maps map an oid to one PreviewInfo each. All
     * three are raw maps created on first use, and clearGLSurfaceView sets the preview maps back
     * to null.
     */
    public Map glViewMap;
    public Map previewBigMap;
    public Map previewSmallMap;
    /**
     * Set by startDirectLinkTest. While directTestCallback is non-null, connectFarVoipOK and
     * connectFarVoipFailed report to it instead of raising events. While directStarCallback is
     * non-null, voipDirectLinkRecvMsg hands it the raw message text instead of parsing it.
     */
    public IXHResultCallback directTestCallback;
    public IStarCallback directStarCallback;
    /**
     * Platform audio effects that startAudioEffect creates for one audio session; stopAudioEffect
     * releases them and sets them back to null.
     */
    public AcousticEchoCanceler aecEffect;
    public AutomaticGainControl agcEffect;
    public NoiseSuppressor nsEffect;

    /**
     * Receives every event this class raises. Many forwarding methods call it without a null
     * check, so it must be non-null before results arrive; only the chat room methods, voipEchoFin
     * and the resize methods check for null first.
     */
    public IStarSocketCallback callback = null;
    /**
     * retryDelay is the sleep in milliseconds between attempts in StarConnection. maxRetries
     * bounds only the login retry on code -2; the message-server schedule loop retries without a
     * limit for as long as running is true.
     */
    public final int scheduleTimeout = 8000;
    public final int retryDelay = 3000;
    public final int maxRetries = 4;
    /**
     * startConnect replaces this with a new thread each time, including the restarts done by
     * reLogin. Earlier threads are not joined or interrupted here.
     */
    public Thread connectionThread = null;
    public String scheduleMsgHost = null;  //将要连接的消息服务器的地址
    /**
     * startConnect sets it to true before starting the connection thread. StarConnection checks it
     * between network steps and returns quietly when it is false, so clearing it ends the flow
     * without any failure event.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    public String agentId = null;
    public String userId = null;
    public String fullUserId = null;
    public String authKey = null;
    /**
     * Empty until a login succeeds. loginStarServer stores the server's token here and in
     * preferences; every failure path resets it to empty; the key-free path sets it to
     * AUTHKEY-FREE. Native message, chat room and VoIP calls receive it as their token argument.
     */
    public String starToken = "";
    public Context appContext = null;
    /**
     * Status text that the result methods compare against to choose between the success event and
     * the failure event. Any other status text counts as failure.
     */
    public String successStatus = "GEN_SUCCESS";
    /**
     * Counter shared by all group requests. Each request copies it into its own Index field,
     * sends, then increments it. The Index fields start at -1, so no reply matches a request kind
     * that has not been sent yet, and only the newest request of each kind is answered.
     */
    public int requestIndex = 0;
    public int createGroupIndex = -1;
    public int delGroupIndex = -1;
    public int addUserIndex = -1;
    public int removeUserIndex = -1;
    public int queryGroupIndex = -1;
    public int queryMemberIndex = -1;

    public final String createRoomAction = "createRoom";
    public final String joinRoomAction = "joinRoom";

    /**
     * Last bit rate and frame rate that resetFPS acted on. Because both start at 0, the first
     * report with a nonzero value always counts as a change.
     */
    public int lastBitRate = 0;
    public int lastFps = 0;

    /**
     * Sequence number that selroBexGetEncRawAudioData gives each audio frame. It starts at 0 and
     * advances by one for each frame that has a positive length.
     */
    @KeepMe
    public long audioDataIndex = 0L;

    static {
        // Loads both native libraries when the class is initialized, so every native method has an
        // implementation before first use. A missing library makes class initialization fail with
        // UnsatisfiedLinkError, and this class then cannot be used at all.
        System.loadLibrary("starCore");
        System.loadLibrary("selroBex");
        // Default shared state: schedule mode, no VoIP target, and an empty VoIP server ip with
        // port 0 until setScheduleConfig runs.
        directMode = false;
        scheduleTargetId = null;
        lastScheduleTarget = null;
        voipProtocolType = "";
        voipServerIp = "";
        voipServerPort = 0;
    }

    /**
     * Only stores the callback. Nothing connects until startConnect is called.
     */
    public StarSocket(IStarSocketCallback callback) {
        this.callback = callback;
    }

    public static String getChatRoomDirectHost() {
        return chatRoomDirectHost;
    }

    public static int getChatRoomDirectPort() {
        return chatRoomDirectPort;
    }

    public static String getChatRoomScheduleHost() {
        return chatRoomScheduleHost;
    }

    public static int getChatRoomSchedulePort() {
        return chatRoomSchedulePort;
    }

    public static String getMsgServerHost() {
        return msgServerHost;
    }

    public static int getMsgServerPort() {
        return msgServerPort;
    }

    public static Boolean isDirectMode() {
        return directMode;
    }

    public static String getLiveSrcScheduleHost() {
        return liveSrcScheduleHost;
    }

    public static int getLiveSrcSchedulePort() {
        return liveSrcSchedulePort;
    }

    public static String getLiveSrcDirectHost() {
        return liveSrcDirectHost;
    }

    public static int getLiveSrcDirectPort() {
        return liveSrcDirectPort;
    }

    public static String getLiveVdnScheduleHost() {
        return liveVdnScheduleHost;
    }

    public static int getLiveVdnSchedulePort() {
        return liveVdnSchedulePort;
    }

    public static String getLiveVdnDirectHost() {
        return liveVdnDirectHost;
    }

    public static int getLiveVdnDirectPort() {
        return liveVdnDirectPort;
    }

    /**
     * Switches to direct mode and splits each host:port argument on colons, taking the first part
     * as the host and the second as the port. For example, "h:9904" gives host h and port 9904;
     * "h" alone leaves that pair unchanged; "h:1:2" keeps h and 1. A non-numeric port throws
     * NumberFormatException and a null argument throws NullPointerException, after the earlier
     * pairs were already written.
     */
    public static void initDirectServers(String MsgServerAddr,String LiveSrcServerAddr,String LiveVdnServerAddr,String RoomServerAddr,String voipScheduleServerAddr){
        directMode = true;
        String[] info = MsgServerAddr.split(":");
        if(info.length>1){
            StarSocket.msgServerHost=info[0];
            StarSocket.msgServerPort = Integer.parseInt(info[1]);
        }
        info = LiveSrcServerAddr.split(":");
        if(info.length>1){
            StarSocket.liveSrcDirectHost=info[0];
            StarSocket.liveSrcDirectPort = Integer.parseInt(info[1]);
        }
        info = LiveVdnServerAddr.split(":");
        if(info.length>1){
            StarSocket.liveVdnDirectHost=info[0];
            StarSocket.liveVdnDirectPort = Integer.parseInt(info[1]);
        }
        info = RoomServerAddr.split(":");
        if(info.length>1){
            StarSocket.chatRoomDirectHost=info[0];
            StarSocket.chatRoomDirectPort = Integer.parseInt(info[1]);
        }
        info = voipScheduleServerAddr.split(":");
        if(info.length>1){
            StarSocket.voipScheduleHost=info[0];
            StarSocket.voipSchedulePort = Integer.parseInt(info[1]);
        }

        // Logs all five raw address texts in one line, so a bad argument can be spotted even when
        // its pair was left unchanged.
        String hostaAll = "serverHOSTs "+MsgServerAddr+"|"+LiveSrcServerAddr+"|"+LiveVdnServerAddr
                +"|"+RoomServerAddr+"|"+voipScheduleServerAddr;
        StarLog.d("after initSDK", hostaAll);
    }
    /**
     * Parses six addresses the same way as initDirectServers, but sets directMode to false. Both
     * methods write the voipSchedule pair, so whichever runs last decides it.
     */
    public static void initScheduleServers(String LoginServerAddr,String ScheduleServerAddr,String LiveSrcScheduleServerAddr,String LiveVdnScheduleServerAddr,String RoomScheduleServerAddr,String voipScheduleServerAddr){
        directMode = false;
        String[] info = LoginServerAddr.split(":");
        if(info.length>1){
            StarSocket.loginHost=info[0];
            StarSocket.loginPort = Integer.parseInt(info[1]);
        }
        info = ScheduleServerAddr.split(":");
        if(info.length>1){
            StarSocket.scheduleHost=info[0];
            StarSocket.schedulePort = Integer.parseInt(info[1]);
        }
        info = LiveSrcScheduleServerAddr.split(":");
        if(info.length>1){
            StarSocket.liveSrcScheduleHost=info[0];
            StarSocket.liveSrcSchedulePort = Integer.parseInt(info[1]);
        }
        info = LiveVdnScheduleServerAddr.split(":");
        if(info.length>1){
            StarSocket.liveVdnScheduleHost=info[0];
            StarSocket.liveVdnSchedulePort = Integer.parseInt(info[1]);
        }
        info = RoomScheduleServerAddr.split(":");
        if(info.length>1){
            StarSocket.chatRoomScheduleHost=info[0];
            StarSocket.chatRoomSchedulePort = Integer.parseInt(info[1]);
        }
        info = voipScheduleServerAddr.split(":");
        if(info.length>1){
            StarSocket.voipScheduleHost=info[0];
            StarSocket.voipSchedulePort = Integer.parseInt(info[1]);
        }

        String hostaAll = "scheduleHOSTs "+LoginServerAddr+"|"+ScheduleServerAddr+"|"+LiveSrcScheduleServerAddr+"|"+LiveVdnScheduleServerAddr
                +"|"+RoomScheduleServerAddr+"|"+voipScheduleServerAddr;
        StarLog.d("after initSDK", hostaAll);
    }

    /**
     * Posts userId and authKey as a form body to the login server and reduces every outcome to a
     * JSON object with an int code and a data text. A reply whose status is 1 gives 0 and "Login
     * success". Any other status gives -1 with the server's data text, a non-200 reply gives
     * "NetWork Error", and an exception gives its class name. It blocks the calling thread on the
     * network.
     */
    private JSONObject loginStarServer() {
        JSONObject returnObj=new JSONObject();
        StringBuffer readBuffer = new StringBuffer();
        try {
            URL url = new URL("http://"+loginHost+":"+loginPort);
            // The body uses fullUserId, so startConnect must already have set agentId and userId.
            // The log line masks authKey, and the body is sent as plain concatenated text.
            String postData="userId="+fullUserId + "&authKey=" + authKey;
            StarLog.d(logTag, "====== start request url======"+url+"  post:userId="+fullUserId+"&authKey=***");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
            printWriter.print(postData);
            printWriter.flush();
            // Reading the response code sends the request and waits for the reply. Only HTTP 200
            // is read further; every other code becomes the "NetWork Error" result with an empty
            // token.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String tempLine = null;
                while ((tempLine = bufferedReader.readLine()) != null) {
                    readBuffer.append(tempLine);
                }
                String jsonResp = readBuffer.toString();
                JSONObject jsonObject = new JSONObject(jsonResp);
                StarLog.d(logTag, "=============loginStarServer: status=" + jsonObject.opt("status"));
                // status is read as text and then parsed, so {"status":"1","data":"tok"} and a
                // numeric status 1 both give 1, because getString turns a number into its text.
                int status = Integer.parseInt(jsonObject.getString("status"));
                if (status == 1) {
                    // The token is kept in memory and persisted through saveStringPref, which
                    // stores nothing when startConnect was given no context.
                    starToken = jsonObject.getString("data");
                    saveStringPref("starToken",starToken);
                    returnObj.put("code", 0); //Login success
                    returnObj.put("data", "Login success");
                } else {
                    // Any failure clears the token. data falls back to the "Unknow Error" text
                    // when the reply carries no data field.
                    starToken = "";
                    String data = "Unknow Error";
                    if (jsonObject.has("data")) {
                        data = jsonObject.getString("data");
                    }
                    returnObj.put("code", -1);  //Login Failed
                    returnObj.put("data", data);
                }
            } else {
                starToken = "";
                returnObj.put("code",-1);
                returnObj.put("data", "NetWork Error");
            }
        } catch (ProtocolException e) {
            // Each exception type gives code -1 with its class name as data and an empty token. A
            // JSONException while building that result is only printed, which leaves an object
            // without code, and StarConnection then treats it as -1.
            e.printStackTrace();
            StarLog.d(logTag, "=============Exception: " + e.toString());
            starToken = "";
            try {
                returnObj.put("code",-1);
                returnObj.put("data", "ProtocolException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            StarLog.d(logTag, "=============Exception: " + e.toString());
            starToken = "";
            try {
                returnObj.put("code", -1);
                returnObj.put("data", "MalformedURLException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            StarLog.d(logTag, "=============Exception: " + e.toString());
            starToken = "";
            try {
                returnObj.put("code", -1);
                returnObj.put("data", "IOException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            StarLog.d(logTag, "=============Exception: " + e.toString());
            starToken = "";
            try {
                returnObj.put("code", -1);
                returnObj.put("data", "JSONException");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return returnObj;
    }
    /**
     * Asks the schedule server which message server to use by posting userId=fullUserId. On a
     * status-1 reply, the data text "host:port" is split, the host is resolved through DNS, and
     * the address text and port are stored in scheduleMsgHost and scheduleMsgPort; for example,
     * data "m:9904" stores m's address and 9904. A non-200 reply, another status, or an I/O, JSON
     * or DNS failure returns false and leaves the previous values.
     */
    private Boolean requestMsgServerSchedule() {
        StringBuffer readBuffer = new StringBuffer();
        try {
            URL url = new URL("http://"+scheduleHost+":"+schedulePort);
            String postData="userId="+fullUserId;
            StarLog.d(logTag, "====== start request url======"+url+"  post:"+postData);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
            printWriter.print(postData);
            printWriter.flush();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String tempLine = null;
                while ((tempLine = bufferedReader.readLine()) != null) {
                    readBuffer.append(tempLine);
                }
                String jsonResp = readBuffer.toString();
                JSONObject jsonObject = new JSONObject(jsonResp);
                int status = Integer.parseInt(jsonObject.getString("status"));
                if (status == 1) {
                    String scheduleSuccessStr = jsonObject.getString("data");
                    String scheduleUrl = scheduleSuccessStr.split(":")[0];
                    // getByName does the DNS lookup on this thread. An unknown host throws
                    // UnknownHostException, which is an IOException, so it ends in the false
                    // branch below.
                    InetAddress address = InetAddress.getByName(scheduleUrl);
                    this.scheduleMsgHost = address.getHostAddress();
                    this.scheduleMsgPort = Integer.valueOf(scheduleSuccessStr.split(":")[1]);
                    StarLog.d(logTag, "=============sche success: " + scheduleMsgHost + ":" + scheduleMsgPort);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes into the private preference file com.selrobex.sdk with commit, which blocks until the
     * write finishes. Without an application context it returns without storing and raises no
     * error.
     */
    private void saveStringPref(String name, String value) {
        Context appContext = this.appContext;
        if (appContext == null) {
            return;
        }
        SharedPreferences.Editor editor = appContext.getSharedPreferences("com.selrobex.sdk", 0).edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * Returns "" both when no context is set and when the key is missing, so a caller cannot tell
     * those two cases apart.
     */
    private String readStringPref(String name) {
        Context appContext = this.appContext;
        if (appContext == null) {
            return "";
        }
        return appContext.getSharedPreferences("com.selrobex.sdk", 0).getString(name, "");
    }

    /**
     * Builds the runnable on the caller's thread and runs it on a new unnamed thread, so the
     * caller returns at once. The create or join outcome then arrives only through the chat room
     * result methods or through chatRoomError.
     */
    private void startChatRoomSchedule(final String action,final String roomId,final int RoomType) {
        final StarChatRoomScheduleConn conn = new StarChatRoomScheduleConn(action,roomId,RoomType);
        new Thread() {
            @Override
            public void run() {
                conn.run();
            }
        }.start();
    }
    /**
     * Finds the chat room server for one create or join action and then calls the matching native
     * method. action is compared with createRoomAction and joinRoomAction; any other value
     * resolves the server but makes no native call and reports nothing.
     */
    private class StarChatRoomScheduleConn implements Runnable {

        public String action;
        public String joinId;
        public String createId;
        public int createType;
        public StarChatRoomScheduleConn(String action,String roomId,int createTyp) {
            this.action = action;
            // Only the fields for the chosen action are filled. For a join, createId stays null
            // and createType stays 0, and the -1 that joinRoom passes is ignored.
            if(this.action.equals(joinRoomAction)) {
                joinId = roomId;
            }else{
                createId = roomId;
                createType = createTyp;
            }
        }

        @Override
        public void run() {
            // Schedule mode asks the chat room schedule server over HTTP; direct mode skips the
            // request and uses the configured direct address.
            if(!StarSocket.isDirectMode()) {
                StringBuffer readBuffer = new StringBuffer();
                try {
                    URL url = new URL("http://" + getChatRoomScheduleHost() + ":" + getChatRoomSchedulePort());
                    String postData = "userId=" + fullUserId;
                    StarLog.d(logTag, "====== start request url======" + url + "  post:" + postData);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
                    printWriter.print(postData);
                    printWriter.flush();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String tempLine = null;
                        while ((tempLine = bufferedReader.readLine()) != null) {
                            readBuffer.append(tempLine);
                        }
                        String jsonResp = readBuffer.toString();
                        StarLog.d(logTag, "=============chatroomServer:" + jsonResp);
                        JSONObject jsonObject = new JSONObject(jsonResp);
                        // Only a reply with status 1 continues. Its data is "host:port"; the host
                        // is resolved to an address text and the port parsed, so "r:9800" gives
                        // r's address and 9800.
                        if (jsonObject.has("status") && jsonObject.getInt("status") == 1) {
                            String tmp = jsonObject.getString("data");
                            String host = InetAddress.getByName(tmp.split(":")[0]).getHostAddress();
                            int port = Integer.valueOf(tmp.split(":")[1]);
                            StarLog.d(logTag, "Get liveRoom server url:" + host + ":" + port);
                            // UTF-8 bytes of an emoji, handed to native code as a string encoding check
                            byte[] temp = {(byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x81};
                            String utf16Emoji = new String(temp);
                            // Runs before the join or create call in both modes, with the same
                            // check text that StarConnection sends before msgServerStart.
                            chatroomEmojiTest(utf16Emoji);
                            if (action.equals(joinRoomAction)) {
                                joinChatRoom(host, port, agentId, userId, starToken, joinId);
                            }else if(action.equals(createRoomAction)){
                                // Create uses the room type from the constructor and
                                // DEFAULT_ROOM_LIMIT. Both calls pass the short userId, with
                                // agentId as a separate argument, and the current starToken.
                                createChatRoom(host, port, agentId, userId, starToken, createType, DEFAULT_ROOM_LIMIT, createId);
                            }
                            // The return skips the error report. Every other path through this
                            // try, including a non-200 reply and a status other than 1, falls
                            // through to chatRoomError.
                            return;
                        }
                        StarLog.e(logTag, "=============Exception：数据异常 ");
                    }
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (ProtocolException e) {
                    // Every failure type is reported the same way, as IO_ERR_CHATROOM_SCHEDULE
                    // through chatRoomError, so a listener cannot tell a DNS failure from a bad
                    // reply.
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: " + e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (IOException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                }
            } else {
                // Only DNS can fail in direct mode. A failed lookup reports the same
                // IO_ERR_CHATROOM_SCHEDULE as the schedule path and makes no native call.
                try {
                    String host = InetAddress.getByName(StarSocket.getChatRoomDirectHost()).getHostAddress();
                    int port = StarSocket.getChatRoomDirectPort();
                    StarLog.d(logTag, "Get liveRoom server url:" + host + ":" + port);
                    byte[] temp = {(byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x81};
                    String utf16Emoji = new String(temp);
                    chatroomEmojiTest(utf16Emoji);
                    if (action.equals(joinRoomAction)) {
                        joinChatRoom(host, port, agentId, userId, starToken, joinId);
                    }else if(action.equals(createRoomAction)){
                        createChatRoom(host, port, agentId, userId, starToken, createType, DEFAULT_ROOM_LIMIT, createId);
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    chatRoomError(IO_ERR_CHATROOM_SCHEDULE);
                }
            }
        }
    }

    /**
     * Resolves the VDN server on a new thread, then applies to download channelId from it, with
     * the port as decimal text and output type 0. The handler ignores its arguments because the
     * runnable calls onResult only after liveVdnHost and liveVdnPort are set; failures go to
     * starLiveVdnError instead.
     */
    public void startLiveVdnSchedule(final int oId, final String channelId) {
        StarLiveVdnScheduleConn starLiveVdnScheduleConn = new StarLiveVdnScheduleConn(channelId, new IStarCallback() {
            @Override
            public void onResult(boolean success, String errId, String paramObj) {
                interface_starLiveApplyDownload(channelId, oId, agentId, userId, liveVdnHost, "" + liveVdnPort, 0);
            }
        });
        new Thread(starLiveVdnScheduleConn).start();
    }
    /**
     * Same pattern for uploading. After the source server is resolved, upload to it starts with
     * the given upId and flags 0. A scheduling failure raises STARLIVE_EVENT_LIVE_SRC_ERROR and
     * never reaches the native upload call.
     */
    public void startLiveSrcSchedule(final int oId, final String channelId, final int upId) {
        StarLiveSrcScheduleConn starLiveSrcScheduleConn = new StarLiveSrcScheduleConn(new IStarCallback() {
            @Override
            public void onResult(boolean success, String errId, String paramObj) {
                interface_starLiveStartUploadSrcServer(channelId, oId, agentId, userId, liveSrcHost, "" + liveSrcPort, upId, 0);
            }
        });
        new Thread(starLiveSrcScheduleConn).start();
    }

    /**
     * Resolves the live VDN server for one channel. It reports success only through its callback
     * and failure only through starLiveVdnError, so exactly one of the two happens on each
     * completed run.
     */
    private class StarLiveVdnScheduleConn implements Runnable {
        public IStarCallback callback;
        public String channelId;

        public StarLiveVdnScheduleConn(String channelId, IStarCallback callback) {
            this.callback = callback;
            this.channelId = channelId;
        }

        @Override
        public void run() {
            if(!StarSocket.isDirectMode()) {
                StringBuffer readBuffer = new StringBuffer();
                try {
                    URL url = new URL("http://" + getLiveVdnScheduleHost() + ":" + getLiveVdnSchedulePort());
                    // The schedule request names the channel and the user as agentId_userId, for
                    // example channelId=c1&userId=a1_u9.
                    String postData = "channelId=" + this.channelId + "&userId=" + agentId + "_" + userId;
                    StarLog.d(logTag, "====== start request url======" + url + "  post:" + postData);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
                    printWriter.print(postData);
                    printWriter.flush();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String tempLine = null;
                        while ((tempLine = bufferedReader.readLine()) != null) {
                            readBuffer.append(tempLine);
                        }
                        String jsonResp = readBuffer.toString();
                        StarLog.d(logTag, "=============VDN_SCHEDULE:" + jsonResp);
                        JSONObject jsonObject = new JSONObject(jsonResp);
                        // Expects data to be an object with ip and port fields, as in
                        // {"status":1,"data":{"ip":"h","port":7000}}. The ip is resolved before it
                        // is stored, so native receives an address text.
                        if (jsonObject.has("status") && jsonObject.getInt("status") == 1) {
                            JSONObject tmpJsonObject = jsonObject.getJSONObject("data");
                            liveVdnHost = InetAddress.getByName(tmpJsonObject.getString("ip")).getHostAddress();
                            liveVdnPort = tmpJsonObject.getInt("port");
                            StarLog.d(logTag, "Get live vdn server url:" + liveVdnHost + ":" + liveVdnPort);
                            this.callback.onResult(true, "", "");
                            return;
                        }
                        StarLog.e(logTag, "=============Exception：数据异常 ");
                        // A refused schedule that carries a data field reports that text as the
                        // error id. Otherwise, and for non-200 replies, the generic
                        // STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR id is used.
                        if (jsonObject.has("data")) {
                            starLiveVdnError(jsonObject.getString("data"));
                            return;
                        }
                    }
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (IOException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                }
            } else
            {
                // Direct mode resolves and copies the configured VDN address, then reports success
                // without any network request besides DNS.
                try {
                    liveVdnHost = InetAddress.getByName(StarSocket.getLiveVdnDirectHost()).getHostAddress();
                    liveVdnPort = StarSocket.getLiveVdnDirectPort();
                    StarLog.d(logTag, "Get live vdn server url:" + liveVdnHost + ":" + liveVdnPort);
                    this.callback.onResult(true, "", "");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveVdnError("STAR_LIVE_VDN_SCHEDULE_ERRID_IO_ERR");
                }
            }
        }
    }

    /**
     * Same flow as the VDN runnable, but for the live source server. It posts only
     * userId=agentId_userId, reports failures through starLiveSrcError, and reads the static
     * address fields directly rather than through the getters.
     */
    private class StarLiveSrcScheduleConn implements Runnable {
        public IStarCallback callback;

        public StarLiveSrcScheduleConn(IStarCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if(!StarSocket.directMode) {
                StringBuffer readBuffer = new StringBuffer();
                try {
                    URL url = new URL("http://" + liveSrcScheduleHost + ":" + liveSrcSchedulePort);
                    String postData = "userId=" + agentId + "_" + userId;
                    StarLog.d(logTag, "====== start request url======" + url + "  post:" + postData);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
                    printWriter.print(postData);
                    printWriter.flush();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String tempLine = null;
                        while ((tempLine = bufferedReader.readLine()) != null) {
                            readBuffer.append(tempLine);
                        }
                        String jsonResp = readBuffer.toString();
                        StarLog.d(logTag, "=============SRC_SCHEDULE:" + jsonResp);
                        JSONObject jsonObject = new JSONObject(jsonResp);
                        // On status 1, the resolved ip and the port are stored in liveSrcHost and
                        // liveSrcPort before the callback runs, because the callbacks in
                        // startLiveSrcSchedule and startLiveSrcChannel read them.
                        if (jsonObject.has("status") && jsonObject.getInt("status") == 1) {
                            JSONObject tmpJsonObject = jsonObject.getJSONObject("data");
                            liveSrcHost = InetAddress.getByName(tmpJsonObject.getString("ip")).getHostAddress();
                            liveSrcPort = tmpJsonObject.getInt("port");
                            StarLog.d(logTag, "Get live src server url:" + liveSrcHost + ":" + liveSrcPort);
                            callback.onResult(true, "", "");
                            return;
                        }
                        StarLog.e(logTag, "=============Exception：数据异常 ");
                        // A data field on a refused reply becomes the error id; without one, or
                        // after a non-200 reply, STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR is reported.
                        if (jsonObject.has("data")) {
                            starLiveSrcError(jsonObject.getString("data"));
                            return;
                        }
                    }
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (IOException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                } catch (JSONException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                }
            } else
            {
                // Direct mode needs only a DNS lookup of liveSrcDirectHost; an unknown host
                // reports the generic source scheduling error.
                try {
                    liveSrcHost = InetAddress.getByName(liveSrcDirectHost).getHostAddress();
                    liveSrcPort = liveSrcDirectPort;
                    StarLog.d(logTag, "Get live src schedule url:" + liveSrcHost + ":" + liveSrcPort);
                    callback.onResult(true, "", "");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    StarLog.e(logTag,"=============Exception: "+e.toString());
                    starLiveSrcError("STAR_LIVE_SRC_SCHEDULE_ERRID_IO_ERR");
                }
            }
        }
    }

    /**
     * Runs the whole connect sequence on connectionThread. With a real key: HTTP login unless a
     * token is held, then message-server scheduling retried until it succeeds, then the native
     * message server start. With AUTHKEY-FREE, both HTTP steps are skipped and the configured
     * msgServer address is used. A start result of -1 in either path hands off to reLogin, which
     * runs the sequence again on a new thread.
     */
    private class StarConnection implements Runnable {
        /**
         * Key captured when the thread was created. It only decides which path runs;
         * loginStarServer reads the outer authKey field instead.
         */
        public String authKey;

        public StarConnection(String authKey) {
            this.authKey = authKey;
        }

        @Override
        public void run() {
            if(!authKey.equals("AUTHKEY-FREE")){
                String data = "";
                Exception error = null;
                // An empty token means a login is needed. A token already held skips straight to
                // the success event and to scheduling.
                if (starToken == "") {
                    int retryCount = 0;
                    int cod = -1;
                    // Code 0 breaks out with a success event; -1 ends the thread with a failure
                    // event carrying the server's text; -2 retries. For -2, retryCount goes 0, 1,
                    // 2, 3 with a retryDelay sleep after each attempt, and the fifth attempt fails
                    // once retryCount equals maxRetries, which makes at most four sleeps of 3000
                    // ms. An interrupted sleep also fails.
                    while (true) {
                        JSONObject loginObj = loginStarServer();
                        try {
                            if (loginObj.has("code")) {
                                cod = loginObj.getInt("code");
                            } else {
                                cod = -1;
                            }
                            if (loginObj.has("data")) {
                                data = loginObj.getString("data");
                            } else {
                                data = "Login Failed";
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (cod == 0) {
                            callback.onEvent(SOCK_AGENT_LOGIN_SUCCESS, "");
                            StarLog.d(logTag, "Login starConnect server success, starToken = ***");
                            break;
                        }
                        if (cod == -1) {
                            callback.onEvent(SOCK_AGENT_LOGIN_FAILED, data);
                            return;
                        }
                        if (cod == -2) {
                            // A cleared running flag ends the retry silently, without a failure
                            // event.
                            if (!running.get())
                                return;
                            int nextRetry = retryCount + 1;
                            if (retryCount == maxRetries) {
                                callback.onEvent(SOCK_AGENT_LOGIN_FAILED, data);
                                return;
                            }
                            StarLog.d(logTag, "Login starConnect server failed retry=" + nextRetry);
                            try {
                                Thread.sleep(retryDelay);
                                retryCount = nextRetry;
                            } catch (Exception e) {
                                e.printStackTrace();
                                StarLog.e("Exception", e.getMessage());
                                callback.onEvent(SOCK_AGENT_LOGIN_FAILED, data);
                                return;
                            }
                        }
                    }
                } else {
                    StarLog.d(logTag, "Has been logined before, starToken = ***");
                    callback.onEvent(SOCK_AGENT_LOGIN_SUCCESS, "");
                }
                // Reaching this point means login succeeded. The running check stops the flow
                // before scheduling if a stop was requested during login.
                StarLog.d(logTag, "msgServer..isRunningAtom=" + running);
                if (!running.get())
                    return;
                int retryCount = 0;
                // Retries while running. Each failed schedule raises SOCK_CONN_IS_OFFLINE and
                // sleeps retryDelay, so three failures followed by a success give three offline
                // events 3 s apart. The only other way out is an interrupted sleep, which ends in
                // a login failure.
                while (true) {
                    if (requestMsgServerSchedule()) {
                        StarLog.d(logTag, "Req shedule server success,msgServer add = " + scheduleMsgHost + ":" + scheduleMsgPort);
                        if (!running.get())
                            return;
                        StarLog.d(logTag, "start connect to msgServer...");
                        StarLog.d(logTag, "msgServerStart(" + scheduleMsgHost + "," + scheduleMsgPort + "," + agentId + "," + userId + ",***)");
                        byte[] temp = {(byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x81};
                        String utf16Emoji = new String(temp);
                        msgServerEmojiTest(utf16Emoji);
                        // Receives the resolved schedule host and the short userId. A result of -1
                        // tears down and restarts through reLogin. Any other value raises
                        // SOCK_AGENT_LOGIN_SUCCESS, so a keyed connect that logged in over HTTP
                        // raises that event twice.
                        if (msgServerStart(scheduleMsgHost, scheduleMsgPort, agentId, userId, starToken) == -1) {
                            StarLog.d(logTag, "msgServer..starSocketReLogin.");
                            reLogin();
                            return;
                        }
                        StarLog.d(logTag, "msgServer..starSocketLoginSuccess.");
                        callback.onEvent(SOCK_AGENT_LOGIN_SUCCESS, "");
                        return;
                    }
                    if (!running.get())
                        return;
                    retryCount++;
                    // Clearing data makes the final failure event carry null rather than the login
                    // reply text.
                    data = null;
                    callback.onEvent(SOCK_CONN_IS_OFFLINE, null);

                    StarLog.e(logTag, "Request schedule server failed retry=" + retryCount);
                    try {
                        Thread.sleep(retryDelay);
                    } catch (Exception e) {
                        error = e;
                        break;
                    }
                }
                // error is non-null here, since the break in the catch above is the only way out
                // of the loop.
                error.printStackTrace();
                StarLog.e("Exception", error.getMessage());
                callback.onEvent(SOCK_AGENT_LOGIN_FAILED, data);
                return;
            }
            if (!running.get())
                return;
            // Key-free mode sets the token to AUTHKEY-FREE and resolves the static msgServerHost
            // in place, replacing the name with its address text for all instances. A failed
            // lookup leaves the name unchanged and still calls native with it.
            starToken = "AUTHKEY-FREE";
            StarLog.d(logTag, "start connect to msgServer...");
            try {
                msgServerHost = InetAddress.getByName(msgServerHost).getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            StarLog.d(logTag, "msgServerStart(" + msgServerHost + "," + msgServerPort + "," + agentId + "," + userId + "," + starToken + ")");
            byte[] temp = {(byte) 0xf0, (byte) 0x9f, (byte) 0x98, (byte) 0x81};
            String utf16Emoji = new String(temp);
            msgServerEmojiTest(utf16Emoji);
            // Any result other than -1 counts as started. Unlike the keyed path, no success event
            // is raised here.
            if(msgServerStart(msgServerHost, msgServerPort, agentId, userId, starToken) != -1){
                StarLog.d(logTag,"msgServer..starSocketLogin.");
                return;
            }
            StarLog.d(logTag,"msgServer..starSocketReLogin.");
            reLogin();
        }
    }

    private native void chatroomEmojiTest(String text);

    private native void interface_configLog(int logLevel, int android_control, int disableLevel);

    private native void interface_setLogFile(String path);

    private native void interface_writeLogd(String args);

    private native void interface_writeLoge(String args);

    private native void interface_writeLogv(String args);

    private native void msgServerEmojiTest(String text);

    /**
     * StarConnection treats a result of -1 as needing a full relogin and does not inspect other
     * values.
     */
    private native int msgServerStart(String sHost, int sPort, String agentId, String userId, String token);

    private native void msgServerStop();

    /**
     * Group requests take the msgIndex that the matching Fin methods compare against the stored
     * Index fields, which is how a reply is tied to its request.
     */
    public native int applyAddUserToGroup(int msgIndex, String groupId, String userId, String extra);

    public native int applyCreateGroup(int msgIndex, String groupId, String groupName);

    public native int applyDelGroup(int msgIndex, String groupId);

    public native int applyGetGroupList(int index);

    public native int applyGetUserList(int index, String groupID);

    public native int applyRemoveUserToGroup(int msgIndex, String groupId, String userId);

    public native int applySetGroupPushIgnore(String groupId);

    public native int applyUnsetGroupPushIgnore(String groupId);

    public native int banToSendMsg(String userId, int during);

    /**
     * Chat room calls take a resolved host and a numeric port, which StarChatRoomScheduleConn
     * supplies after scheduling together with the short userId and the token.
     */
    public native int createAndJoinChatRoom(String sHost, int sPort, String agentId, String userId, String token, int createType, int roomLimit, String chatRoomId);

    public native int createChatRoom(String sHost, int sPort, String agentId, String userId, String token, int createType, int roomLimit, String chatRoomId);

    public native void createChatRoom();

    public native int delFromChatRoomList(String host, int port, String userId, int listType, String roomId);

    public native int deleteChatRoom();

    public native int getALiveUserNum();

    public native int getAllUserList(int index);

    public native int getPushMode();

    public native int interface_ARGBToNV21(int libyuvFormat, int rotation, byte[] data, int[] dstData, int dataLen);

    public native int interface_NV21ToARGB(int libyuvFormat, int cameraFacing, int[] data, byte[] srcData, int dataLen);

    public native void interface_closeFarVoip();

    public native void interface_connectFarVoip(String ipt);

    public native int interface_cropSmall(int width, int height, byte[] dstData, byte[] srcData, int singleSideByteSize, int colorChannel, int channelLineByteLen);

    public native void interface_deleteChannel();

    public native void interface_doAndroidConfig(int _useOpenSLES, int _audioRecordSession, int _audioRecordSource, int _audioMode, int _audioStream, int _videoSourceSys);

    public native void interface_doGlobalSetting(int _enableProcessedAudio, int _enableLocalCallback, int _fps, int _encodeBiteRate, int _encoderColorFormat, int _encoderPFrameInterval, int _maxReconnectTime, int _callingWaittingTime, int _blurThreold, int _minSizePercent, int _maxSizePercent, int _usePingOrder, int _disableStateBar, int _enableDeviceAlign, int _audioViewSampleRate, int _audioViewBufSize, int _videoViewTexture);

    public native int interface_getRelativeTime();

    public native int interface_initLoopbackEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate, byte[] spsBig, int spsLenBig, byte[] ppsBig, int ppsLenBig, byte[] spsSmall, int spsLenSmall, byte[] ppsSmall, int ppsLenSmall, int rotation, int oid);

    public native void interface_initStarVoipDirectLink();

    public native void interface_init_log_dir(String logPath);

    public native void interface_insertAudioRaw(byte[] data, int dataLen);

    public native void interface_insertPreviewRawNv12(int index, byte[] data, int dataLen, int w, int h, int cameraFacing, int idx);

    public native void interface_insertProcessedRawAudio(byte[] data, int dataLen);

    public native void interface_insertRealtimeData(int upId, byte[] data, int dataLen);

    public native void interface_insertVideoNalu(byte[] data, int dataLen, int idx);

    public native void interface_insertVideoRaw(byte[] data, int dataLen, int isBig, int idx);

    public native void interface_muteUploader(String uid);

    public native void interface_pushRtmp(String url);

    public native void interface_querySrcChannelOnlineNumber(String channelId);

    public native void interface_queryVdnChannelOnlineNumber();

    public native void interface_refreshOpenGLSurface(int upId, int oid);

    public native void interface_refreshPreviewOpenGLSurfaceBig(int oid);

    public native void interface_refreshPreviewOpenGLSurfaceSmall(int oid);

    public native int interface_rotateAndCropToNV12(int preWidth, int preHeight, byte[] src, int rotation, byte[] dst, int dst_stride_y, byte[] dst_u, int dst_stride_u, byte[] dst_v, int dst_stride_v, int crop_x, int crop_y, int crop_size);

    public native int interface_rotateAndCropVideoRawToNV12(int preWidth, int preHeight, byte[] src, byte[] i420, int rotation, byte[] dst, int dst_stride_y, byte[] dst_u, int dst_stride_u, byte[] dst_v, int dst_stride_v, int crop_x, int crop_y, int crop_size);

    public native void interface_saveFile(int oId);

    public native void interface_sendMsgDataToFar(String data, int len);

    public native void interface_setAudioType(int audioType, int oId);

    public native void interface_setOpenGLScaleType(int upid, int scaleType, int oid);

    public native int interface_setOpenGLSurface(int oid, int upId);

    public native void interface_setOpenGLViewPort(int upid, int w, int h, int oid);

    public native void interface_setPeerStreamDownloadConfig(byte[] config, int length);

    public native void interface_setPreviewOpenGLScaleTypeBig(int scaleType, int oid);

    public native void interface_setPreviewOpenGLScaleTypeSmall(int scaleType, int oid);

    public native int interface_setPreviewOpenGLSurfaceBig(int oId);

    public native int interface_setPreviewOpenGLSurfaceSmall(int oId);

    public native void interface_setPreviewOpenGLViewPortBig(int w, int h, int oid);

    public native void interface_setPreviewOpenGLViewPortSmall(int w, int h, int oid);

    public native int interface_setPreviewSurfaceBig(Surface surface, int oId);

    public native int interface_setPreviewSurfaceSmall(Surface surface, int oId);

    public native void interface_setRuntimeAudioEnable(int enable);

    public native void interface_setRuntimeVideoEnable(int enable);

    public native int interface_setSurface(Surface surface, int oid, int upId);

    public native void interface_setUploader(String uid);

    public native void interface_setVdnDownloadStreamConfig(byte[] config, int length);

    /**
     * Live channel calls take the port as decimal text, which is why callers pass "" + port.
     */
    public native int interface_starLiveApplyDownload(String channelId, int oId, String agentId, String userId, String vdnHost, String vdnPort, int outPutType);

    public native int interface_starLiveCreateBroadcastChannel(String channelId, int oId, String agentId, String userId, String srcHost, String srcPort, int upId, String encoderType, int outPutType);

    public native int interface_starLiveCreateGroupChannel(String channelId, int oId, String agentId, String userId, String srcHost, String srcPort, String encoderType, String channelName);

    public native int interface_starLiveCreateLoginChannel(String channelId, int oId, String agentId, String userId, String srcHost, String srcPort, int upId, String encoderType, String channelName, int outPutType);

    public native int interface_starLiveCreatePublicChannel(String channelId, int oId, String agentId, String userId, String srcHost, String srcPort, int upId, String encoderType, int outPutType);

    public native int interface_starLiveStartUploadSrcServer(String channelId, int oId, String agentId, String userId, String srcHost, String srcPort, int upId, int flags);

    public native int interface_starReportStats(String key, String agentId, String userId, String stats, String extra);

    public native int interface_startLiveSrcEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate, byte[] spsBig, int spsLenBig, byte[] ppsBig, int ppsLenBig, byte[] spsSmall, int spsLenSmall, byte[] ppsSmall, int ppsLenSmall, int rotation, int oid);

    public native void interface_startTransVoipData();

    public native int interface_startVoipDirectLinkEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate, byte[] spsBig, int spsLenBig, byte[] ppsBig, int ppsLenBig, byte[] spsSmall, int spsLenSmall, byte[] ppsSmall, int ppsLenSmall, int rotation, int oid);

    public native int interface_startVoipEncoder(int audioSampleRateInHz, int audioChannels, int audioBitRate, byte[] spsBig, int spsLenBig, byte[] ppsBig, int ppsLenBig, byte[] spsSmall, int spsLenSmall, byte[] ppsSmall, int ppsLenSmall, int rotation, int oid);

    public native void interface_stopCodec(int isSucess, int oid);

    public native void interface_stopLiveDownload();

    public native void interface_stopLoopback(int oId);

    public native void interface_stopPushRtmp();

    public native void interface_stopStarVoipDirectLink(int oId);

    public native void interface_stopUploadSrcServer();

    public native void interface_stopVoip(int oId);

    public native void interface_unmuteUploader(String uid);

    public native void interface_unsetUploader(String uid);

    public native void interface_voipCalling(String host, int port, String agent, String userId, String token, String orderData, int index);

    public native void interface_voipEchoTest(String host, int port);

    public native void interface_voipResponse(String host, int port, String agent, String userId, String token, String orderData, int index);

    public native void interface_voipSpeedTest(String host, int port);

    public native int joinChatRoom(String sHost, int sPort, String agentId, String userId, String token, String chatRoomId);

    public native int kickOutUser(String userId);

    public native int queryAllChatRoomList(String host, int port, String userId, String listTypes);

    public native void queryRoomOnlineNumber(String roomId);

    public native int saveToChatRoomList(String host, int port, String userId, int listType, String roomId, String data);

    public native int sendChat(String json);

    public native int sendGroupMsg(String groupId, int msgIndex, String targetId, int isStranger, String msg, String extra, int isOnline);

    public native int sendMsg(int msgIndex, String to_userId, int isOnline, String json, String extra, int timestamp);

    public native int sendPrivateChat(String to_userId, String json);

    public native int sendSystemGroupMsg(int msgIndex, String groupId, int isOnline, String msg, String timestamp);

    public native int sendSystemMsgToUser(int msgIndex, String userID, int isOnline, String json, String extra);

    public native int setPushMode(String mode);

    public native void stopChatRoomConnection();

    /**
     * Resets identity and token for a new session and starts a new connection thread. A null
     * context keeps the previous appContext, which is how reLogin restarts without one. fullUserId
     * joins the ids with an underscore, so agentId a1 and userId u9 give a1_u9. The application
     * context is stored rather than the given one, so the stored reference is not tied to one
     * activity.
     */
    public void startConnect(Context context, String agentId, String userId, String authKey) {
        StarLog.d(logTag, "===startConnect===");
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        this.agentId = agentId;
        this.userId = userId;
        this.fullUserId =this.agentId+"_"+this.userId;
        this.authKey = authKey;
        this.starToken = "";
        readStringPref("starToken");
        // running must be true before the thread starts, because StarConnection returns early when
        // it is false.
        running.set(true);
        connectionThread = new Thread(new StarConnection(this.authKey));
        connectionThread.start();
    }

    public void disconnect() {
        stopConnect();
    }

    /**
     * Clears the token in memory and in preferences, then stops the native message server.
     */
    public void stopConnect() {
        StarLog.d(logTag, "退出时，清除starToken");
        starToken = "";
        saveStringPref("starToken", "");
        msgServerStop();
    }

    /**
     * Tears down like stopConnect, waits 3000 ms on the calling thread, then calls startConnect
     * with a null context and the stored ids and key, which starts a new connection thread. When
     * called from StarConnection, the old thread returns right after, so only the new one keeps
     * going. An interrupted wait raises SOCK_AGENT_LOGIN_FAILED instead of reconnecting.
     */
    public void reLogin() {
        StarLog.d(logTag, "starSock need reLogin!");
        starToken = "";
        saveStringPref("starToken", "");
        msgServerStop();
        try {
            Thread.sleep(3000L);
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception", e.getMessage());
            callback.onEvent(SOCK_AGENT_LOGIN_FAILED, null);
            return;
        }
        startConnect(null, agentId, userId, authKey);
    }

    /**
     * Passes the level together with two fixed control values; only the level can be chosen by the
     * caller.
     */
    public void configLog(int logLevel) {
        interface_configLog(logLevel, 31, 1);
    }

    public void setLogFile(String path) {
        interface_setLogFile(path);
    }

    public void writeLogD(String text) {
        interface_writeLogd(text);
    }

    public void writeLogE(String text) {
        interface_writeLoge(text);
    }

    public void writeLogV(String text) {
        interface_writeLogv(text);
    }

    /**
     * Does no network work. It builds a TCP schedule record from the static VoIP schedule address,
     * the target and the current wall-clock time, and reports STAR_EVENT_VOIP_SCHEDULE_OK on the
     * caller's thread before returning. It also overwrites the static target fields that all
     * instances share.
     */
    public void startVoipSchedule(String targetId){
        StarLog.d(logTag,"startVoipSchedule();");
        scheduleTargetId=targetId;
        lastScheduleTarget=targetId;
        StarScheduleInfo starScheduleInfo=new StarScheduleInfo();
        starScheduleInfo.scheduleTargetId=scheduleTargetId;
        starScheduleInfo.scheduleType="TCP";
        starScheduleInfo.scheduleServer=StarSocket.voipScheduleHost;
        starScheduleInfo.schedulePort=StarSocket.voipSchedulePort;
        starScheduleInfo.ts = System.currentTimeMillis();
        callback.onEvent(STAR_EVENT_VOIP_SCHEDULE_OK,starScheduleInfo);
    }
    public void stopVoipDirectLink(){
        interface_stopStarVoipDirectLink(0);
    }
    /**
     * Only logs. starLiveApplyUploadChannelOK calls it before raising its event.
     */
    public void startAudioRecorder() {
        StarLog.d(logTag, "startAudioRecorder()");
    }

    /**
     * Installs the two test callbacks, which from then on receive the direct-link results in
     * connectFarVoipOK, connectFarVoipFailed and voipDirectLinkRecvMsg, and then starts the native
     * direct-link setup.
     */
    public void startDirectLinkTest(IXHResultCallback callback,IStarCallback callback2){
        StarLog.d("RNNoise_TEST","testStartDirectLink");
        directTestCallback = callback;
        directStarCallback = callback2;
        interface_initStarVoipDirectLink();
    }

    /**
     * Parses the VoIP server settings from JSON keys VoIP_protocal_type, VoIP_server_IP and
     * VoIP_server_Port, resolving the IP through DNS on this thread. The fields are written in
     * that order, so a missing key or a failed lookup leaves the earlier fields updated and the
     * later ones unchanged. Errors are only printed.
     */
    public void setScheduleConfig(String result) {
        StarLog.d(logTag, "=====VOIP:setScheduleConfig=====" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            StarSocket.voipProtocolType =jsonObject.getString("VoIP_protocal_type");
            StarSocket.voipServerIp =InetAddress.getByName(jsonObject.getString("VoIP_server_IP")).getHostAddress();
            StarSocket.voipServerPort =jsonObject.getInt("VoIP_server_Port");
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public void noop(){}
    /**
     * Starts a call on the VoIP server chosen by setScheduleConfig, using the current agentId,
     * userId and token. The index comes from BusinessIndexUtils.getIndex on the same JSON text
     * that is sent.
     */
    public void doVoipCalling(String jsonStr) {
        StarLog.d(logTag, "=====doVoipCalling=====");
        interface_voipCalling(voipServerIp,voipServerPort,agentId, userId, starToken, jsonStr,BusinessIndexUtils.getIndex(jsonStr));
    }
    /**
     * The answering side of doVoipCalling, with the same server, identity and index rules.
     */
    public void doVoipResponse(String jsonStr) {
        StarLog.d(logTag, "=====VOIP:doVoipResponse=====");
        interface_voipResponse(voipServerIp,voipServerPort,agentId, userId, starToken, jsonStr,BusinessIndexUtils.getIndex(jsonStr));
    }

    /**
     * Resolves the source server on a new thread, then creates a channel of the given type on it.
     * LOGIN_CHANNEL, GROUP_CHANNEL and BROADCAST_CHANNEL each have their own native call, and any
     * other type, including null, creates a public channel. The group call takes no upId or output
     * type, and the channel names are passed empty.
     */
    public void startLiveSrcChannel(final String targetId, final int oId, final StarLiveType liveType, final int upId, final String encoderType){
        StarLiveSrcScheduleConn starLiveSrcScheduleConn = new StarLiveSrcScheduleConn(new IStarCallback() {
            @Override
            public void onResult(boolean success, String errId, String paramObj) {
                if (liveType == StarLiveType.LOGIN_CHANNEL) {
                    interface_starLiveCreateLoginChannel(targetId, oId, agentId, userId, liveSrcHost, "" + liveSrcPort, upId, encoderType, "", 0);
                } else if (liveType == StarLiveType.GROUP_CHANNEL) {
                    interface_starLiveCreateGroupChannel(targetId, oId, agentId, userId, liveSrcHost, "" + liveSrcPort, encoderType, "");
                } else if (liveType == StarLiveType.BROADCAST_CHANNEL) {
                    interface_starLiveCreateBroadcastChannel(targetId, oId, agentId, userId, liveSrcHost, "" + liveSrcPort, upId, encoderType, 0);
                } else {
                    interface_starLiveCreatePublicChannel(targetId, oId, agentId, userId, liveSrcHost, "" + liveSrcPort, upId, encoderType, 0);
                }
            }
        });
        new Thread(starLiveSrcScheduleConn).start();
    }

    /**
     * Chooses the native encoder start from the pusherType text and returns its result, or returns
     * -1 without starting anything when the type is not one of the four known texts. Every branch
     * passes 16000 and 1 in the sample-rate and channel positions, and only the bit rate comes
     * from audioConfig.
     */
    public int startEncoder(StarAudioConfig audioConfig,byte[] spsBig,int spsLenBig,byte[] ppsBig,int ppsLenBig,byte[] spsSmall,int spsLenSmall,byte[] ppsSmall,int ppsLenSmall,String pusherType,int rotation,int oid){
        // StarAudioConfig uses a fixed 16000 Hz sample rate and a single channel
        if(pusherType=="PUSHER_TYPE_VOIP"){
            StringBuilder sbLog = new StringBuilder();
            sbLog.append("initVoipEncoder: |");
            sbLog.append("starCodecTypeSmall = ").append(XHConstants.XHCodecTypeEnum.STAR_VIDEO_ENC_CONFIG_NOT_USE.toString()).append("|");
            sbLog.append("audioSampleRateInHz = ").append(16000).append("|");
            sbLog.append("audioChannels = ").append(1).append("|");
            sbLog.append("audioBitRate = ").append(audioConfig.audioBitRate).append("|");
            // Appending a byte array logs its type and identity hash, not its contents; the
            // lengths that follow show how many bytes are meant.
            sbLog.append("spsBig = ").append(spsBig).append("|");
            sbLog.append("spsLenBig = ").append(spsLenBig).append("|");
            sbLog.append("ppsBig = ").append(ppsBig).append("|");
            sbLog.append("ppsLenBig = ").append(ppsLenBig).append("|");
            sbLog.append("spsSmall = ").append(spsSmall).append("|");
            sbLog.append("spsLenSmall = ").append(spsLenSmall).append("|");
            sbLog.append("ppsSmall = ").append(ppsSmall).append("|");
            sbLog.append("ppsLenSmall = ").append(ppsLenSmall).append("|");
            // Only the VoIP branch also logs the server, port and ids; the token is always written
            // as a mask.
            sbLog.append("scheduleServer = ").append(voipServerIp).append("|");
            sbLog.append("schedulePort = ").append(voipServerPort).append("|");
            sbLog.append("agentId = ").append(agentId).append("|");
            sbLog.append("userid = ").append(userId).append("|");
            sbLog.append("starToken = ").append("***").append("|");
            sbLog.append("rotation = ").append(rotation).append("|");
            sbLog.append("oid = ").append(oid);
            StarLog.d("@#@# Setting",sbLog.toString());
            int ret = interface_startVoipEncoder(16000,1,audioConfig.audioBitRate,spsBig,spsLenBig,ppsBig,ppsLenBig,spsSmall,spsLenSmall,ppsSmall,ppsLenSmall,rotation,oid);
            StarLog.d("Setting",("initVoipEncoder() = "+ret));
            return ret;
        }else if(pusherType=="PUSHER_TYPE_LOOP"){
            StringBuilder sbLog = new StringBuilder();
            sbLog.append("interface_initLoopbackEncoder: |");
            appendEncoderLog(sbLog, audioConfig, spsBig, spsLenBig, ppsBig, ppsLenBig, spsSmall, spsLenSmall, ppsSmall, ppsLenSmall, rotation, oid);
            StarLog.d("@#@# Setting",sbLog.toString());
            int ret = interface_initLoopbackEncoder(16000,1,audioConfig.audioBitRate,spsBig,spsLenBig,ppsBig,ppsLenBig,spsSmall,spsLenSmall,ppsSmall,ppsLenSmall,rotation,oid);
            StarLog.d("",("interface_initLoopbackEncoder = "+ret));
            return ret;
        }else if(pusherType=="PUSHER_TYPE_LIVE"){
            StringBuilder sbLog = new StringBuilder();
            sbLog.append("interface_startLiveSrcEncoder: |");
            appendEncoderLog(sbLog, audioConfig, spsBig, spsLenBig, ppsBig, ppsLenBig, spsSmall, spsLenSmall, ppsSmall, ppsLenSmall, rotation, oid);
            StarLog.d("@#@# Setting",sbLog.toString());
            int ret = interface_startLiveSrcEncoder(16000,1,audioConfig.audioBitRate,spsBig,spsLenBig,ppsBig,ppsLenBig,spsSmall,spsLenSmall,ppsSmall,ppsLenSmall,rotation,oid);
            StarLog.d("",("interface_startLiveSrcEncoder = "+ret));
            return ret;
        }else if(pusherType=="PUSHER_TYPE_VOIP_P2P"){
            StringBuilder sbLog = new StringBuilder();
            sbLog.append("interface_startVoipDirectLinkEncoder: |");
            appendEncoderLog(sbLog, audioConfig, spsBig, spsLenBig, ppsBig, ppsLenBig, spsSmall, spsLenSmall, ppsSmall, ppsLenSmall, rotation, oid);
            StarLog.d("@#@# Setting",sbLog.toString());
            int ret = interface_startVoipDirectLinkEncoder(16000,1,audioConfig.audioBitRate,spsBig,spsLenBig,ppsBig,ppsLenBig,spsSmall,spsLenSmall,ppsSmall,ppsLenSmall,rotation,oid);
            StarLog.d("",("interface_startLiveSrcEncoder = "+ret));
            return ret;
        }
        return -1;
    }
    /**
     * Shared log builder for the non-VoIP branches. It writes the same fixed rate and channel
     * values that startEncoder passes, so the log matches the native call.
     */
    private void appendEncoderLog(StringBuilder sbLog, StarAudioConfig audioConfig,byte[] spsBig,int spsLenBig,byte[] ppsBig,int ppsLenBig,byte[] spsSmall,int spsLenSmall,byte[] ppsSmall,int ppsLenSmall,int rotation,int oid){
        sbLog.append("audioSampleRateInHz = ").append(16000).append("|");
        sbLog.append("audioChannels = ").append(1).append("|");
        sbLog.append("audioBitRate = ").append(audioConfig.audioBitRate).append("|");
        sbLog.append("spsBig = ").append(spsBig).append("|");
        sbLog.append("spsLenBig = ").append(spsLenBig).append("|");
        sbLog.append("ppsBig = ").append(ppsBig).append("|");
        sbLog.append("ppsLenBig = ").append(ppsLenBig).append("|");
        sbLog.append("spsSmall = ").append(spsSmall).append("|");
        sbLog.append("spsLenSmall = ").append(spsLenSmall).append("|");
        sbLog.append("ppsSmall = ").append(ppsSmall).append("|");
        sbLog.append("ppsLenSmall = ").append(ppsLenSmall).append("|");
        sbLog.append("rotation = ").append(rotation).append("|");
        sbLog.append("oid = ").append(oid);
    }
    /**
     * A null frame is dropped silently. The length sent is always the full array length, so the
     * array must hold exactly one unit.
     */
    public void pushVideoNalu(byte[] nalu,int oid) {
        if(nalu != null) {
            StarLog.v(logTag, ".=====pushVideoNalu=====  dataLen = " + nalu.length+" oid = "+oid);
            interface_insertVideoNalu(nalu,nalu.length,oid);
        }
    }
    /**
     * Forwards a raw frame only when the array length equals dataLen exactly; any other frame is
     * dropped without a log. isBig becomes 1 or 0 for native.
     */
    public void pushVideoRaw(Boolean isBig,byte[] dataRaw,int dataLen,int oid) {
        if(dataRaw != null && dataRaw.length==dataLen) {
            StarLog.v(logTag, ".=====pushVideoRaw=====  isBig:"+isBig+" dataLen = " + dataRaw.length+" oid = "+oid);
            interface_insertVideoRaw(dataRaw,dataLen,isBig.booleanValue()?1:0,oid);
        }
    }

    /**
     * Passes the full array length and a fixed camera-facing value to native. A null frame is
     * dropped.
     */
    public void pushVideoPreview(int isBig,int width,int height,byte[] dataRaw,int oid){
        if(dataRaw != null) {
            StarLog.v(logTag, ".=====pushVideoPreview=====  isBig:"+isBig+" dataLen = " + dataRaw.length+" oid = "+oid);
            interface_insertPreviewRawNv12(isBig,dataRaw,dataRaw.length,width,height,23,oid);
        }
    }

    public void stopCodec(int isSucess,int oid){
        StarLog.d(logTag, "@#@# stopcodec(stopDec:" + isSucess +" ,oid:"+oid+")");
        interface_stopCodec(isSucess,oid);
    }
    /**
     * The native call takes the surface first and then oid and upId.
     */
    public void setSurfaceView(int oId,int upId,Surface surface){
        StarLog.d(logTag, "=====GL_SetSurfaceView=====upId:"+upId+" oid="+oId);
        interface_setSurface(surface, oId, upId);
    }
    /**
     * Registers glSurfaceView for stream upId in output oId and configures native rendering for
     * it. The ViewInfo is stored under the boxed oId and the text of upId, so oId 2 and upId 5
     * give glViewMap.get(2).get("5"), the same lookup starOpenglRefresh uses. Calling again with
     * the same pair replaces the earlier entry. Viewport and scale type come from the view's
     * current size, which Android reports as 0 before layout.
     */
    public void setGLSurfaceView(int oId,int upId,MediaGLSurfaceView glSurfaceView){
        StarLog.d(logTag, "=====GL_setGLSurfaceView=====upId:"+upId+" oid="+oId);
        if(glViewMap==null){
            glViewMap = new HashMap();
        }
        if(!glViewMap.containsKey(oId)){
            Map entryMap = new HashMap();
            glViewMap.put(oId,entryMap);
        }
        Map entryMap = (Map)glViewMap.get(oId);
        String key = "" + upId;
        // The view gets its ViewInfo before the native surface is set, so its viewport and refresh
        // calls reach this oid and upId from the start.
        ViewInfo viewInfoNew = new ViewInfo(oId,upId,glSurfaceView);
        glSurfaceView.setViewInfo(viewInfoNew);
        entryMap.put(key,viewInfoNew);
        glViewMap.put(oId,entryMap);
        interface_setOpenGLSurface(oId,upId);
        StarLog.d(logTag,"viewPortSize upid="+upId+" w="+glSurfaceView.getWidth()+" h="+glSurfaceView.getHeight()+" oid="+oId);
        interface_setOpenGLViewPort(upId,glSurfaceView.getWidth(),glSurfaceView.getHeight(),oId);
        interface_setOpenGLScaleType(upId,glSurfaceView.getScaleType(),oId);
    }
    /**
     * Only removes the Java-side entry, so starOpenglRefresh stops finding that view. No native
     * method is called, and an empty inner map stays under oId.
     */
    public void removeGLSurfaceView(int oId,int upId){
        String key = "" + upId;
        StarLog.d(logTag, "=====GL_removeGLSurfaceView=====upId:"+upId+" oid="+oId);
        if(glViewMap!= null){
            if(glViewMap.containsKey(oId)) {
                Map entryMap = (Map) glViewMap.get(oId);
                entryMap.remove(key);
                glViewMap.put(oId,entryMap);
            }
        }
    }
    /**
     * Drops every view for oId, but clears both preview maps whatever the oid and sets them to
     * null, so preview refreshes find nothing until setPreviewGLSurfaceView runs again.
     */
    public void clearGLSurfaceView(int oId){
        StarLog.d(logTag, "=====xxGL_clearGLSurfaceView=====  oid="+oId);
        if(glViewMap!= null){
            if(glViewMap.containsKey(oId)) {
                ((Map) glViewMap.get(oId)).clear();
                glViewMap.remove(oId);
            }
        }
        if(previewBigMap!= null){
            previewBigMap.clear();
        }
        if(previewSmallMap!= null){
            previewSmallMap.clear();
        }
        previewBigMap=null;
        previewSmallMap=null;
    }
    /**
     * Link given to a MediaGLSurfaceView so the view can reach native viewport and refresh calls
     * for its oid and upId. It is also the value that glViewMap holds for starOpenglRefresh.
     */
    @KeepMe
    class ViewInfo implements IMediaViewInfo {
        public int oid;
        public int upId;
        public MediaGLSurfaceView glSurfaceView;
        public ViewInfo(int oid,int upId,MediaGLSurfaceView glSurfaceView){
            this.oid=oid;
            this.upId=upId;
            this.glSurfaceView = glSurfaceView;
        }
        public void requestRender() {
            glSurfaceView.requestRender();
        }
        /**
         * Sends a new viewport size for this stream to native, so the drawn area follows a view
         * that changed size after setGLSurfaceView.
         */
        @Override
        public void setMediaViewport(int w,int h) {
            StarLog.d(logTag, "=====GL_setOpenGLViewPort=====upId:"+upId+"|width:"+w+"|height:"+h);
            interface_setOpenGLViewPort(upId,w,h,oid);
        }
        /**
         * When SelroBexCore.reportInterval equals this view's upId, each refresh also increments
         * the shared SelroBexCore.frameCount before the native refresh.
         */
        @Override
        public void refreshMedia() {
            StarLog.d(logTag, "=====interface_refreshOpenGLSurface=====upId:"+upId + " oid=" + oid);
            if(SelroBexCore.reportInterval==upId){
                SelroBexCore.frameCount++;
            }
            interface_refreshOpenGLSurface(upId,oid);
        }
    }

    /**
     * isBig 1 selects the big preview; any other value, not only 0, selects the small one.
     */
    public void setPreviewSurfaceView(int oid,int isBig,Surface surface){
        StarLog.d(logTag, "=====GL_setPreviewSurfaceView=====isBig:"+isBig+" oid="+oid);
        if(isBig==1){
            interface_setPreviewSurfaceBig(surface,oid);
        }else{
            interface_setPreviewSurfaceSmall(surface,oid);
        }
    }
    /**
     * Same registration as setGLSurfaceView, but for the local preview: one PreviewInfo per oid in
     * the big or small map, replacing any earlier one for that oid. Any isBig other than 1 goes to
     * the small map.
     */
    public void setPreviewGLSurfaceView(int oid,int isBig,MediaGLSurfaceView glSurfaceViewPreview){
        StarLog.d(logTag, "=====GL_setPreviewGLSurfaceView=====isBig:"+isBig+" oid="+oid);
        if(isBig==1){
            if (previewBigMap == null) {
                previewBigMap = new HashMap();
            }
            PreviewInfo viewInfoNew = new PreviewInfo(oid,isBig,glSurfaceViewPreview);
            previewBigMap.put(oid,viewInfoNew);
            glSurfaceViewPreview.setViewInfo(viewInfoNew);
            interface_setPreviewOpenGLSurfaceBig(oid);
            StarLog.d("Setting","interface_setPreviewOpenGLViewPortBig  w="+glSurfaceViewPreview.getWidth()+" h="+glSurfaceViewPreview.getHeight()+" oid="+oid);
            interface_setPreviewOpenGLViewPortBig(glSurfaceViewPreview.getWidth(),glSurfaceViewPreview.getHeight(),oid);
            interface_setPreviewOpenGLScaleTypeBig(glSurfaceViewPreview.getScaleType(),oid);
        }else{
            if (previewSmallMap == null) {
                previewSmallMap = new HashMap();
            }
            PreviewInfo viewInfoNew = new PreviewInfo(oid,isBig,glSurfaceViewPreview);
            previewSmallMap.put(oid,viewInfoNew);
            glSurfaceViewPreview.setViewInfo(viewInfoNew);
            interface_setPreviewOpenGLSurfaceSmall(oid);
            StarLog.d("Setting","interface_setPreviewOpenGLViewPortSmall  w="+glSurfaceViewPreview.getWidth()+" h="+glSurfaceViewPreview.getHeight()+" oid="+oid);
            interface_setPreviewOpenGLViewPortSmall(glSurfaceViewPreview.getWidth(),glSurfaceViewPreview.getHeight(),oid);
            interface_setPreviewOpenGLScaleTypeSmall(glSurfaceViewPreview.getScaleType(),oid);
        }
    }
    /**
     * Preview counterpart of ViewInfo. isBig decides whether viewport and refresh calls go to the
     * big or the small native preview for this oid.
     */
    @KeepMe
    class PreviewInfo implements IMediaViewInfo {
        public int oid;
        public int isBig;
        public MediaGLSurfaceView glSurfaceView;
        public PreviewInfo(int oid,int isBig,MediaGLSurfaceView glSurfaceViewPreview){
            this.oid=oid;
            this.isBig=isBig;
            this.glSurfaceView=glSurfaceViewPreview;
        }
        public void requestRender() {
            glSurfaceView.requestRender();
        }
        /**
         * Follows the same big-or-small rule as setPreviewGLSurfaceView, so a PreviewInfo always
         * talks to the preview it was registered for.
         */
        @Override
        public void setMediaViewport(int w,int h) {
            StarLog.d(logTag, "=====GL_setOpenGLViewPortPreview=====isBig:"+isBig+"|width:"+w+"|height:"+h);
            if(isBig==1){
                interface_setPreviewOpenGLViewPortBig(w,h,oid);
            }else{
                interface_setPreviewOpenGLViewPortSmall(w,h,oid);
            }
        }
        @Override
        public void refreshMedia() {
            if(isBig==1){
                interface_refreshPreviewOpenGLSurfaceBig(oid);
            }else{
                interface_refreshPreviewOpenGLSurfaceSmall(oid);
            }
        }
    }
    /**
     * Uses the VoIP schedule address from the init methods, not the server set by
     * setScheduleConfig.
     */
    public void echoTest() {
        interface_voipEchoTest(voipScheduleHost,voipSchedulePort);
    }
    /**
     * Closes the far VoIP link in native; it does not clear the test callbacks set by
     * startDirectLinkTest.
     */
    public void closeDirectLink(){
        StarLog.d("RNNoise_TEST","testCloseConnect ");
        interface_closeFarVoip();
    }
    public void connectFarTest(String nickname){
        StarLog.d("RNNoise_TEST","testConnectFar");
        interface_connectFarVoip(nickname);
    }
    public void stopDirectLinkTest(){
        StarLog.d("RNNoise_TEST","testStopStarDirectLink ");
        stopVoipDirectLink();
    }
    /**
     * Logs and forwards; the text and the timestamp reach native unchanged.
     */
    public void sendDataToFar(String sdp,int timestamp){
        StarLog.d("RNNoise_TEST","testSendDataToFar "+timestamp);
        interface_sendMsgDataToFar(sdp,timestamp);
    }

    public void stopLoopback(int oid) {
        interface_stopLoopback(oid);
    }

    /**
     * Stops uploading to the source server. starLiveApplyUploadChannelFailed also calls it after
     * raising its failure event.
     */
    public void stopStarLivePush() {
        StarLog.d(logTag, "====stopStarLivePush==== ");
        this.interface_stopUploadSrcServer();
    }

    public void deleteChannel() {
        interface_deleteChannel();
    }

    public void stopLiveDownload() {
        StarLog.d(logTag, "@@@@@====interface_stopLiveDownload()before==== ");
        interface_stopLiveDownload();
        StarLog.d(logTag, "@@@@@====interface_stopLiveDownload()after==== ");
    }

    /**
     * Runs on a background thread; the result comes through the chat room create methods or
     * through chatRoomError.
     */
    public void createRoom(String roomId, int roomType) {
        startChatRoomSchedule(createRoomAction, roomId, roomType);
    }

    /**
     * Joins run on the same background path as createRoom; the -1 room type is ignored for joins.
     */
    public void joinRoom(String roomId) {
        startChatRoomSchedule(joinRoomAction, roomId, -1);
    }

    public void stopChatRoom() {
        stopChatRoomConnection();
    }

    /**
     * Raises STAR_CHATROOM_EVENT_ERROR with err. The callback is read once into a local, so the
     * null check and the call see the same object.
     */
    public void chatRoomError(String err) {
        StarLog.e(logTag, "========starChatRoomError=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_ERROR, err);
        }
    }

    /**
     * A native result of 0 counts as sent and any other value as failed. Both events carry the
     * message's msgIndex, so the sender can match the result to its message.
     */
    public void sendChatRoomMessage(XHIMMessage message) {
        if (sendChat(message.toJson()) == 0) {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_OK, message.msgIndex);
        } else {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_FAILED, message.msgIndex);
        }
    }

    public void sendChatRoomPrivateMessage(String toUserId, XHIMMessage message) {
        if (sendPrivateChat(toUserId, message.toJson()) == 0) {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_OK, message.msgIndex);
        } else {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_FAILED, message.msgIndex);
        }
    }

    /**
     * Room list calls follow the same mode switch as room scheduling: the direct address in direct
     * mode, otherwise the chat room schedule address.
     */
    private String getRoomListHost() {
        return isDirectMode() ? chatRoomDirectHost : chatRoomScheduleHost;
    }

    private int getRoomListPort() {
        return isDirectMode() ? chatRoomDirectPort : chatRoomSchedulePort;
    }

    /**
     * Each call starts its own thread, so the caller returns at once and the list arrives only
     * through chatroomQueryAllListOK.
     */
    public void queryRoomList(final String listUserId, final String listTypes) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryAllChatRoomList(getRoomListHost(), getRoomListPort(), listUserId, listTypes);
            }
        }).start();
    }

    public void saveToRoomList(final String listUserId, final int listType, final String roomId, final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveToChatRoomList(getRoomListHost(), getRoomListPort(), listUserId, listType, roomId, data);
            }
        }).start();
    }

    public void deleteFromRoomList(final String listUserId, final int listType, final String roomId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                delFromChatRoomList(getRoomListHost(), getRoomListPort(), listUserId, listType, roomId);
            }
        }).start();
    }

    /**
     * Forwards its text argument unchanged as STAR_EVENT_VOIP_ERROR.
     */
    @KeepMe
    public void voipError(String maxTime) {
        StarLog.e(logTag, "=====VOIP:voipError=====" + maxTime);
        callback.onEvent(STAR_EVENT_VOIP_ERROR,maxTime);
    }
    @KeepMe
    public void voipCallingAck() {
        StarLog.d(logTag, "=====VOIP:CallingAck=====");
        callback.onEvent(STAR_EVENT_VOIP_CALLING_ACK,null);
    }
    @KeepMe
    public void voipCallingOk(String jsonStr) {
        StarLog.d(logTag, "=====VOIP:CallingOK=====" + jsonStr);
        callback.onEvent(STAR_EVENT_VOIP_CALLING_OK,jsonStr);
    }
    @KeepMe
    public void voipCallingFailed(String jsonStr) {
        StarLog.e(logTag, "=====VOIP:CallingFailed=====" + jsonStr);
        callback.onEvent(STAR_EVENT_VOIP_CALLING_FAIL,jsonStr);
    }
    @KeepMe
    public void voipResponseOk(String jsonStr) {
        StarLog.d(logTag, "=====VOIP:voipResponseOK=====" + jsonStr);
        callback.onEvent(STAR_EVENT_VOIP_RESPONSE_OK,jsonStr);
    }
    @KeepMe
    public void voipResponseFailed(String jsonStr) {
        StarLog.e(logTag, "=====VOIP:voipResponseFailed=====" + jsonStr);
        callback.onEvent(STAR_EVENT_VOIP_RESPONSE_FAIL,jsonStr);
    }
    /**
     * The state number is boxed and passed as given.
     */
    @KeepMe
    public void reportVoipTransState(int isok) {
        StarLog.d(logTag, "reportVoipTransstate(" + isok + ")");
        callback.onEvent(STAR_EVENT_VOIP_TRANS_STATE, isok);
    }
    /**
     * A native stop between two logs; the second log shows that the native call returned.
     */
    @KeepMe
    public void stopStarVoip(int oId) {
        StarLog.d(logTag, "stopStarVoip("+oId+")");
        interface_stopVoip(oId);
        StarLog.d(logTag, "stopStarVoip("+oId+")OK");
    }
    @KeepMe
    public void voipStopOK(int oId) {
        StarLog.d(logTag, "=====VOIP:voipStopOk====="+oId);
        callback.onEvent(STAR_EVENT_VOIP_STOP_OK,oId);
    }
    /**
     * Joins the three values with " | ", so 120, 30 and 4096 become "120 | 30 | 4096". Unlike most
     * VoIP forwarders it checks the callback for null.
     */
    @KeepMe
    public void voipEchoFin(int delay,int amp,int recvlen) {
        String fin=delay+" | "+amp+" | "+recvlen;
        StarLog.d(logTag, "voipEchoFin = " + fin);
        if(callback!= null) {
            callback.onEvent(STAR_VOIP_ECHO_FIN,fin);
        }
    }

    /**
     * While a test callback is installed, the result goes to it and no event is raised; otherwise
     * STAR_EVENT_VOIP_P2P_CONNECT_OK is raised with no data.
     */
    @KeepMe
    public void connectFarVoipOK() {
        StarLog.d(logTag, "=====VOIP P2P:connectFarVoipOK=====");
        StarLog.d("RNNoise_TEST","connectFarVoipOK " + (directTestCallback==null?"callbackNull":"callback"));
        if(directTestCallback!=null){
            StarLog.d("RNNoise_TEST","connectFarVoipOK testCallback success");
            directTestCallback.success(null);
        }else{
            callback.onEvent(STAR_EVENT_VOIP_P2P_CONNECT_OK,null);
        }
    }
    /**
     * Same routing as connectFarVoipOK, with the failure result of the test callback or the P2P
     * connect-fail event.
     */
    @KeepMe
    public void connectFarVoipFailed() {
        StarLog.e(logTag, "=====VOIP P2P:connectFarVoipFailed=====");
        StarLog.d("RNNoise_TEST","connectFarVoipFailed " + (directTestCallback==null?"callbackNull":"callback"));
        if(directTestCallback!=null){
            StarLog.d("RNNoise_TEST","connectFarVoipOK testCallback failed");
            directTestCallback.failed(null);
        }else{
            callback.onEvent(STAR_EVENT_VOIP_P2P_CONNECT_FAIL,null);
        }
    }
    /**
     * Forwards the error text unchanged as STAR_EVENT_VOIP_P2P_CONNECT_ERROR.
     */
    @KeepMe
    public void starVoipDirectLinkError(String error) {
        StarLog.e(logTag, "=====VOIP P2P:starVoipDirectLinkError=====" + error);
        callback.onEvent(STAR_EVENT_VOIP_P2P_CONNECT_ERROR,error);
    }
    /**
     * Copies exactly len bytes into a new array, so the event carries data of the reported length;
     * upId is fixed at 0 for VoIP. A len beyond data.length throws IndexOutOfBoundsException and a
     * negative len throws NegativeArraySizeException.
     */
    @KeepMe
    public void starVoipGetRealtimeData(byte[] data,int len) {
        StarLog.d(logTag, "=====starVoipGetRealtimeData=====");
        JSONObject returnObj=new JSONObject();
        try {
            byte[] dataCopy = new byte[len];
            System.arraycopy(data, 0, dataCopy, 0, len);
            returnObj.put("data", dataCopy);
            returnObj.put("dataLength", len);
            returnObj.put("upId", 0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callback.onEvent(STARVIDEO_EVENT_VOIP_GET_REALTIME_DATA,returnObj);
    }
    /**
     * A non-null directStarCallback receives the raw text as a successful result and nothing is
     * parsed. Otherwise the text is parsed into an XHIMMessage and passed to onDirectLinkMessage.
     */
    @KeepMe
    public void voipDirectLinkRecvMsg(String msg) {
        StarLog.d(logTag, "=====VOIP P2P:ReceiveMessage=====" + msg);
        StarLog.d("RNNoise_TEST","voipDirectLinkRecvMsg " + (directStarCallback==null?"callback2Null":"callback2"));
        IStarCallback directStarCallback = this.directStarCallback;
        if (directStarCallback != null) {
            directStarCallback.onResult(true, "", msg);
            return;
        }
        XHIMMessage message = StarIMMessageReader.parse(msg, SystemClock.currentThreadTimeMillis());
        callback.onDirectLinkMessage(message);
    }

    /**
     * Persists the delay under AECConfigDelay through SelroBexCore.saveIntPref, then writes device
     * identity lines to the log.
     */
    @KeepMe
    public void starLiveUpdateAecDelay(int delay){
        SelroBexCore.saveIntPref("AECConfigDelay",delay);
        StarLog.d("reportDelayOnline", "DELAY:"+delay);
        SelroBexCore.getInstance();
        StarLog.d("reportDelayOnline", "DEVICE ID:"+DeviceUtils.getDeviceID(SelroBexCore.context));
        StarLog.d("reportDelayOnline", "DEVICE Device:"+DeviceUtils.getDevice());
        StarLog.d("reportDelayOnline", "DEVICE Brand:"+DeviceUtils.getBrand());
        StarLog.d("reportDelayOnline", "DEVICE Model:"+DeviceUtils.getModel());
        StarLog.d("reportDelayOnline", "DEVICE SystemVersion:"+Build.VERSION.SDK_INT);
        StarLog.d("reportDelayOnline", "DEVICE SystemVersionInfo:"+Build.VERSION.RELEASE);
        StarLog.d("reportDelayOnline", "==========================================================");
    }
    /**
     * Always stores the current values. The camera and encoder are changed only when the bit rate
     * or fps differs from the last values acted on, so reports (800,15), (800,15), (600,15) change
     * them on the first and third call only.
     */
    @KeepMe
    public void resetFPS(int bitrate,int fps){
        StarLog.d(logTag, " resetFPS :"+bitrate+" | "+fps);
        SelroBexCore.currentBitRate = bitrate;
        SelroBexCore.currentFPS = fps;
        if(lastBitRate!=bitrate || lastFps!=fps){
            StarCameraManager.getInstance().setCameraIndex(fps);
            SelroBexCore.getInstance().encodeLevelDown(bitrate,fps);
            lastBitRate = bitrate;
            lastFps = fps;
        }
    }

    /**
     * Stores both values multiplied by 8, so 1250 becomes 10000; values above Integer.MAX_VALUE /
     * 8 wrap around.
     */
    @KeepMe
    public void reportSendSpeed(int record1,int record2){
        SelroBexCore.currentUploadSpeed = record1*8;
        SelroBexCore.currentUploadSpeed2 = record2*8;
    }
    @KeepMe
    public void reportRecvSpeed(int record1){
        SelroBexCore.currentDownloadSpeed = record1*8;
    }
    /**
     * Stores the six counters as given into static SelroBexCore fields, overwriting the previous
     * report.
     */
    @KeepMe
    public void reportApplicateDropRate(int videoDropBytes,int videoTotalBytes,int audioDropBytes,int audioTotalBytes,int realTimeDropBytes,int realTimeTotalBytes){
        SelroBexCore.videoDropBytes = videoDropBytes;
        SelroBexCore.videoTotalBytes = videoTotalBytes;
        SelroBexCore.audioDropBytes = audioDropBytes;
        SelroBexCore.audioTotalBytes = audioTotalBytes;

        SelroBexCore.realTimeDropBytes = realTimeDropBytes;
        SelroBexCore.realTimeTotalBytes = realTimeTotalBytes;
    }
    /**
     * Stores the interval as given; nothing else reacts here.
     */
    @KeepMe
    public void reportInterval(int _reportInterval){
        SelroBexCore.currentNetIQInterval = _reportInterval;
    }
    /**
     * Raises the failure event, then stops the source upload.
     */
    @KeepMe
    public void starLiveApplyUploadChannelFailed(String error) {
        StarLog.e(logTag, "@@@@@====starLiveApplyUploadChannelFailed==== " + error);
        callback.onEvent(STARLIVE_EVENT_LIVE_APPLY_UPLOAD_FAILED,error);
        stopStarLivePush();
    }
    /**
     * vdnId is only logged; the event carries only the channel id.
     */
    @KeepMe
    public void starLiveApplyUploadChannelOK(String vdnId,String channelId) {
        StarLog.d(logTag, "@@@@@====starLiveApplyUploadChannelOK==== "+vdnId+"||"+channelId);
        startAudioRecorder();
        callback.onEvent(STARLIVE_EVENT_LIVE_APPLY_UPLOAD_OK,channelId);
    }
    /**
     * Wraps uid and upId as JSON and raises STARLIVE_EVENT_LIVE_ADD_UPLOADER only for other users.
     * uid is compared with the short userId, so the local user's own uploader produces no event.
     */
    @KeepMe
    public void liveSrcUploaderAdd(String uid,int upId) {
        StarLog.d(logTag, "@@@@@====liveSrcUploaderAdd==== "+uid+"|"+upId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("upId", upId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!uid.equals(userId)){
            callback.onEvent(STARLIVE_EVENT_LIVE_ADD_UPLOADER,jsonObject);
        }
    }
    @KeepMe
    public void liveSrcUploaderRemove(String uid,int upId) {
        StarLog.d(logTag, "@@@@@====liveSrcUploaderRemove==== "+uid+"|"+upId);
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("userId",uid);
            jsonObject.put("upId",upId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!uid.equals(userId)){
            callback.onEvent(STARLIVE_EVENT_LIVE_REMOVE_UPLOADER,jsonObject);
        }
    }
    @KeepMe
    public void liveVdnUploaderAdd(String uid,int upId) {
        StarLog.d(logTag, "@@@@@liveVdnUploaderAdd: "+uid+"|"+upId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("upId", upId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!uid.equals(userId)){
            callback.onEvent(STARLIVE_EVENT_LIVE_ADD_UPLOADER,jsonObject);
        }
    }
    /**
     * Unlike the other three uploader methods, this one raises its event even when uid is the
     * local user.
     */
    @KeepMe
    public void liveVdnUploaderRemove(String uid,int upId) {
        StarLog.d(logTag, "@@@@@liveVdnUploaderRemove: "+uid+"|"+upId);
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("userId",uid);
            jsonObject.put("upId",upId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(STARLIVE_EVENT_LIVE_REMOVE_UPLOADER,jsonObject);
    }

    /**
     * Used both for source errors and by StarLiveSrcScheduleConn when scheduling fails, so the
     * error id may be a scheduling id.
     */
    @KeepMe
    public void starLiveSrcError(String errorId) {
        StarLog.e(logTag, "@@@@@====starLiveSrcError==== " + errorId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_ERROR,errorId);
    }
    @KeepMe
    public void starLiveSrcStopOK() {
        StarLog.d(logTag, "@@@@@====starLiveSrcStopOK====  ANR");
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_STOP_OK,null);
        StarLog.d(logTag, "@@@@@====starLiveSrcStopOK==== end  ANR");
    }
    /**
     * Copies len bytes of d, as starVoipGetRealtimeData does, but keeps the given upId.
     */
    @KeepMe
    public void starLiveSrcGetRealtimeData(int upId ,byte[] d,int len ) {
        StarLog.d(logTag, "=====starLiveSrcGetRealtimeData=====");
        JSONObject returnObj=new JSONObject();
        try {
            byte[] dataCopy = new byte[len];
            System.arraycopy(d, 0, dataCopy, 0, len);
            returnObj.put("data", dataCopy);
            returnObj.put("dataLength", len);
            returnObj.put("upId", upId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callback.onEvent(STARVIDEO_EVENT_SRC_GET_REALTIME_DATA,returnObj);
    }
    /**
     * channelId is only logged; the event carries just the count.
     */
    @KeepMe
    public void querySrcChannelOnlineNumberFin( String channelId,int num) {
        StarLog.d(logTag, "@@@@@querySrcChannelOnlineNumberFin: " + channelId + "|" + num);
        callback.onEvent(STARLIVE_EVENT_LIVE_GET_ONLINE_NUMBER,num);
    }
    @KeepMe
    public void queryVdnChannelOnlineNumberFin( String channelId,int num) {
        StarLog.d(logTag, "@@@@@queryVdnChannelOnlineNumberFin: " + channelId + "|" + num);
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_GET_ONLINE_NUMBER,num);
    }
    /**
     * Also used by StarLiveVdnScheduleConn for scheduling failures. The log omits the error id;
     * only the event carries it.
     */
    @KeepMe
    public void starLiveVdnError(String errorId) {
        StarLog.e(logTag, "@@@@@====starLiveVdnError==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_ERROR,errorId);
    }
    @KeepMe
    public void starLiveVdnStopOK() {
        StarLog.d(logTag, "@@@@@====starLiveVdnStopOK==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_STOP_OK,null);
    }
    /**
     * Same copy and JSON layout as starLiveSrcGetRealtimeData, under the VDN event name.
     */
    @KeepMe
    public void starLiveVdnGetRealtimeData(int upId,byte[] d,int len ) {
        StarLog.d(logTag, "=====starLiveVdnGetRealtimeData=====");
        JSONObject returnObj=new JSONObject();
        try {
            byte[] dataCopy = new byte[len];
            System.arraycopy(d, 0, dataCopy, 0, len);
            returnObj.put("data", dataCopy);
            returnObj.put("dataLength", len);
            returnObj.put("upId", upId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callback.onEvent(STARVIDEO_EVENT_VDN_GET_REALTIME_DATA,returnObj);
    }
    /**
     * Leave and close are separate events with no data.
     */
    @KeepMe
    public void starLiveChannelLeave() {
        StarLog.d(logTag, "@@@@@====starLiveChannelLeave==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_CHANNEL_LEAVE,null);
    }
    @KeepMe
    public void starLiveChannelClosed() {
        StarLog.d(logTag, "@@@@@====starLiveChannelClosed==== ");
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_CHANNEL_CLOSED,null);
    }
    /**
     * Reports a failed channel creation, from any of the create calls in startLiveSrcChannel, with
     * the error id as given.
     */
    @KeepMe
    public void starLiveCreateChannelFailed(String errorId){
        StarLog.e(logTag, "@@@@@====starLiveCreateChannelFailed==== " + errorId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_FAILE,errorId);
    }
    @KeepMe
    public void starLiveCreateChannelOk(String channelId){
        StarLog.d(logTag, "@@@@@====starLiveCreateChannelOk==== " + channelId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CREATE_OK,channelId);
    }
    /**
     * Raises the bad-network event without logging.
     */
    @KeepMe
    public void starLiveNetworkUnnormal() {
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_NETWORK_BAD,null);
    }
    @KeepMe
    public void starLiveApplyDownloadOk(String channelId) {
        StarLog.d(logTag, "@@@@@====starLiveApplyDownloadOk==== channelId:" + channelId);
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_OK,channelId);
    }
    @KeepMe
    public void starLiveApplyDownloadFailed(String err) {
        StarLog.e(logTag, "@@@@@====starLiveApplyDownloadFailed==== err:" + err);
        callback.onEvent(STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED,err);
    }

    /**
     * Looks up the view with the key types that setGLSurfaceView used: the boxed oId, then the
     * text of upId. A missing map, oid or upId makes the call do nothing.
     */
    @KeepMe
    public void starOpenglRefresh(int oId,int upId) {
        StarLog.v(logTag, "=====xxGL_starOpenglRefresh====="+upId +" oid="+oId);
        String key = "" + upId;
        if(glViewMap!= null){
            if(glViewMap.containsKey(oId)) {
                Map entryMap = (Map) glViewMap.get(oId);
                if(entryMap.containsKey(key)) {
                    ((ViewInfo) entryMap.get(key)).requestRender();
                }
            }
        }
    }

    /**
     * Finds nothing after clearGLSurfaceView has set the map to null, until a big preview is
     * registered again.
     */
    @KeepMe
    public void starOpenglRefreshPreviewBig(int oId) {
        StarLog.v(logTag, "=====xxGL_starOpenglRefreshPreviewBig===== oid="+oId);
        if(previewBigMap!= null){
            if(previewBigMap.containsKey(oId)) {
                ((PreviewInfo) previewBigMap.get(oId)).requestRender();
            }
        }
    }
    @KeepMe
    public void starOpenglRefreshPreviewSmall(int oId) {
        StarLog.v(logTag, "=====xxGL_starOpenglRefreshPreviewSmall===== oid="+oId);
        if(previewSmallMap!= null){
            if(previewSmallMap.containsKey(oId)) {
                ((PreviewInfo) previewSmallMap.get(oId)).requestRender();
            }
        }
    }
    /**
     * Frames with dataLen 0 or less are skipped and use no index. Otherwise the frame gets the
     * current audioDataIndex (0 for the first) and the counter advances. It goes to the callback
     * held by XHVideoSourceManager, which must be set by then.
     */
    @KeepMe
    public void selroBexGetEncRawAudioData(byte[] dataRaw,int dataLen) {
        if(dataLen>0) {
            StarAudioData starAudioData = new StarAudioData();
            starAudioData.setData(dataRaw);
            starAudioData.setDataLength(dataLen);
            starAudioData.setIndex(audioDataIndex++);
            XHVideoSourceManager.getInstance().getVideoSourceCallback().onAudioFrame(starAudioData);
        }
    }

    /**
     * Describes a decoded stream's new size as JSON with oId, upId, videoWidth and videoHeight.
     * Nothing is built when no callback is set.
     */
    @KeepMe
    public void starRenderResize(int oId,int upId ,int _videoWidth,int _videoHeight) {
        StarLog.d(logTag, "=====starRenderResize====="+oId + "|"+upId +"|" + _videoWidth+"|"+_videoHeight);
        if(callback!= null) {
            JSONObject returnObj=new JSONObject();
            try {
                returnObj.put("oId", oId);
                returnObj.put("upId", upId);
                returnObj.put("videoWidth", _videoWidth);
                returnObj.put("videoHeight", _videoHeight);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            callback.onEvent(STARVIDEO_EVENT_VIDEO_RESIZE,returnObj);
        }
    }
    /**
     * Preview size changes use the same event. upId holds the preview media type from SelroBexCore
     * and isBig marks which preview changed; only preview events carry isBig.
     */
    @KeepMe
    public void starRenderPreviewBigResize(int oId,int _videoWidth,int _videoHeight) {
        StarLog.d(logTag, "=====starRenderPreviewBigResize====="+oId + "|" + _videoWidth+"|"+_videoHeight);
        if(callback!= null) {
            JSONObject returnObj=new JSONObject();
            try {
                returnObj.put("oId", oId);
                returnObj.put("upId", SelroBexCore.getInstance().getPreviewMediaType());
                returnObj.put("isBig", true);
                returnObj.put("videoWidth", _videoWidth);
                returnObj.put("videoHeight", _videoHeight);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            callback.onEvent(STARVIDEO_EVENT_VIDEO_RESIZE,returnObj);
        }
    }
    @KeepMe
    public void starRenderPreviewSmallResize(int oId,int _videoWidth,int _videoHeight) {
        StarLog.d(logTag, "=====starRenderPreviewSmallResize====="+oId + "|" + _videoWidth+"|"+_videoHeight);
        if(callback!= null) {
            JSONObject returnObj=new JSONObject();
            try {
                returnObj.put("oId", oId);
                returnObj.put("upId", SelroBexCore.getInstance().getPreviewMediaType());
                returnObj.put("isBig", false);
                returnObj.put("videoWidth", _videoWidth);
                returnObj.put("videoHeight", _videoHeight);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            callback.onEvent(STARVIDEO_EVENT_VIDEO_RESIZE,returnObj);
        }
    }
    /**
     * Uploader results are only logged; no event reaches the callback.
     */
    @KeepMe
    public void setUploaderFailed(String userId,String err) {
        StarLog.e(logTag, "@@@@@setUploaderFailed: " + userId + "|" + err);
    }
    @KeepMe
    public void setUploaderOk(String userId,String upId) {
        StarLog.d(logTag, "@@@@@setUploaderOk: " + userId + "|" + upId);
    }
    /**
     * The error text is dropped; the event carries an empty string.
     */
    @KeepMe
    public void setVdnDownloadStreamConfigFailed(String err) {
        StarLog.e(logTag, "@@@@@setDownloadStreamConfigFailed");
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL,"");
    }
    @KeepMe
    public void setVdnDownloadStreamConfigOk(String right) {
        StarLog.d(logTag, "@@@@@setDownloadStreamConfigOk: " + right);
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK,right);
    }
    /**
     * Shares its event names with the VDN stream config results, so a listener cannot tell the two
     * sources apart by event name.
     */
    @KeepMe
    public void setPeerStreamDownloadConfigOk(String right) {
        StarLog.d(logTag, "@@@@@====setPeerStreamDownloadConfigOk==== " + right);
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_OK,right);
    }
    @KeepMe
    public void setPeerStreamDownloadConfigFailed(String error) {
        StarLog.e(logTag, "@@@@@====setPeerStreamDownloadConfigFailed==== " + error);
        callback.onEvent(STARLIVE_EVENT_STREAM_DOWNLOAD_CONFIG_FAIL,error);
    }
    @KeepMe
    public void pushRtmpOk(String right) {
        StarLog.d(logTag, "@@@@@===pushRtmpOk==== " + right);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_OK,right);
    }
    /**
     * Only the error reaches the callback; the second text is logged.
     */
    @KeepMe
    public void pushRtmpFailed(String error, String right){
        StarLog.d(logTag, "@@@@@===pushRtmpFailed==== "+error+" "+right);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_PUSH_RTMP_FAILED,error);
    }
    @KeepMe
    public void stopPushRtmpOk(String right){
        StarLog.d(logTag, "@@@@@===stopPushRtmpOk==== " + right);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_OK,right);
    }
    @KeepMe
    public void stopPushRtmpFailed(String error, String right){
        StarLog.d(logTag, "@@@@@===stopPushRtmpFailed==== "+error+" "+right);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_STOP_PUSH_RTMP_FAILED,error);
    }
    @KeepMe
    public void deleteChannelOk(String channelId){
        StarLog.d(logTag, "@@@@@====deleteChannelOk==== " + channelId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_OK,channelId);
    }
    @KeepMe
    public void deleteChannelFailed(String channelId){
        StarLog.e(logTag, "@@@@@====deleteChannelFailed==== " + channelId);
        callback.onEvent(STARLIVE_EVENT_LIVE_SRC_CHANNEL_CLOSE_FAILED,channelId);
    }

    /**
     * Enables each platform effect for sessionId only when its preference (AECNativeSuport,
     * AGCNativeSuport or NSNativeSuport) is 1, the default being 0. create returns null when the
     * device cannot make the effect, which is logged as a failure. Exceptions are caught per
     * effect, so one failure does not stop the others.
     */
    @KeepMe
    public void startAudioEffect(int sessionId) {
        StarLog.d(logTag, "start AudioEffect !");
        int aecSupport = SelroBexCore.loadIntPref("AECNativeSuport", 0);
        int agcSupport = SelroBexCore.loadIntPref("AGCNativeSuport", 0);
        int nsSupport = SelroBexCore.loadIntPref("NSNativeSuport", 0);
        if (aecSupport == 1) {
            try {
                aecEffect = AcousticEchoCanceler.create(sessionId);
                if (aecEffect != null) {
                    aecEffect.setEnabled(true);
                    StarLog.d(logTag, "AudioEffect AEC success!");
                } else {
                    StarLog.d(logTag, "AudioEffect AEC failed!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e(logTag, "AudioEffect AEC Exception!" + e.getMessage());
            }
        } else {
            StarLog.d(logTag, "AudioEffect AEC not support!");
        }
        if (agcSupport == 1) {
            try {
                agcEffect = AutomaticGainControl.create(sessionId);
                if (agcEffect != null) {
                    agcEffect.setEnabled(true);
                    StarLog.d(logTag, "AudioEffect AGC success!");
                } else {
                    StarLog.d(logTag, "AudioEffect AGC failed!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e(logTag, "AudioEffect AGC Exception!" + e.getMessage());
            }
        } else {
            StarLog.d(logTag, "AudioEffect AGC not support!");
        }
        if (nsSupport == 1) {
            try {
                nsEffect = NoiseSuppressor.create(sessionId);
                if (nsEffect != null) {
                    nsEffect.setEnabled(true);
                    StarLog.d(logTag, "AudioEffect NS success!");
                } else {
                    StarLog.d(logTag, "AudioEffect NS failed!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e(logTag, "AudioEffect NS Exception!" + e.getMessage());
            }
        } else {
            StarLog.d(logTag, "AudioEffect NS not support!");
        }
    }

    /**
     * Disables and then releases each effect. The finally block releases and nulls all three even
     * if setEnabled throws IllegalStateException partway, so a second call finds them null and
     * only logs.
     */
    @KeepMe
    public void stopAudioEffect() {
        try {
            if (aecEffect != null) {
                aecEffect.setEnabled(false);
                StarLog.d(logTag, "stop AudioEffect AEC OK!");
            } else {
                StarLog.d(logTag, "stop AudioEffect AEC not support!");
            }
            if (agcEffect != null) {
                agcEffect.setEnabled(false);
                StarLog.d(logTag, "stop AudioEffect AGC OK!");
            } else {
                StarLog.d(logTag, "stop AudioEffect AGC not support!");
            }
            if (nsEffect != null) {
                nsEffect.setEnabled(false);
                StarLog.d(logTag, "stop AudioEffect NS OK!");
            } else {
                StarLog.d(logTag, "stop AudioEffect NS not support!");
            }
        } catch (IllegalStateException e) {
            StarLog.e(logTag, "AudioEffect setEnabled() in wrong state");
        } finally {
            if (aecEffect != null) {
                aecEffect.release();
                aecEffect = null;
            }
            if (agcEffect != null) {
                agcEffect.release();
                agcEffect = null;
            }
            if (nsEffect != null) {
                nsEffect.release();
                nsEffect = null;
            }
        }
    }

    /**
     * Same behaviour as chatRoomError, under a different name.
     */
    @KeepMe
    public void chatRoomErr(String err) {
        StarLog.e(logTag, "========chatRoomErr=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_ERROR, err);
        }
    }
    /**
     * An id containing APPID-FREE_ is cut to the part after the first underscore, so APPID-FREE_u9
     * becomes u9. The event text joins user, duration and error with colons, for example
     * u9:60:err.
     */
    @KeepMe
    public void chatroomBanToSendMsgFailed(String userId, int during, String err) {
        StarLog.e(logTag, "========chatroomBanToSendMsgFailed=============");
        if (userId.indexOf("APPID-FREE_") != -1) {
            userId = userId.split("_")[1];
        }
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_BAN_USER_FAILED, userId + ":" + during + ":" + err);
        }
    }
    @KeepMe
    public void chatroomBanToSendMsgOK(String userId, int during) {
        StarLog.d(logTag, "========chatroomBanToSendMsgOK=============");
        if (userId.indexOf("APPID-FREE_") != -1) {
            userId = userId.split("_")[1];
        }
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_BAN_USER_OK, userId + ":" + during);
        }
    }
    @KeepMe
    public void chatroomCreateFailed(String err) {
        StarLog.e(logTag, "========chatroomCreateFailed=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_CREATE_FAILED, err);
        }
    }
    /**
     * The event text joins room and user count with a colon, for example r1:3.
     */
    @KeepMe
    public void chatroomCreateOK(String roomId, int userNumber) {
        StarLog.d(logTag, "========chatroomCreateOK=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_CREATE_OK, roomId + ":" + userNumber);
        }
    }
    @KeepMe
    public void chatroomDeleteFailed(String roomId, String err) {
        StarLog.e(logTag, "========chatroomDeleteFailed=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_FAILED, roomId + ":" + err);
        }
    }
    @KeepMe
    public void chatroomDeleteOK(String roomId) {
        StarLog.d(logTag, "========chatroomDeleteOK=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_OK, roomId);
        }
    }
    /**
     * Parses the text even when there is no callback, then sets the sender and routes by type.
     * Type 0 goes to onOnlineMessage, type 1 becomes STAR_CHATROOM_EVENT_REV_MSG, and any other
     * type is dropped.
     */
    @KeepMe
    public void chatroomGetNewMsg(String fromId, String chatObjStr) {
        StarLog.d(logTag, "=====chatroomGetNewMsg=========");
        XHIMMessage message = StarIMMessageReader.parse(chatObjStr, SystemClock.currentThreadTimeMillis());
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            message.fromId = fromId;
            int type = message.type;
            if (type != 0) {
                if (type == 1) {
                    callback.onEvent(STAR_CHATROOM_EVENT_REV_MSG, message);
                }
            } else {
                callback.onOnlineMessage(message);
            }
        }
    }
    /**
     * Same routing as chatroomGetNewMsg, but type 1 raises the private-message event.
     */
    @KeepMe
    public void chatroomGetNewPrivateMsg(String fromId, String chatObjStr) {
        StarLog.d(logTag, "========chatroomGetNewPrivateMsg=============");
        XHIMMessage message = StarIMMessageReader.parse(chatObjStr, SystemClock.currentThreadTimeMillis());
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            message.fromId = fromId;
            int type = message.type;
            if (type != 0) {
                if (type == 1) {
                    callback.onEvent(STAR_CHATROOM_EVENT_REV_PRIVATE_MSG, message);
                }
            } else {
                callback.onOnlineMessage(message);
            }
        }
    }
    /**
     * Join results carry the room id and error, or the room id and user count, joined by a colon.
     */
    @KeepMe
    public void chatroomJoinFailed(String roomId, String err) {
        StarLog.e(logTag, "========chatroomJoinFailed=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_JOIN_FAILED, roomId + ":" + err);
        }
    }
    @KeepMe
    public void chatroomJoinOK(String roomId, int userNumber) {
        StarLog.d(logTag, "========chatroomJoinOK=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_JION_OK, roomId + ":" + userNumber);
        }
    }
    @KeepMe
    public void chatroomKickOutFailed(String userId, String err) {
        StarLog.e(logTag, "========chatroomKickOutFailed=============");
        if (userId.indexOf("APPID-FREE_") != -1) {
            userId = userId.split("_")[1];
        }
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_KICK_OUT_FAILED, userId + ":" + err);
        }
    }
    @KeepMe
    public void chatroomKickOutOK(String userId) {
        StarLog.d(logTag, "========chatroomKickOutOK=============");
        if (userId.indexOf("APPID-FREE_") != -1) {
            userId = userId.split("_")[1];
        }
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_KICK_OUT_OK, userId);
        }
    }
    @KeepMe
    public void chatroomKickedOut() {
        StarLog.d(logTag, "========chatroomKickedOut=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_SELF_KICKED, null);
        }
    }
    /**
     * The literal text null is treated as no list and reported as a failure carrying that text.
     * Anything else is passed on unparsed.
     */
    @KeepMe
    public void chatroomQueryAllListOK(String jsonStr) {
        StarLog.d(logTag, "========chatroomQueryAllListOK=============");
        if (!jsonStr.equals("null")) {
            StarLog.d(logTag, jsonStr);
            IStarSocketCallback callback = this.callback;
            if (callback != null) {
                callback.onEvent(STAR_CHATROOM_EVENT_QUERY_ALL_LIST_OK, jsonStr);
            }
        } else {
            StarLog.d(logTag, "null");
            IStarSocketCallback callback = this.callback;
            if (callback != null) {
                callback.onEvent(STAR_CHATROOM_EVENT_QUERY_ALL_LIST_FAILED, "null");
            }
        }
    }
    /**
     * The ban duration is boxed and passed as given.
     */
    @KeepMe
    public void chatroomSendMsgBanned(int during) {
        StarLog.d(logTag, "========chatroomSendMsgBanned=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_SELF_BANNED, during);
        }
    }
    @KeepMe
    public void chatroomSendMsgNoFee() {
        StarLog.d(logTag, "========chatroomSendMsgNoFee=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_SEND_MSG_NO_FEE, null);
        }
    }
    @KeepMe
    public void chatroomStopOK() {
        StarLog.d(logTag, "========chatroomStopOK=============");
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_STOP_OK, null);
        }
    }
    @KeepMe
    public void getRoomOnlineNumber(String roomId, int userNumber) {
        StarLog.d(logTag, "========getRoomOnlineNumber=============");
        StarLog.d(logTag, roomId + ":" + userNumber);
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_GET_ONLINE_NUMBER, roomId + ":" + userNumber);
        }
    }
    @KeepMe
    public void saveToChatRoomListFailed(String err) {
        StarLog.d(logTag, "========saveToChatRoomListFailed=============" + err);
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_SAVE_TO_LIST_FAILED, err);
        }
    }
    @KeepMe
    public void saveToChatRoomListOK(String roomId) {
        StarLog.d(logTag, "========saveToChatroomListOK=============" + roomId);
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_SAVE_TO_LIST_OK, roomId);
        }
    }
    @KeepMe
    public void delFromChatRoomListFailed(String err) {
        StarLog.d(logTag, "========deleteFromChatroomListOK=============" + err);
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_FROM_LIST_FAILED, err);
        }
    }
    @KeepMe
    public void delFromChatRoomListOK(String roomId) {
        StarLog.d(logTag, "========deleteFromChatroomListOK=============" + roomId);
        IStarSocketCallback callback = this.callback;
        if (callback != null) {
            callback.onEvent(STAR_CHATROOM_EVENT_DELETE_FROM_LIST_OK, roomId);
        }
    }

    /**
     * The status code is boxed and passed as given.
     */
    @KeepMe
    public void starSocketOnline(int codeStatus) {
        callback.onEvent(SOCK_CONN_IS_ONLINE, codeStatus);
    }
    @KeepMe
    public void starSocketOffline() {
        callback.onEvent(SOCK_CONN_IS_OFFLINE, null);
    }
    /**
     * Maps message-server error ids to teardown and events. NO_AUTH goes through reLogin, which
     * waits 3000 ms on this thread before reconnecting. Ids not listed are only logged.
     */
    @KeepMe
    public void starSocketMsgErr(String errid) {
        StarLog.e(logTag, "msgServer socket err " + errid);
        if (errid.equals(MSGSERVER_ERRID_LOGIN_FAILED)) {
            msgServerStop();
            callback.onEvent(SOCK_AGENT_LOGIN_FAILED, null);
        } else if (errid.equals(MSGSERVER_ERRID_NO_AUTH)) {
            reLogin();
        } else if (errid.equals(MSGSERVER_ERRID_ACTION_PROTOCAL_ERR)) {
            msgServerStop();
            callback.onEvent(SOCK_FATAL_ERROR, null);
        } else if (errid.equals(MSGSERVER_ERRID_INCORRECT_SERVICE_ADDR)) {
            msgServerStop();
            callback.onEvent(SOCK_FATAL_ERROR, null);
        } else if (errid.equals(MSGSERVER_ERRID_NEEDSENDLIST_MAX_RETRY)) {
            msgServerStop();
            callback.onEvent(SOCK_FATAL_ERROR, null);
        } else if (errid.equals(MSGSERVER_ERRID_DUPLICATE_LOGIN)) {
            msgServerStop();
            callback.onEvent(SOCK_DUPLICATE_LOGIN, null);
        }
    }
    /**
     * Raises the disconnect event; the token and the running flag are left as they are.
     */
    @KeepMe
    public void starSocketStop() {
        StarLog.d(logTag, "=========starSocketStop=========");
        callback.onEvent(SOCK_SOCKET_DISCONNECT,null);
    }

    @KeepMe
    public void starSocketSetPushModeOK() {
        StarLog.d(logTag, "=========starSocketSetPushModeOK=========");
        callback.onEvent(SOCK_SET_PUSH_MODE_SUCCESS,null);
    }
    @KeepMe
    public void starSocketSetPushModeFailed() {
        StarLog.e(logTag, "=========starSocketSetPushModeFailed=========");
        callback.onEvent(SOCK_SET_PUSH_MODE_FAILED,null);
    }
    /**
     * Setting and unsetting the ignore flag both report through the set-push-mode events: success
     * carries groupId and failure carries the status text.
     */
    @KeepMe
    public void starSocketSetPushIgnoreFin(String status ,String groupId) {
        StarLog.d(logTag, "=========starSocketSetPushIgnoreFin========="+status+"|"+groupId);
        if(status.equals(successStatus)){
            callback.onEvent(SOCK_SET_PUSH_MODE_SUCCESS,groupId);
        }else{
            callback.onEvent(SOCK_SET_PUSH_MODE_FAILED,status);
        }
    }
    @KeepMe
    public void starSocketUnsetPushIgnoreFin(String status ,String groupId) {
        StarLog.d(logTag, "=========starSocketUnsetPushIgnoreFin========="+status+"|"+groupId);
        if(status.equals(successStatus)){
            callback.onEvent(SOCK_SET_PUSH_MODE_SUCCESS,groupId);
        }else{
            callback.onEvent(SOCK_SET_PUSH_MODE_FAILED,status);
        }
    }
    /**
     * Passes the mode text through unchanged.
     */
    @KeepMe
    public void starSocketGetPushMode(String mode) {
        StarLog.d(logTag, "=========starSocketGetPushMode=========" + mode);
        callback.onEvent(SOCK_GET_PUSH_MODE_SUCCESS,mode);
    }
    /**
     * Packs both counts into JSON under userCount and totalPageNum.
     */
    @KeepMe
    public void starSocketGetAliveNumFin(int userCount ,int totalPageNum){
        StarLog.d(logTag, "=========starSocketGetAliveNumFin========="+"userCount:"+userCount+"||totalPageNum:"+totalPageNum);
        JSONObject returnObj=new JSONObject();
        try {
            returnObj.put("userCount", userCount);
            returnObj.put("totalPageNum", totalPageNum);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callback.onEvent(SOCK_GET_ALIVE_USER_NUM_SUCCESS,returnObj);
    }

    /**
     * Strips the agent prefix from each comma-separated entry, keeping only entries that split
     * into exactly two parts on an underscore. "a1_u1,a1_u2" gives "u1,u2", and an empty list
     * gives "". The JSON event also echoes both page numbers; a JSON error is reported as a list
     * failure with its message.
     */
    @KeepMe
    public void starSocketGetAllUserListOk(int totalPageNum, int reqPageNum, String userIdList){
        StarLog.d(logTag, "=========starSocketGetAllUserListOk=========");
        StarLog.d(logTag, "totalPageNum:"+totalPageNum+"||reqPageNum:"+reqPageNum+"||userIdList:"+userIdList);
        try {
            String[] tmp = userIdList.split(",");
            String userIds = "";
            if(tmp.length>0) {
                for (int i = 0; i < tmp.length; i++) {
                    String[] tmp2 = tmp[i].split("_");
                    if(tmp2.length==2) {
                        userIds += tmp2[1];
                        if (i < tmp.length - 1) {
                            userIds += ",";
                        }
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("totalPageNum", totalPageNum);
            jsonObject.put("reqPageNum", reqPageNum);
            jsonObject.put("userIdList", userIds);
            callback.onEvent(SOCK_GET_ALIVE_USER_LIST_SUCCESS,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onEvent(SOCK_GET_ALIVE_USER_LIST_FAILED,e.getMessage());
        }
    }
    /**
     * Echoes the page numbers in JSON so the caller knows which page failed.
     */
    @KeepMe
    public void starSocketGetAllUserListFailed(int totalPageNum, int reqPageNum){
        StarLog.d(logTag, "=========starSocketGetAllUserListOk=========");
        StarLog.d(logTag, "totalPageNum:"+totalPageNum+"||reqPageNum:"+reqPageNum);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("totalPageNum", totalPageNum);
            jsonObject.put("reqPageNum", reqPageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onEvent(SOCK_GET_ALIVE_USER_LIST_FAILED,jsonObject);
    }


    /**
     * Reports success by index only; msgId and timeStamp are not passed on.
     */
    @KeepMe
    public void starSocketSendMsgFin(int index, String msgId, String timeStamp) {
        StarLog.d(logTag, "Send msg success:" + index + " timestamp:" + timeStamp);
        callback.onEvent(SOCK_SEND_MSG_SUCESS, index);
    }
    /**
     * A null body is dropped with an error log. Otherwise the text is parsed with the server's
     * msgId, given its sender, and routed by type: 0 to onOnlineMessage, 1 to onNewMessage, and
     * any other type dropped.
     */
    @KeepMe
    public void starSocketGetNewMsg(String fromId, String msgId, String msgStr) {
        StarLog.d(logTag, "starSocketGetNewMsg!");
        StarLog.d(logTag, "收到消息：" + fromId + "_" + msgStr);
        if (msgStr == null) {
            StarLog.e(logTag, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseWithMsgId(msgStr,msgId);
        message.fromId = fromId;
        int type = message.type;
        if (type != 0) {
            if (type == 1) {
                callback.onNewMessage(message);
            }
        } else {
            callback.onOnlineMessage(message);
        }
    }
    /**
     * Success and failure both carry the message index, chosen by comparing status with
     * successStatus.
     */
    @KeepMe
    public void starSocketSendGroupMsgFin(String status, int index,String to_groupId,String timestamp) {
        StarLog.d(logTag, "starSocketSendGroupMsgFin:status = "+status+" "+"groupMsgIndex = "+index+" groupId="+to_groupId);
        if(status.equals(successStatus)){
            callback.onEvent(SOCK_SEND_GROUP_MSG_SUCESS, index);
        }else{
            callback.onEvent(SOCK_SEND_GROUP_MSG_FAILED, index);
        }
    }
    /**
     * Same routing as starSocketGetNewMsg, but targetId is set to the group and type 1 goes to
     * onGroupMessage.
     */
    @KeepMe
    public void starSocketGetNewGroupMsg(String to_groupId,String from_userId,String msgId, String msgStr) {
        StarLog.d(logTag, "starSocketGetNewGroupMsg!");
        StarLog.d(logTag, "收到群消息：" + msgStr);
        if (msgStr == null) {
            StarLog.e(logTag, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseWithMsgId(msgStr,msgId);
        message.fromId = from_userId;
        message.targetId = to_groupId;
        int type = message.type;
        if (type != 0) {
            if (type == 1) {
                callback.onGroupMessage(message);
            }
        } else {
            callback.onOnlineMessage(message);
        }
    }
    /**
     * Only logged; no event reaches the callback.
     */
    @KeepMe
    public void starSocketSendSystemMsgToUserFin(String status, int index) {
        StarLog.d(logTag, "starSocketSendSystemMsgToUserFin!");
    }
    /**
     * Same routing as starSocketGetNewMsg, except no sender is set and type 1 goes to
     * onSystemMessage.
     */
    @KeepMe
    public void starSocketGetSysteMsg(String msgId,String msgStr) {
        StarLog.d(logTag, "starSocketGetSysteMsg!");
        StarLog.d(logTag, "收到系统消息：" + msgStr);
        if(msgStr==null){
            StarLog.e(logTag, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseWithMsgId(msgStr,msgId);
        int type = message.type;
        if (type != 0) {
            if (type == 1) {
                callback.onSystemMessage(message);
            }
        } else {
            callback.onOnlineMessage(message);
        }
    }

    /**
     * Only logged; no event reaches the callback.
     */
    @KeepMe
    public void starSocketSendSystemGroupMsgFin(String status, int index,String to_groupId){
        StarLog.d(logTag, "starSocketSendSystemGroupMsgFin!");
    }
    /**
     * Acts only on the reply whose index equals createGroupIndex, which is the latest createGroup
     * request; replies to earlier ones are logged and dropped. Success carries the new groupId and
     * failure the status.
     */
    @KeepMe
    public void starSocketApplyCreateGroupFin(String status,int index,String groupId){
        StarLog.d(logTag, "starSocketApplyCreateGroupFin:status = "+status+" reqIndex = "+index+" groupId="+groupId);
        if(createGroupIndex==index){
            if(status.equals(successStatus)){
                callback.onEvent(SOCK_CREATE_GROUP_SUCCESS, groupId);
            }else{
                callback.onEvent(SOCK_CREATE_GROUP_FAILED, status);
            }
        }
    }
    /**
     * Same index rule, matched against delGroupIndex.
     */
    @KeepMe
    public void starSocketApplyDelGroupFin(String status,int index,String groupId){
        StarLog.d(logTag, "starSocketApplyDelGroupFin:status = "+status+" reqIndex = "+index+" groupId="+groupId);
        if(delGroupIndex ==index){
            if(status.equals(successStatus)){
                callback.onEvent(SOCK_DELETE_GROUP_SUCCESS, groupId);
            }else{
                callback.onEvent(SOCK_DELETE_GROUP_FAILED, status);
            }
        }
    }
    /**
     * Same index rule, matched against addUserIndex.
     */
    @KeepMe
    public void starSocketApplyAddUserToGroupFin(String status,int index,String groupId){
        StarLog.d(logTag, "starSocketApplyAddUserToGroupFin:status = "+status+" reqIndex = "+index+" groupId="+groupId);
        if(addUserIndex ==index){
            if(status.equals(successStatus)){
                callback.onEvent(SOCK_ADDUSER_TO_GROUP_SUCCESS, groupId);
            }else{
                callback.onEvent(SOCK_ADDUSER_TO_GROUP_FAILED, status);
            }
        }
    }
    /**
     * Same index rule, matched against removeUserIndex.
     */
    @KeepMe
    public void starSocketApplyRemoveUserFromGroupFin(String status,int index,String groupId){
        StarLog.d(logTag, "starSocketApplyRemoveUserFromGroupFin:status = "+status+" reqIndex = "+index+" groupId="+groupId);
        if(removeUserIndex ==index){
            if(status.equals(successStatus)){
                callback.onEvent(SOCK_DELUSER_TO_GROUP_SUCCESS, groupId);
            }else{
                callback.onEvent(SOCK_DELUSER_TO_GROUP_FAILED, status);
            }
        }
    }
    /**
     * Splits three parallel comma lists with limit -1, so empty fields keep their position, and
     * pairs them by index into objects with creator, groupId and groupName. Ids "g1,g2", names
     * "A,B" and creators "c1,c2" give two objects. The name and creator lists are read at every id
     * index, so all three must have the same count. An empty id list still yields one object with
     * empty fields.
     */
    @KeepMe
    public void starSocketApplyGetGroupListFin(String status,int index,String groupIdList,String groupNameList,String creatorList){
        StarLog.d(logTag, "starSocektApplyQueryGroupListFin:status = "+status+" reqIndex = "+index+" groupIdList="+groupIdList+" groupNameList="+groupNameList+" creatorList="+creatorList);
        if(queryGroupIndex ==index){
            if(status.equals(successStatus)){
                String[] idList = groupIdList.split(",", -1);
                String[] nameList = groupNameList.split(",", -1);
                String[] ownerList = creatorList.split(",", -1);
                JSONArray groupListdata = new JSONArray();
                for (int i = 0; i < idList.length; i++) {
                    try {
                        JSONObject jsonObj=new JSONObject();
                        jsonObj.put("creator",ownerList[i]);
                        jsonObj.put("groupId",idList[i]);
                        jsonObj.put("groupName",nameList[i]);
                        groupListdata.put(jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onEvent(SOCK_QUERY_GROUP_LIST_SUCCESS, groupListdata);
            }else{
                callback.onEvent(SOCK_QUERY_GROUP_LIST_FAILED, status);
            }
        }

    }
    /**
     * json starts as the status text and is replaced on success. "u1,u2" with count 2 gives
     * {"data":[{"userId":"u1"},{"userId":"u2"}],"ignore":2}. A failure passes the status text, and
     * a reply with another index is dropped.
     */
    @KeepMe
    public void starSocketApplyGetUserListFin(String status,int index,int userCount,String data){
        Object json=status;
        StarLog.d(logTag, "starSocektQueryGroupMemberListFin:status = "+status+" reqIndex = "+index+" data="+data);
        if(queryMemberIndex ==index){
            if(status.equals(successStatus)){
                JSONObject jsonObject=new JSONObject();
                json=jsonObject;
                try {
                    String[] tmp = data.split(",");
                    JSONArray jsonArray=new JSONArray();
                    for(int i=0;i<tmp.length;i++){
                        JSONObject jsonObj=new JSONObject();
                        jsonObj.put("userId",tmp[i]);
                        jsonArray.put(jsonObj);
                    }
                    jsonObject.put("data",jsonArray);
                    jsonObject.put("ignore",userCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.onEvent(SOCK_QUERY_GROUP_MEMBER_LIST_SUCCESS, json);
            }else{
                callback.onEvent(SOCK_QUERY_GROUP_MEMBER_LIST_FAILED, json);
            }
        }
    }
    /**
     * Group system messages set targetId but no sender, and type 1 goes to onGroupMessage like
     * ordinary group messages.
     */
    @KeepMe
    public void starSocketGetGroupSystemMsg(String to_groupId,String msgId,String msgStr ) {
        StarLog.d(logTag, "starSocketGetGroupSystemMsg!");
        StarLog.d(logTag, "收到群系统消息：" + msgStr);
        if (msgStr == null) {
            StarLog.e(logTag, "消息解析错误：msgData = null");
            return;
        }
        XHIMMessage message = StarIMMessageReader.parseWithMsgId(msgStr,msgId);
        message.targetId = to_groupId;
        int type = message.type;
        if (type != 0) {
            if (type == 1) {
                callback.onGroupMessage(message);
            }
        } else {
            callback.onOnlineMessage(message);
        }
    }

    /**
     * Sends with isOnline 0, a one-space extra and timestamp 0. Only a negative native result
     * raises SOCK_SEND_MSG_FAILED here; success has no event from this method, and
     * starSocketSendMsgFin raises SOCK_SEND_MSG_SUCESS by index.
     */
    public void sendOnlineMessage(final XHIMMessage msg) {
        int sendRes = sendMsg(msg.msgIndex, msg.targetId, 0, msg.toJson(), " ",0);
        StarLog.d(logTag, "sendOnlineMessage:" + sendRes);
        if (sendRes < 0) {
            callback.onEvent(SOCK_SEND_MSG_FAILED, msg.msgIndex);
        }
    }

    /**
     * Passes isStranger 0 and ignores the native result, so a failed send raises no event from
     * here.
     */
    public void sendGroupMessage(String groupId,final XHIMMessage message) {
        sendGroupMsg(groupId,message.msgIndex, message.targetId,0,message.toJson()," ",0);
    }
    /**
     * Identical to sendGroupMessage except that isStranger is 1.
     */
    public void sendGroupMessageAlt(String groupId,final XHIMMessage msg) {
        sendGroupMsg(groupId,msg.msgIndex, msg.targetId,1,msg.toJson()," ",0);
    }
    /**
     * Same as sendOnlineMessage, but with isOnline 1.
     */
    public void sendMessage(final XHIMMessage msg) {
        int sendRes = sendMsg(msg.msgIndex, msg.targetId, 1, msg.toJson(), " ", 0);
        StarLog.d(logTag, "sendMessage:" + sendRes);
        if (sendRes < 0 ) {
            callback.onEvent(SOCK_SEND_MSG_FAILED, msg.msgIndex);
        }
    }
    /**
     * The native result is ignored; only the log records the request.
     */
    public void queryAliveUserNum(){
        StarLog.d(logTag,"===getALiveUserNum===");
        getALiveUserNum();
    }
    /**
     * Passes the page index through; the native result is ignored.
     */
    public void queryAllUserList(int pageIndex){
        StarLog.d(logTag,"===getAllUserList==="+"page:"+pageIndex);
        getAllUserList(pageIndex);
    }
    /**
     * With requestIndex 7, queryMemberIndex becomes 7, the request is sent with 7, and
     * requestIndex becomes 8. starSocketApplyGetUserListFin then accepts only index 7, so a second
     * query before the first reply makes the first reply be dropped.
     */
    public void queryGroupMembers(String groupId) {
        queryMemberIndex= requestIndex;
        applyGetUserList(queryMemberIndex, groupId);
        requestIndex++;
    }
    /**
     * Same index pattern, checked by starSocketApplyGetGroupListFin against queryGroupIndex.
     */
    public void queryGroupList() {
        queryGroupIndex= requestIndex;
        applyGetGroupList(queryGroupIndex);
        requestIndex++;
    }
    /**
     * Passes null as the groupId; the success event later carries the groupId from
     * starSocketApplyCreateGroupFin.
     */
    public void createGroup(String groupName) {
        createGroupIndex= requestIndex;
        applyCreateGroup(createGroupIndex, null ,groupName);
        requestIndex++;
    }
    /**
     * Same index pattern, checked against delGroupIndex.
     */
    public void delGroup(String groupId) {
        delGroupIndex= requestIndex;
        applyDelGroup(delGroupIndex, groupId);
        requestIndex++;
    }
    /**
     * Passes null as the extra argument; same index pattern, checked against addUserIndex.
     */
    public void addUserToGroup(String groupId,String userId) {
        addUserIndex= requestIndex;
        applyAddUserToGroup(addUserIndex, groupId,userId,null);
        requestIndex++;
    }
    /**
     * Same index pattern, checked against removeUserIndex.
     */
    public void removeUserFromGroup(String groupId,String userId) {
        removeUserIndex= requestIndex;
        applyRemoveUserToGroup(removeUserIndex, groupId,userId);
        requestIndex++;
    }
    /**
     * Uses no request index, unlike the other group calls, so its reply is not matched to this
     * request.
     */
    public void setGroupPushIgnore(String groupId){
        applySetGroupPushIgnore(groupId);
    }
    public void unsetGroupPushIgnore(String groupId){
        applyUnsetGroupPushIgnore(groupId);
    }

}
