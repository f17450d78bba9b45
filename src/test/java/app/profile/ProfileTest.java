/*
 * Checks the mine tab of the main screen against the test server, with each test starting logged
 * out. openMineTab builds the main activity and finds the tab by its title through a depth-first
 * text search. It clicks the tab and idles the main looper so the pager reaches index 4. The tests
 * then check the login entry shown when logged out and the summary fields filled from the server's
 * user record. They also check that each entry starts a screen that stays open.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltemex.ds.home.MainActivity;
import com.peltemex.ds.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.GlobalData;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The mine tab: the user's summary from /my/index, the login entry when logged out, and the
 * entries to the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTest {

    Context context;

    @Before
    public void loggedOut() throws Exception {
        context = RuntimeEnvironment.getApplication();
        GlobalData.logout(context);
        Backend.loadConfig();
    }

    /** Opens the main screen and taps its "我的" tab. */
    static MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tabTitled(main.magicIndicator, "我的");
        assertNotNull(tab);
        tab.performClick();
        // Idling the main looper runs the work posted by the click before the pager index is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, main.viewPager.getCurrentItem());
        return main;
    }

    /** The view that takes the tap on the text shown under root: the text's view or a parent. */
    static View tabTitled(View root, String text) {
        View view = withText(root, text);
        // Climbs from the text view to the nearest ancestor that has a click listener; returns
        // null if none exists up to the root.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View withText(View view, String text) {
        // contentEquals accepts the CharSequence a TextView holds, whether spanned or plain.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order, so the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loggedOutTheMineTabShowsTheLoginEntry() {
        MainActivity main = openMineTab();
        ProfileFragment profile = main.profileFragment;

        assertEquals(View.VISIBLE, profile.login.getVisibility());
        assertEquals(View.GONE, profile.userInfo.getVisibility());
        profile.login.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheMineTabShowsTheSummaryTheServerHolds() throws Exception {
        Backend.login(server, "13800000201", "secret1");
        // The server's record is changed after login, so the summary can show 8.00 only if the tab
        // fetches it.
        server.users.byMobile.get("13800000201").balance = "8.00";
        String username = server.users.byMobile.get("13800000201").username;

        ProfileFragment profile = openMineTab().profileFragment;
        // Waits until the balance label shows the server's value, which means the answer has been
        // applied.
        Backend.await(() -> "余额 8.00".contentEquals(profile.balance.getText()));

        assertEquals(View.GONE, profile.login.getVisibility());
        assertEquals(username, profile.username.getText().toString());
        // The answer is also stored as GlobalData's user.
        assertEquals("8.00", GlobalData.getUser(context).getBalance());
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        Backend.login(server, "13800000202", "secret1");
        MainActivity main = openMineTab();
        ViewGroup entries = main.profileFragment.entries;

        for (int i = 0; i < entries.getChildCount(); i++) {
            // Each child of entries is clicked in turn and must start exactly one activity.
            entries.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each screen the mine tab opens comes up with the logged-in user.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Builds and sets up the started screen from its intent, so its creation runs with the
            // logged-in user.
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            // A screen already finishing right after setup would mean it closed instead of
            // opening.
            assertFalse(((TextView) entries.getChildAt(i)).getText() + " closed at once", screen.isFinishing());
        }
        // Lets the screens' requests answer here: a late user answer would log a later test in.
        long end = System.currentTimeMillis() + 1500;
        // Blocks for 1.5 seconds of wall time through await's polling.
        Backend.await(() -> System.currentTimeMillis() > end);
    }
}
