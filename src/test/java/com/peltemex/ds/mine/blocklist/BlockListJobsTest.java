/*
 * Tests the blocklist from end to end. A blocks B through the chat's block request, the blocklist
 * and its search screen then show B, and the row's button unblocks B. Each step is checked against
 * both the screens and the server's `people.blocks` record.
 */
package com.peltemex.ds.mine.blocklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Backend.awaitFrames;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.beans.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The blocklist: a user blocked from a chat shows in it, a search finds them, the row's
 * button takes them off it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockListJobsTest extends BackendTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        // Configuration is loaded before each test so the screens' requests reach the server.
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    @Test
    public void aBlocksBFindsBInTheBlocklistAndUnblocks() throws Exception {
        UserBean b = Backend.login(server, "13700000201", "secret1");
        // B gets a known name, so the list row and a partial search can be matched against it.
        server.users.byMobile.get("13700000201").username = "拉黑的人";
        UserBean a = Backend.login(server, "13700000202", "secret1");
        // Blocking is the chat menu's request (ChatActivity: type 2, no group).
        Backend.Result<Object> blocked = new Backend.Result<>(context);
        ApiRequests.createBlack(context, "2", "", b.getUid(), "", blocked);
        // A null error means the server accepted the block.
        assertEquals(null, blocked.await().error);
        assertTrue(server.people.blocks(a.getUid(), b.getUid()));

        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        Backend.await(() -> list.adapter.getData().size() == 1);
        assertEquals("拉黑的人", ((FamilyMemberItemBean) list.adapter.getItem(0)).getUsername());

        // The search finds B by a part of the name, and nobody for another word.
        BlockListSearchActivity search = Robolectric.buildActivity(BlockListSearchActivity.class).setup().get();
        // A partial name is searched for, so this checks substring matching and not only whole
        // names.
        search.searchBar.getEditText().setText("拉黑");
        search.searchBar.searchButton.performClick();
        Backend.await(() -> search.adapter.getData().size() == 1);
        assertEquals(b.getUid(), ((FamilyMemberItemBean) search.adapter.getItem(0)).getUid());
        search.searchBar.getEditText().setText("别人");
        search.searchBar.searchButton.performClick();
        // A word that matches nobody must empty the results, not leave the earlier hit on screen.
        Backend.await(() -> search.adapter.getData().isEmpty());

        RecyclerView rows = list.recyclerView.getRecyclerView();
        // Rows get view holders only after layout passes, so frames are run until row 0 is bound.
        awaitFrames(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.right_btn).performClick();
        // Removal is checked on the list's own data, so the row disappears without the screen
        // being reopened.
        Backend.await(() -> list.adapter.getData().isEmpty());
        assertEquals("从黑名单移除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.people.blocks(a.getUid(), b.getUid()));
    }
}
