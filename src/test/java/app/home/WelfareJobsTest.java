/*
 * Exercises the welfare page of the reward tab against the test server. Each test hosts the tab
 * fragment, or the test screen, in a Robolectric activity and waits on frames until the adapter
 * holds the expected rows. It then clicks rows and checks the popups, dialogs, toasts and intents
 * they raise. The paging test adds rows to the server and trims them in finally, so the other
 * tests see only the server's first two welfare items.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.awaitFrames;
import static testsupport.Backend.runFrames;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.ShareInfoBean;
import com.peltemex.ds.beans.TaskItemBean;
import com.peltemex.ds.home.TestActivity;
import com.peltemex.ds.mine.member.MemberActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.base.GlobalData;
import app.reward.RewardFragment;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The welfare list, the fourth page of the reward tab: the invite entries ahead of the
 * server's welfare items, their popups, and a welfare item opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest extends BackendTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        // Logging out here means a test has a user only if it logs one in itself.
        GlobalData.logout(context);
    }

    @Test
    public void theWelfareTabListsTheInviteEntriesAndTheWelfareItems() throws Exception {
        // The first login fetches that user's invite code; the second login switches to a
        // different user, who later enters that code.
        Backend.login(server, "13500000001", "secret1");
        Backend.Result<ShareInfoBean> share = new Backend.Result<>(context);
        ApiRequests.fetchShareInfo(context, share);
        String inviterCode = share.await().data.getCode();
        Backend.login(server, "13500000002", "secret1");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RewardFragment tab = new RewardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.tab4).performClick();
        assertEquals(3, tab.viewPager.getCurrentItem());
        HotTaskFragment welfare = tab.hotTaskFragment;
        // Four rows: the two invite entries the page puts ahead of the server's two welfare items.
        awaitFrames(() -> welfare.adapter != null && welfare.adapter.getData().size() == 4);
        List<String> names = new ArrayList<>();
        for (TaskItemBean item : welfare.adapter.getData()) {
            names.add(item.getName());
        }
        assertEquals(List.of("邀请新用户", "补填邀请码", "每日签到", "新手任务"), names);

        RecyclerView list = welfare.recyclerView;
        // Waiting for row 3 to be laid out lets the later clicks on rows 0, 1 and 2 find their
        // view holders.
        awaitFrames(() -> list.findViewHolderForAdapterPosition(3) != null);
        // The invite entry offers the share, membership and agent centres.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("进行邀请", ((TextView) popup.getContentView().findViewById(R.id.action_channel)).getText().toString());
        assertEquals("代理中心", ((TextView) popup.getContentView().findViewById(R.id.action_home)).getText().toString());
        // action_collect starts the membership screen.
        popup.getContentView().findViewById(R.id.action_collect).performClick();
        assertEquals(MemberActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The invite-code entry asks for a code; an empty one is refused.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.action_channel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // With the edit field still empty the dialog refuses on its own, so the toast is read at
        // once, with no frame wait, unlike the server answers below.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong code is refused with the server's reason; the inviter's code is taken.
        ((EditText) dialog.findViewById(R.id.edit)).setText("NOSUCH");
        dialog.findViewById(R.id.ok).performClick();
        awaitFrames(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.edit)).setText(inviterCode);
        dialog.findViewById(R.id.ok).performClick();
        awaitFrames(() -> "补填成功".equals(ShadowToast.getTextOfLatestToast()));

        // A welfare item opens its page.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data string is passed as the assertion message, so a failure shows which URL was
        // actually started.
        assertTrue(view.getDataString(), view.getDataString().endsWith("/fuli/sign"));
        // Fetches the started URL straight from the server to check that the page it serves
        // carries that item's title.
        HttpURLConnection page = (HttpURLConnection) new URL(view.getDataString()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>每日签到</h1>"));
    }

    @Test
    public void aLoadMoreAfterAFullFirstPageBringsTheSecondPage() throws Exception {
        Backend.login(server, "13500000003", "secret1");
        // Adds 30 rows, numbered 3 to 32, so the server holds 32 and the first page of 30 is full.
        for (int i = 3; i <= 32; i++) {
            server.task.addWelfare("福利" + i, "第" + i + "项", "/fuli/sign");
        }
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RewardFragment tab = new RewardFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            tab.getView().findViewById(R.id.tab4).performClick();
            HotTaskFragment welfare = tab.hotTaskFragment;
            // The first page holds 30 of the server's rows behind the two invite entries.
            awaitFrames(() -> welfare.adapter != null && welfare.adapter.getData().size() == 32);
            // loadTasks(false) asks for the next page, as a pull-up would; the server's last two
            // rows arrive, making 2 + 32 = 34.
            welfare.loadTasks(false);
            awaitFrames(() -> welfare.adapter.getData().size() == 34);
            // Index 33 is the last row: two invite entries plus 32 server rows occupy indexes 0 to
            // 33.
            assertEquals("福利32", welfare.adapter.getData().get(33).getName());
        } finally {
            // Keeps only the server's first two welfare rows, so later tests see the list they
            // expect.
            server.task.welfare.subList(2, server.task.welfare.size()).clear();
        }
    }

    @Test
    public void theTestScreenListsTheWelfareItemsOnceAfterARefreshAndALoadMore() throws Exception {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The test screen lists only the server's two welfare items, with no invite entries.
        awaitFrames(() -> screen.adapter.getData().size() == 2);
        // A pull-down asks for page 1 again; the footer it re-arms asks for the page after it.
        TestActivity.getRecyclerView(screen).loadListener.onLoad(true);
        // Runs 100 frames so the refresh and any follow-up load can finish; the count must still
        // be 2, with no row added twice.
        runFrames(100);
        assertEquals(2, screen.adapter.getData().size());
    }
}
