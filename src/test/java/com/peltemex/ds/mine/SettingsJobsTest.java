/*
 * Drives SettingsActivity under Robolectric against the test server. It covers logout through a
 * confirm dialog, the account buttons hidden when logged out, switching account, clearing cached
 * files and opening the terms page. setUp loads the config, logs out and records each RxBus
 * login-state event, so the logout test can wait for EVENT_USER_LOGOUT. tearDown unregisters that
 * subscription. Tests that need a user log in through Backend before building the screen.
 */
package com.peltemex.ds.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.R;
import com.peltemex.ds.login.LoginActivity;
import com.peltemex.wsmanager.WsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * Settings: log out, switch account, clear the cache, read the terms.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends BackendTest {

    Application app;
    /**
     * Login-state events in arrival order, filled by the subscription made in setUp.
     */
    final List<String> loginEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        GlobalData.logout(app);
        RxBus.getDefault().subscribe(this, GlobalData.EVENT_USER_LOGIN_STATE_CHANGED, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                loginEvents.add(event);
            }
        });
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(this);
    }

    @Test
    public void logoutStopsTheWebsocketAndForgetsTheUser() throws Exception {
        Backend.login(server, "13700000001", "pass1234");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.logout).getVisibility());

        screen.findViewById(R.id.logout).performClick();
        // The logout button only opens a confirm dialog; nothing changes until ok is pressed.
        TwoButtonDialog confirm = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗", confirm.messageView.getText().toString());
        confirm.okButton.performClick();

        // The logged-out state is asserted right after ok, with no wait. The application's
        // stopped-service queue must then hold the WsService stop.
        assertFalse(GlobalData.isLoggedIn(app));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(WsService.class.getName(), stopped.getComponent().getClassName());
        // The logout event may reach the bus later, so it is polled.
        Backend.await(() -> loginEvents.contains(GlobalData.EVENT_USER_LOGOUT));
        // The screen closes itself after logging out.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loggedOutShowsNoAccountButtons() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Logged out, both the logout and the switch-account buttons are hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.switch_account).getVisibility());
    }

    @Test
    public void switchAccountOpensTheLoginScreen() throws Exception {
        Backend.login(server, "13700000002", "pass1234");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.switch_account).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        // Writes 300 * 1024 = 307200 bytes into the files dir so the shown size cannot read
        // "0.0M". The assertions below require the clear to delete this file.
        File cached = new File(app.getFilesDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.cache_size);
        assertNotEquals("0.0M", size.getText().toString());

        screen.findViewById(R.id.clear_cache_container).performClick();
        // Clearing finishes through posted work. Idling the main looper for one second lets it and
        // the size refresh run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(cached.exists());
        // After the clear, the size label reads "0.0M" and a toast confirms it.
        assertEquals("0.0M", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsShowTheUserAgreement() throws Exception {
        // The server serves this HTML as the "userRule" page, which the terms entry must show as
        // plain text.
        server.users.pages.put("userRule", "<p>平台协议</p>");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.findViewById(R.id.terms_container).performClick();
        // The page starts only once the server answers, so the start is polled with peek before
        // get consumes it.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HtmlShowActivity.class.getName(), page.getComponent().getClassName());
        HtmlShowActivity terms = Robolectric.buildActivity(HtmlShowActivity.class, page).setup().get();
        assertEquals("平台协议", ((TextView) terms.findViewById(R.id.content)).getText().toString().trim());
    }
}
