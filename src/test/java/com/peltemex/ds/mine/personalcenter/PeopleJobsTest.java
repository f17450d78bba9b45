/*
 * Checks following between users against the server from BackendTest. Tests log several users in
 * and act as the user logged in last. They open PersonalCenterNewActivity, FansFollowActivity and
 * FansFollowSearchActivity with uid and type extras, then compare what the screens show with the
 * server's follow records. A page loads its profile in the background, so each check waits for
 * userInfo before tapping. loginAs switches the app's current user through the app's own login
 * request, so one test can act as different users in turn.
 */
package com.peltemex.ds.mine.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.awaitFrames;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.beans.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.base.GlobalData;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * Another user's page (follow, unfollow) and the fans and follow lists.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest extends BackendTest {

    /**
     * Application context, used to build intents and send requests directly.
     */
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    /** Logs in an already registered user through the app's login request. */
    void loginAs(String mobile) throws Exception {
        // Sends the login request and stores the returned user as the app's current user through
        // GlobalData.
        Backend.Result<UserBean> login = new Backend.Result<>(context);
        ApiRequests.login(context, mobile, "secret1", login);
        GlobalData.setUser(context, login.await().data);
    }

    PersonalCenterNewActivity openPage(String uid) throws Exception {
        // The uid extra chooses whose page opens.
        Intent intent = new Intent(context, PersonalCenterNewActivity.class).putExtra("uid", uid);
        PersonalCenterNewActivity page = Robolectric.buildActivity(PersonalCenterNewActivity.class, intent).setup().get();
        // Returns only after the profile has loaded, so callers can read userInfo and tap at once.
        Backend.await(() -> page.userInfo != null);
        return page;
    }

    @Test
    public void aFollowsBFromBsPageAndShowsInBsFansThenUnfollows() throws Exception {
        // Three users are registered. A logs in last, so the pages are opened as A.
        UserBean b = Backend.login(server, "13700000001", "secret1");
        UserBean c = Backend.login(server, "13700000003", "secret1");
        UserBean a = Backend.login(server, "13700000002", "secret1");

        // The controller is kept so the page's lifecycle can be driven, instead of only the
        // finished activity.
        ActivityController<PersonalCenterNewActivity> pageOfB = Robolectric.buildActivity(PersonalCenterNewActivity.class,
                new Intent(context, PersonalCenterNewActivity.class).putExtra("uid", b.getUid())).setup();
        PersonalCenterNewActivity page = pageOfB.get();
        Backend.await(() -> page.userInfo != null);
        assertEquals(b.getUsername(), page.nameText.getText().toString());
        // A does not follow B yet, so the flag is "0".
        assertEquals("0", page.userInfo.getIs_follow());
        // C's page, opened from B's and left again, leaves B's page following B.
        pageOfB.pause().stop();
        openPage(c.getUid());
        // Restarting and resuming B's page must keep B's uid and profile, which the follow tap
        // then uses.
        pageOfB.restart().resume();
        page.findViewById(R.id.follow).performClick();
        // The page updates its flag once the follow request has come back.
        Backend.await(() -> "1".equals(page.userInfo.getIs_follow()));
        // The follow is recorded on the server from A to B, not only on the page.
        assertTrue(server.people.follows(a.getUid(), b.getUid()));

        // B's fans (type 0) list A.
        loginAs("13700000001");
        // Type 0 opens the fans list of the current user, now B.
        FansFollowActivity fans = Robolectric.buildActivity(FansFollowActivity.class,
                new Intent(context, FansFollowActivity.class).putExtra("type", 0)).setup().get();
        Backend.await(() -> fans.adapter.getData().size() == 1);
        assertEquals(a.getUid(), ((FansFollowItemBean) fans.adapter.getItem(0)).getUid());

        // A unfollows from B's page.
        loginAs("13700000002");
        // The newly opened page reads the follow from the server, so its flag starts at "1".
        PersonalCenterNewActivity again = openPage(b.getUid());
        assertEquals("1", again.userInfo.getIs_follow());
        again.findViewById(R.id.follow).performClick();
        Backend.await(() -> "0".equals(again.userInfo.getIs_follow()));
        // The second tap removes the server's follow record again.
        assertFalse(server.people.follows(a.getUid(), b.getUid()));
    }

    @Test
    public void sharingAPageShowsTheShareSheet() throws Exception {
        UserBean b = Backend.login(server, "13700000031", "secret1");
        // The second login makes the viewer another user than B.
        Backend.login(server, "13700000032", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalCenterNewActivity page = openPage(b.getUid());
        // The share link carries the page owner's uid at its end.
        assertTrue(page.userInfo.getShare_url().endsWith("uid=" + b.getUid()));

        page.findViewById(R.id.share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView channels = sheet.findViewById(R.id.share_grid);
        // The sheet's grid offers five share channels.
        assertEquals(5, channels.getAdapter().getCount());
    }

    @Test
    public void shareAndFollowWaitForTheProfileThatFailedToLoad() throws Exception {
        UserBean a = Backend.login(server, "13700000041", "secret1");
        // No user has uid 999999, so loading the profile fails.
        PersonalCenterNewActivity page = Robolectric.buildActivity(PersonalCenterNewActivity.class,
                new Intent(context, PersonalCenterNewActivity.class).putExtra("uid", "999999")).setup().get();
        // Runs frames until the failed request is handled, after which userInfo is still null.
        Backend.runFrames(20);
        assertEquals(null, page.userInfo);

        page.findViewById(R.id.share).performClick();
        assertEquals("获取个人信息失败", ShadowToast.getTextOfLatestToast());
        // Cleared so that the second check reads the follow tap's toast, not the share tap's.
        ShadowToast.reset();
        page.findViewById(R.id.follow).performClick();
        assertEquals("获取个人信息失败", ShadowToast.getTextOfLatestToast());
        // The follow tap sent nothing to the server.
        assertFalse(server.people.follows(a.getUid(), "999999"));
    }

    @Test
    public void theFollowListShowsWhomAFollowsAndItsSearchFindsThemByName() throws Exception {
        UserBean b = Backend.login(server, "13700000011", "secret1");
        // Names are set on the server records so the search can match one of them by a single
        // character.
        server.users.byMobile.get("13700000011").username = "小明";
        UserBean c = Backend.login(server, "13700000012", "secret1");
        server.users.byMobile.get("13700000012").username = "小红";
        // The third user logs in last and sends both follows.
        Backend.login(server, "13700000013", "secret1");
        for (UserBean target : new UserBean[]{b, c}) {
            Backend.Result<Object> followed = new Backend.Result<>(context);
            ApiRequests.createFollow(context, target.getUid(), followed);
            // A null message means the server accepted the follow.
            assertEquals(null, followed.await().message);
        }

        ActivityController<FansFollowActivity> followsScreen = Robolectric.buildActivity(FansFollowActivity.class,
                new Intent(context, FansFollowActivity.class).putExtra("type", 1)).setup();
        FansFollowActivity follows = followsScreen.get();
        Backend.await(() -> follows.adapter.getData().size() == 2);
        // The latest follow first.
        assertEquals("小红", ((FansFollowItemBean) follows.adapter.getItem(0)).getUsername());
        assertEquals("小明", ((FansFollowItemBean) follows.adapter.getItem(1)).getUsername());

        // The title bar's right icon opens the search screen.
        follows.titleBar.rightIcon.performClick();
        Intent started = shadowOf(follows).getNextStartedActivity();
        assertEquals(FansFollowSearchActivity.class.getName(), started.getComponent().getClassName());
        FansFollowSearchActivity search = Robolectric.buildActivity(FansFollowSearchActivity.class, started).setup().get();
        // "明" occurs in 小明's name but not in 小红's, so the search returns B alone.
        search.searchBar.getEditText().setText("明");
        search.searchBar.searchButton.performClick();
        Backend.await(() -> search.adapter.getData().size() == 1);
        assertEquals(b.getUid(), ((FansFollowItemBean) search.adapter.getItem(0)).getUid());

        // A row opens that user's page.
        RecyclerView rows = search.recyclerView.getRecyclerView();
        // Runs frames until the first result row has a bound view holder that can be clicked.
        awaitFrames(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalCenterNewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(b.getUid(), page.getStringExtra("uid"));

        // Turning the screen keeps the follow list.
        FansFollowActivity turned = followsScreen.recreate().get();
        // The recreated screen loads the list again and shows both follows.
        Backend.await(() -> turned.adapter.getData().size() == 2);
    }

    @Test
    public void followingOneselfIsRefused() throws Exception {
        UserBean a = Backend.login(server, "13700000021", "secret1");
        PersonalCenterNewActivity own = openPage(a.getUid());
        // isSelf is set because the page's uid is the current user's.
        assertTrue(own.isSelf);
        // On the own page the button edits the profile instead.
        own.findViewById(R.id.follow).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
        Backend.Result<Object> followed = new Backend.Result<>(context);
        ApiRequests.createFollow(context, a.getUid(), followed);
        // The server refuses a follow of oneself with this message, even when the request bypasses
        // the page.
        assertEquals("不能关注自己", followed.await().message);
    }
}
