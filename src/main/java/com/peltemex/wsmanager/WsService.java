package com.peltemex.wsmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.beans.WsMessageBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import app.base.GlobalData;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one websocket open to the config's ws_host, signed in with the user's auth_code, and
 * posts every event it receives on RxBus as a WsMessageBean: private-chat events (msg_*) under
 * "msg_change", group events (qun_msg_*) under "qun_msg_change", any other event under its own
 * name. A dropped connection is opened again after a delay while the service runs.
 */
public class WsService extends Service {

    public static final String TAG = "WsService";
    public static final String EXTRA_RECONNECT = "reconnect";
    /**
     * The wait before a dropped connection is opened again, so a server that is down is not
     * retried in a tight loop.
     */
    public static final long RECONNECT_DELAY_MS = 5000;
    /**
     * OkHttp pings at this interval; a missing pong fails the socket, which ends in onFailure and
     * a reconnect.
     */
    public static final long PING_INTERVAL_SECONDS = 30;
    public static final String TAG_MSG_CHANGE = "msg_change";
    public static final String TAG_QUN_MSG_CHANGE = "qun_msg_change";

    /**
     * reconnect true opens a new connection even when one is open, e.g. after a login changed the
     * auth_code; false only connects when there is no connection.
     */
    public static void startWsService(Context context, boolean reconnect) {
        Intent intent = new Intent(context, WsService.class);
        intent.putExtra(EXTRA_RECONNECT, reconnect);
        context.startService(intent);
    }

    public final Gson gson = new Gson();
    /**
     * connect() and the checks in scheduleReconnect run on the main thread, so webSocket is only
     * replaced there.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can cancel a pending reconnect.
     */
    public final Runnable reconnectTask = this::connect;
    public OkHttpClient client;
    public WebSocket webSocket;
    public boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();
        client = new OkHttpClient.Builder()
                .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a sticky service with a null intent; that only connects when there
        // is no connection.
        boolean reconnect = intent != null && intent.getBooleanExtra(EXTRA_RECONNECT, false);
        if (reconnect || webSocket == null) {
            connect();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Set first, so a reconnect posted by the closing socket's callbacks does nothing.
        destroyed = true;
        handler.removeCallbacks(reconnectTask);
        if (webSocket != null) {
            webSocket.close(1000, "stop");
            webSocket = null;
        }
        // Stops OkHttp's worker threads; the client is not used after this.
        client.dispatcher().executorService().shutdown();
        super.onDestroy();
    }

    /**
     * Without a config carrying ws_host there is nothing to connect to; the next start tries
     * again.
     */
    public void connect() {
        // A pending reconnect is cancelled so it cannot open a second connection after this one.
        handler.removeCallbacks(reconnectTask);
        if (webSocket != null) {
            // webSocket is cleared before the old socket's onClosed arrives, so scheduleReconnect
            // sees it is not current and ignores it.
            webSocket.close(1000, "reconnect");
            webSocket = null;
        }
        ConfigBean config = GlobalData.getConfig(this);
        String host = config == null ? null : config.getWs_host();
        if (TextUtils.isEmpty(host)) {
            Log.w(TAG, "no ws_host in the config");
            return;
        }
        String url;
        try {
            url = host + (host.contains("?") ? "&" : "?") + "auth_code="
                    + URLEncoder.encode(GlobalData.getAuthCode(this), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    public void scheduleReconnect(WebSocket closed) {
        // Listener callbacks run on OkHttp's threads; comparing and clearing webSocket is moved to
        // the main thread, where connect() runs.
        handler.post(() -> {
            // Only the current connection reconnects; one closed by connect() or onDestroy stays
            // closed.
            if (destroyed || closed != webSocket) {
                return;
            }
            // Cleared so that a start command during the delay connects at once instead of
            // waiting.
            webSocket = null;
            handler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
        });
    }

    /**
     * ping and online are the connection's own events and are not posted.
     */
    public void dispatch(WsMessageBean bean) {
        String event = bean.getEvent();
        if (event == null || GlobalData.PING_EVENT.equals(event) || GlobalData.ONLINE_EVENT.equals(event)) {
            return;
        }
        String tag;
        // e.g. qun_msg_new goes out under qun_msg_change, msg_new under msg_change.
        if (event.startsWith("qun_msg_")) {
            tag = TAG_QUN_MSG_CHANGE;
        } else if (event.startsWith("msg_")) {
            tag = TAG_MSG_CHANGE;
        } else {
            tag = event;
        }
        RxBus.getDefault().post(bean, tag);
    }

    public class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            // Sent on every new connection, including each reconnect.
            WsMessageBean online = new WsMessageBean();
            online.setEvent(GlobalData.ONLINE_EVENT);
            online.setUid(GlobalData.getUid(WsService.this));
            socket.send(gson.toJson(online));
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            WsMessageBean bean;
            try {
                // Gson returns null for empty input; that is dropped below.
                bean = gson.fromJson(text, WsMessageBean.class);
            } catch (JsonParseException e) {
                Log.w(TAG, "not an event: " + text);
                return;
            }
            if (bean != null) {
                dispatch(bean);
            }
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            // Both closing paths go through scheduleReconnect, which ignores sockets that are no
            // longer current.
            scheduleReconnect(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            Log.w(TAG, "websocket failed: " + t);
            scheduleReconnect(socket);
        }
    }
}
