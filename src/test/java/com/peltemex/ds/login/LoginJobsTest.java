/*
 * Exercises registration, login, logout, password reset and the agreement pages by clicking
 * through the real login screens under Robolectric. Each test checks the test server's user store,
 * GlobalData's kept login and the toasts shown. setUp loads the config, logs out, resets the
 * static countdown state and subscribes to RxBus login-state events, recording each event and the
 * user kept at that moment. tearDown unregisters so the bus no longer calls into a finished test
 * instance. Server answers arrive later, so the tests poll with Backend.await instead of asserting
 * at once.
 */
package com.peltemex.ds.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.mine.HtmlShowActivity;
import com.peltemex.ds.mine.SettingsActivity;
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

import java.util.ArrayList;
import java.util.List;

import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import app.profile.ProfileFragment;
import app.util2.AppUtils;
import app.util2.CountDownTimerBase;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * Register with an SMS code, log in, reset the password and read the agreement pages, driven
 * through the login screens (reached from the mine tab) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends BackendTest {

    Application app;
    /**
     * Every event string received on the login-state channel, in order of arrival. Tests wait for
     * EVENT_USER_LOGIN to show up in it.
     */
    final List<String> loginEvents = new ArrayList<>();
    /** The user kept when the last login event came, before any request the event starts can answer. */
    UserBean userAtLoginEvent;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        GlobalData.logout(app);
        // CountDownTimerBase keeps static state that outlives a test. Marking it finished with no
        // start time means a countdown begun in an earlier test does not carry into this one.
        CountDownTimerBase.finished = true;
        CountDownTimerBase.lastStartMillis = 0;
        // This test instance is the tag, so tearDown's unregister(this) removes exactly this
        // subscription.
        RxBus.getDefault().subscribe(this, GlobalData.EVENT_USER_LOGIN_STATE_CHANGED, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                loginEvents.add(event);
                userAtLoginEvent = GlobalData.getUser(app);
            }
        });
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(this);
    }

    /** Whether the login screen started WsService to connect with the new auth_code. */
    boolean wsReconnectStarted() {
        // Drains the application's queue of started-service intents and returns true at the first
        // WsService start whose reconnect extra is true. Intents read here are consumed, so a
        // second call only sees starts made after this one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (WsService.class.getName().equals(i.getComponent().getClassName())
                    && i.getBooleanExtra(WsService.EXTRA_RECONNECT, false)) {
                return true;
            }
        }
        return false;
    }

    static void type(BaseLoginActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The login and register buttons stay disabled until this box is ticked, as
     * submitWaitsForTheAgreement shows.
     */
    static void agree(BaseLoginActivity screen) {
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
    }

    @Test
    public void newUserRegistersWithTheSmsCodeAndIsLoggedIn() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("注册", ((TextView) screen.findViewById(R.id.ok)).getText().toString());

        type(screen, R.id.mobile_no, "13900000001");
        screen.findViewById(R.id.count_down).performClick();
        // The server keys sent codes by a kind prefix plus the number. Registration uses "1:" and
        // the reset screen "2:", and the test reads the generated code back from that map.
        Backend.await(() -> server.users.sentCodes.containsKey("1:13900000001"));
        Backend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the send succeeds, the code button stays disabled while its countdown runs.
        assertFalse("counting down", screen.findViewById(R.id.count_down).isEnabled());

        type(screen, R.id.verify_code, server.users.sentCodes.get("1:13900000001"));
        type(screen, R.id.password, "pass1234");
        agree(screen);
        screen.findViewById(R.id.ok).performClick();

        Backend.await(() -> GlobalData.isLoggedIn(app));
        // The kept auth code must equal the one the server issued to the newly created user.
        assertEquals(server.users.byMobile.get("13900000001").auth_code, GlobalData.getAuthCode(app));
        assertEquals("13900000001", GlobalData.getUser(app).getMobile());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Checked only after login completes. The wrong-password test checks that no such start
        // happens.
        assertTrue("websocket (re)connects", wsReconnectStarted());
        Backend.await(() -> loginEvents.contains(GlobalData.EVENT_USER_LOGIN));
    }

    @Test
    public void aNewUserLogsInFromTheMineTabAndOutInSettings() throws Exception {
        // A bare FragmentActivity hosts ProfileFragment on its own. commitNow attaches it
        // synchronously so its views exist for the assertions that follow.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment profile = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        // While logged out, the mine tab shows its login entry.
        assertEquals(View.VISIBLE, profile.login.getVisibility());

        // The mine tab's login entry opens the login screen; its link leads on to registration.
        profile.login.performClick();
        // The fragment starts the login screen through its host, so the host's shadow records the
        // intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.register_or_login).performClick();
        next = shadowOf(login).getNextStartedActivity();
        // The link's intent is built straight into RegisterActivity; the register steps that
        // follow match the first test.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        type(register, R.id.mobile_no, "13900000007");
        register.findViewById(R.id.count_down).performClick();
        Backend.await(() -> server.users.sentCodes.containsKey("1:13900000007"));
        type(register, R.id.verify_code, server.users.sentCodes.get("1:13900000007"));
        type(register, R.id.password, "pass1234");
        agree(register);
        register.findViewById(R.id.ok).performClick();

        // The mine tab hears the login and shows the user the server holds; its own refresh of the
        // user lands too, so it cannot log the user back in after the logout below.
        Backend.await(() -> server.users.byMobile.containsKey("13900000007")
                && server.users.byMobile.get("13900000007").username.contentEquals(profile.username.getText())
                && userAtLoginEvent != null && GlobalData.getUser(app) != userAtLoginEvent);
        // The wait above also required the kept user to be a different object from the one
        // captured at the login event. That means the refresh the event started had already stored
        // its result before the login entry is checked as hidden.
        assertEquals(View.GONE, profile.login.getVisibility());

        // Settings, from the mine tab: log out; the mine tab offers the login again.
        entryTitled(profile.entries, "设置").performClick();
        // Settings is likewise started through the host activity.
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        settings.findViewById(R.id.logout).performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // The mine tab's return to showing the login entry may come after the confirm, so it is
        // polled before the logged-out state is checked.
        Backend.await(() -> profile.login.getVisibility() == View.VISIBLE);
        assertFalse(GlobalData.isLoggedIn(app));
    }

    @Test
    public void theLoginPromptLeadsToTheLoginScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // When no one is logged in, checkMemberAccess returns false and shows a prompt dialog
        // instead of granting access.
        assertFalse(AppUtils.checkMemberAccess(host, "登录后才能查看", 1));
        TwoButtonDialog prompt = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未登录", prompt.titleView.getText().toString());
        // Confirming the prompt starts the login screen from the host.
        prompt.okButton.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans only the direct children. It compares TextView text with contentEquals, so a
     * CharSequence label matches without conversion, and it fails the test if no entry carries the
     * title.
     */
    static View entryTitled(ViewGroup entries, String title) {
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            if (entry instanceof TextView && title.contentEquals(((TextView) entry).getText())) {
                return entry;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void loginWithTheRightPasswordKeepsTheUser() throws Exception {
        // Logging in through Backend leaves the server holding this number with this password. The
        // logout then makes the screen perform the real login.
        Backend.login(server, "13900000002", "right123");
        GlobalData.logout(app);

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.mobile_no, "13900000002");
        type(screen, R.id.password, "right123");
        agree(screen);
        screen.findViewById(R.id.ok).performClick();

        Backend.await(() -> GlobalData.isLoggedIn(app));
        assertEquals("13900000002", GlobalData.getUser(app).getMobile());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> loginEvents.contains(GlobalData.EVENT_USER_LOGIN));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Backend.login(server, "13900000003", "right123");
        GlobalData.logout(app);

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.mobile_no, "13900000003");
        type(screen, R.id.password, "wrong999");
        agree(screen);
        screen.findViewById(R.id.ok).performClick();
        // Right after the click, before the server answers, the button is disabled. It is enabled
        // again once the error comes back.
        assertFalse("no double submit", screen.findViewById(R.id.ok).isEnabled());

        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GlobalData.isLoggedIn(app));
        assertTrue("can submit again", screen.findViewById(R.id.ok).isEnabled());
        // A failed login must not start a WsService reconnect.
        assertFalse(wsReconnectStarted());
    }

    @Test
    public void emptyFieldsAreCaught() throws Exception {
        // No phone number: the screen asks for it and sends nothing.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The count is taken before the click. The 100 ms sleep gives any stray request time to
        // reach the server before the count is compared again.
        int sent = server.users.sentCodes.size();
        register.findViewById(R.id.count_down).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        assertEquals(sent, server.users.sentCodes.size());

        // No password: refused with the server's message; the user stays logged out.
        Backend.login(server, "13900000004", "right123");
        GlobalData.logout(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile_no, "13900000004");
        agree(login);
        login.findViewById(R.id.ok).performClick();
        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GlobalData.isLoggedIn(app));
    }

    @Test
    public void submitWaitsForTheAgreement() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.mobile_no, "13900000005");
        // With a mobile typed but the box unticked, submit stays disabled. Ticking it alone
        // enables the button, with no server round trip.
        assertFalse(screen.findViewById(R.id.ok).isEnabled());
        agree(screen);
        assertTrue(screen.findViewById(R.id.ok).isEnabled());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        Backend.login(server, "13900000006", "old12345");
        GlobalData.logout(app);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        type(screen, R.id.mobile_no, "13900000006");
        screen.findViewById(R.id.count_down).performClick();
        Backend.await(() -> server.users.sentCodes.containsKey("2:13900000006"));
        type(screen, R.id.verify_code, server.users.sentCodes.get("2:13900000006"));
        type(screen, R.id.password, "new12345");
        assertTrue("no agreement on this screen", screen.findViewById(R.id.ok).isEnabled());
        screen.findViewById(R.id.ok).performClick();

        // A successful reset also logs the user in.
        Backend.await(() -> GlobalData.isLoggedIn(app));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // The new password logs in, the old one no longer does.
        GlobalData.logout(app);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.mobile_no, "13900000006");
        type(again, R.id.password, "old12345");
        agree(again);
        again.findViewById(R.id.ok).performClick();
        // The same screen is reused. The refusal re-enables the button, so the second click, with
        // the new password, is sent.
        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.password, "new12345");
        again.findViewById(R.id.ok).performClick();
        Backend.await(() -> GlobalData.isLoggedIn(app));
    }

    @Test
    public void agreementAndPrivacyPagesShowTheServersText() throws Exception {
        // The server serves this HTML as the "userRule" page. The page screen must show it as text
        // with the tags stripped; the test trims the surrounding whitespace.
        server.users.pages.put("userRule", "<p>协议第一条</p>");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        screen.findViewById(R.id.user_rule).performClick();
        // The page opens only after the server answers, so the start is polled with peek and then
        // consumed with get.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HtmlShowActivity.class.getName(), page.getComponent().getClassName());
        HtmlShowActivity rule = Robolectric.buildActivity(HtmlShowActivity.class, page).setup().get();
        assertEquals("协议第一条", ((TextView) rule.findViewById(R.id.content)).getText().toString().trim());

        screen.findViewById(R.id.user_privite).performClick();
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        page = shadowOf(screen).getNextStartedActivity();
        // The privacy link passes the title and the HTML in extras. The content only has to
        // contain the server's page text, so wrapping around it is allowed.
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertNotNull(page.getStringExtra("content"));
        assertTrue(page.getStringExtra("content").contains(server.users.pages.get("userPrivite")));
    }
}
