/*
 * Runs the SDK's login against a backend server and an RTC server started in-process under
 * Robolectric. Before each test both servers start and the app config is loaded; after each test
 * the SDK logs out and the servers stop in reverse order. login() points the SDK config at the RTC
 * server, initialises the SDK, adds a connection listener, logs in and idles the main looper until
 * the result callback answers. Each test registers a user through the backend and checks the text
 * login() returns.
 */
package com.selrobex.starrtcsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.peltemex.ds.beans.UserBean;
import com.selrobex.starrtcsdk.apiInterface.IXHLoginManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.RtcServer;
import testsupport.Backend;

/**
 * The embedded SDK's login path, as its user runs it (this is also the README's example):
 * configure the SDK on this machine, init, log in, and report what the listener gets.
 */
@RunWith(RobolectricTestRunner.class)
public class XHLoginManagerTest {

    BackendServer server;
    RtcServer rtc;

    /** Connection events after login; the example only logs them. */
    static class Connection implements IXHLoginManagerListener {
        @Override
        public void onConnectionStateChanged(XHConstants.XHSDKConnectionState state) {
            System.out.println("SDK connection: " + state);
        }

        @Override
        public void onKickedByOtherDeviceLogin() {
        }

        @Override
        public void onLogout() {
        }
    }

    static class Outcome implements IXHResultCallback {
        /**
         * Null until a callback answers; volatile so a write from the callback's thread is seen by
         * the polling in login().
         */
        volatile String result;

        @Override
        public void success(Object data) {
            result = "success";
        }

        @Override
        public void failed(String errMsg) {
            result = "failed: " + errMsg;
        }
    }

    @Before
    public void startServers() throws Exception {
        server = Backend.start();
        rtc = RtcServer.start(server, 0);
        // Must follow Backend.start(), which sets the config URL property this request reads.
        Backend.loadConfig();
    }

    @After
    public void stopServers() {
        // Ends the SDK session while the servers it talks to are still running.
        XHLoginManager.getInstance().logout();
        rtc.stop();
        Backend.stop(server);
    }

    String login(String uid, String authKey) throws Exception {
        XHCustomConfig config = XHCustomConfig.getInstance(RuntimeEnvironment.getApplication());
        config.appId = "ds";
        config.loginServerUrl = rtc.address();
        config.imScheduleUrl = rtc.address();
        // One-element array because the lambda can only capture an effectively final local.
        String[] initError = new String[1];
        config.initSDKWithoutAudioCheck(uid, (errMsg, data) -> initError[0] = errMsg, new Handler(Looper.getMainLooper()));
        assertNull(initError[0]);
        Outcome outcome = new Outcome();
        XHLoginManager.getInstance().addListener(new Connection());
        XHLoginManager.getInstance().login(authKey, outcome);
        // Idles the main looper for at most about five seconds and fails the test if no callback
        // has set the result.
        Backend.await(() -> outcome.result != null);
        System.out.println("SDK login as " + uid + ": " + outcome.result);
        return outcome.result;
    }

    @Test
    public void logsInWithTheAppUsersAuthCode() throws Exception {
        UserBean user = Backend.login(server, "13800000021", "secret1");
        assertEquals("success", login(user.getUid(), user.getAuth_code()));
    }

    @Test
    public void aWrongKeyIsRefusedByTheLoginServer() throws Exception {
        UserBean user = Backend.login(server, "13800000022", "secret1");
        // failed() prefixes the server's message, so a refused key yields "failed: authKey
        // refused".
        assertEquals("failed: authKey refused", login(user.getUid(), "not-the-key"));
    }
}
