/*
 * Drives the app's first start under Robolectric against the test server that BackendTest
 * provides. launch() builds the splash screen and pumps the main looper until that screen starts
 * another activity. It returns that intent so each test can build the main screen from it. texts()
 * walks a view tree to collect its visible labels, which the tests compare with the tab strip and
 * with what the shown dialogs contain. Each test begins logged out, with the server config's
 * notice and newVersion reset.
 */
package com.peltemex.ds.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltemex.ds.beans.ConfigBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.GlobalData;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The start: the launcher loads the config (and the user) from the stand-in and opens the main
 * screen with its five tabs, on the goods tab; the main screen offers the update and shows the
 * notice the config carries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    Context context;

    @Before
    public void loggedOut() {
        // The first test's check that no dialog appears relies on these defaults: an empty notice
        // and newVersion "20". The third test raises the version and sets a notice to make the
        // dialogs show.
        context = RuntimeEnvironment.getApplication();
        GlobalData.logout(context);
        server.config.notice = "";
        server.config.newVersion = "20";
    }

    /** Starts the launcher and lets its loads and timers run; the screen it opens. */
    static Intent launch() throws InterruptedException {
        // setup() runs create, start and resume, so the launcher's loads begin here. get() keeps
        // the instance for the shadow checks below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls in 10 ms steps for up to 10000 ms, about 1000 rounds, until an activity start is
        // recorded. peek leaves the intent queued for the get below.
        for (int t = 0; t < 10000 && shadowOf(splash).peekNextStartedActivity() == null; t += 10) {
            // Idling the looper fires the delayed posts and timers the launcher set. The sleep
            // gives work on other threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // If the loop timed out, this is null and the assertion below fails with its message.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher opened a screen", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    /**
     * Goes depth-first in child order and collects the non-empty text of each visible TextView. A
     * view that is not VISIBLE hides its whole subtree, so hidden tabs or hidden dialog parts are
     * left out.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theLauncherLoadsTheConfigAndOpensTheMainScreenOnTheGoodsTab() throws Exception {
        ConfigBean before = GlobalData.getConfig(context);
        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // assertNotSame shows that the launcher replaced the kept config object instead of keeping
        // the one read before launch.
        assertNotSame(before, GlobalData.getConfig(context));
        // The loaded api_host names the local test server's port, which shows the config came from
        // that server.
        assertEquals("http://127.0.0.1:" + server.port(), GlobalData.getConfig(context).getApi_host());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // All five labels must be visible in this order; index 1 is the goods tab the pager must
        // be on.
        assertEquals(Arrays.asList("视频", "商品", "悬赏", "消息", "我的"), texts(main.magicIndicator));
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theLauncherLoadsTheLoggedInUserFromTheServer() throws Exception {
        // The config and a login come first so a user is kept. The balance changes on the server
        // afterwards, so reading "12.50" after launch proves the launcher fetched the user again.
        Backend.loadConfig();
        Backend.login(server, "13800000101", "secret1");
        server.users.byMobile.get("13800000101").balance = "12.50";

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("12.50", GlobalData.getUser(context).getBalance());
    }

    @Test
    public void theMainScreenOffersTheNewerVersionAndShowsTheNotice() throws Exception {
        // Per the assertion below, newVersion "21" must appear as "V2.1" in what the main screen
        // shows.
        server.config.newVersion = "21";
        server.config.updateLog = "修复了问题";
        // The notice carries HTML. Expecting the text with the bold tags gone shows it is rendered
        // as HTML, not printed raw.
        server.config.notice = "欢迎<b>使用</b>";

        Robolectric.buildActivity(MainActivity.class, launch()).setup();

        List<String> shown = new ArrayList<>();
        // Texts are gathered from every shown dialog's decor view, so each check passes whichever
        // dialog carries the text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown.addAll(texts(dialog.getWindow().getDecorView()));
        }
        assertTrue(shown.toString(), shown.contains("V2.1"));
        assertTrue(shown.toString(), shown.contains("修复了问题"));
        assertTrue(shown.toString(), shown.contains("欢迎使用"));
    }
}
