/*
 * Drives the group chat screens for two logged-in users against one BackendServer. The class
 * starts that server once and shares it across all of its tests, with the location's city fixed to
 * 010 before start-up. Tests reach screens by tapping through the messages tab (groupsTab,
 * openFromList) or by launching them directly (launchIntent, GroupDetailActivity), and start
 * records each activity so closeScreens can tear it down. Because the server outlives each test,
 * newGroup puts its groups in another city, so the 010 tab keeps exactly its three groups. A
 * second device's actions go as plain OkHttp requests (post, upload) that carry the user's
 * auth_code.
 */
package com.peltemex.ds.groupmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupSessionItemBean;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.wsmanager.WsService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.api.ApiRequests;
import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import app.groupmessage.GroupSessionFragment;
import app.home.ImFragment;
import app.util2.AppSettings;
import backend.BackendServer;
import backend.GroupEndpoints;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import testsupport.Backend;

/**
 * The group chat as users go through it on the messages tab with the location
 * in Beijing (city code 010): the city's groups, search, joining by password and by paying,
 * messages sent, received over the websocket and recalled, blocking and reporting a member, the
 * group's details, members and files, and a paid group video; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class GroupChatJobsTest {

    /**
     * Shared by every test in the class, from startServer to stopServer, so groups, members,
     * messages and balances changed by earlier tests stay on it.
     */
    static BackendServer server;
    /**
     * Counter for the mobile numbers; on its first use, b gets 13700000001 and a gets 13700000002.
     */
    static int lastMobile = 0;

    Context context;
    UserBean a;
    UserBean b;
    /**
     * Controllers from start, closed in closeScreens; a new test instance starts with an empty
     * list.
     */
    final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Services from listenOnWebsocket, ended in closeScreens.
     */
    final List<ServiceController<WsService>> services = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The AMap stand-in delivers this city when the application starts.
        System.setProperty("amap.location.citycode", "010");
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop(server);
        // Cleared only after the server has stopped, so the property is in place for the server's
        // whole life.
        System.clearProperty("amap.location.citycode");
    }

    @Before
    public void twoUsers() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        // b logs in before a; the tests that never call actAs assert on a's membership, balance
        // and blocks.
        b = Backend.login(server, "1370000" + String.format("%04d", ++lastMobile), "secret2");
        a = Backend.login(server, "1370000" + String.format("%04d", ++lastMobile), "secret1");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : activities) {
            // Each activity was left resumed by setup(), so the remaining lifecycle runs in order.
            controller.pause().stop().destroy();
        }
        for (ServiceController<WsService> service : services) {
            service.destroy();
        }
    }

    @Test
    public void theMessagesTabListsTheGroupsOfTheCity() throws Exception {
        GroupSessionFragment groups = groupsTab();
        List<String> names = new ArrayList<>();
        for (GroupSessionItemBean row : groups.adapter.getData()) {
            // Collects the names and sorts them, so the assertion does not depend on the order the
            // rows arrive in.
            names.add(row.getQun_name());
        }
        Collections.sort(names);
        assertEquals(List.of("北京同城交流群", "北京摄影爱好者", "北京美食VIP群"), names);
        // The location's city code is stored in AppSettings as well.
        assertEquals("010", AppSettings.getCityCode(context));
    }

    @Test
    public void searchFindsAGroupByName() throws Exception {
        GroupSessionFragment groups = groupsTab();
        // The group tab's search button opens GroupSessionSearchActivity.
        groups.getView().findViewById(R.id.search).performClick();
        GroupSessionSearchActivity search = start(GroupSessionSearchActivity.class, shadowOf(groups.getActivity()).getNextStartedActivity());
        search.searchBar.getEditText().setText("跑步");
        search.searchBar.searchButton.performClick();
        app.groupmessage.GroupSearchFragment results = (app.groupmessage.GroupSearchFragment) search.searchFragment;
        Backend.await(() -> results.adapter.getData().size() == 1);
        // The hit is not among the three groups of the 010 tab, so search is not limited to the
        // location's city.
        assertEquals("上海跑步俱乐部", results.adapter.getItem(0).getQun_name());

        search.searchBar.getEditText().setText("没有这个群");
        search.searchBar.searchButton.performClick();
        // A name that no group has empties the same result list.
        Backend.await(() -> results.adapter.getData().isEmpty());
    }

    @Test
    public void aPasswordGroupRefusesAWrongPasswordAndOpensWithTheRightOne() throws Exception {
        GroupEndpoints.Group group = group("北京摄影爱好者");
        // openFromList taps the group's row; for this group the row opens EnterPwdActivity, which
        // start checks.
        EnterPwdActivity enter = start(EnterPwdActivity.class, openFromList(group));
        ((EditText) enter.findViewById(R.id.et_password)).setText("000000");
        enter.findViewById(R.id.btn_enter).performClick();
        // A wrong password leaves nothing to wait for, so the test sleeps, lets await run once,
        // and then checks that no screen opened and a did not join.
        Thread.sleep(300);
        Backend.await(() -> true);
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertFalse(group.members.containsKey(a.getUid()));

        ((EditText) enter.findViewById(R.id.et_password)).setText(group.password);
        enter.findViewById(R.id.btn_enter).performClick();
        // The right password makes the entry screen finish and start the chat.
        Backend.await(() -> enter.isFinishing());
        GroupMessageActivity chat = start(GroupMessageActivity.class, shadowOf(enter).getNextStartedActivity());
        // The chat's session id is the group's id.
        assertEquals(group.id, chat.sessionId);
        assertTrue(group.members.containsKey(a.getUid()));
    }

    @Test
    public void aPaidGroupIsJoinedOnlyWithEnoughBalance() throws Exception {
        GroupEndpoints.Group group = group("北京美食VIP群");
        EnterPayActivity enter = start(EnterPayActivity.class, openFromList(group));
        // The entry screen shows the group's fee of 9.90.
        assertEquals("入群费用：9.90元", ((TextView) enter.findViewById(R.id.tv_info)).getText().toString());
        enter.findViewById(R.id.btn_enter).performClick();
        // a's first try fails, so the same sleep-then-check pattern confirms that nothing
        // happened.
        Thread.sleep(300);
        Backend.await(() -> true);
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertFalse(group.members.containsKey(a.getUid()));

        // Raising the balance directly on the server lets the second click succeed.
        server.people.byUid(a.getUid()).balance = "20.00";
        enter.findViewById(R.id.btn_enter).performClick();
        Backend.await(() -> enter.isFinishing());
        start(GroupMessageActivity.class, shadowOf(enter).getNextStartedActivity());
        assertTrue(group.members.containsKey(a.getUid()));
        // 20.00 less the 9.90 fee leaves 10.10, stored as a string.
        assertEquals("10.10", server.people.byUid(a.getUid()).balance);
    }

    @Test
    public void aMemberSendsATextAndAPictureAndRecallsTheText() throws Exception {
        GroupEndpoints.Group group = group("北京同城交流群");
        // This group opens EnterGenActivity, where one tap joins.
        EnterGenActivity enter = start(EnterGenActivity.class, openFromList(group));
        enter.findViewById(R.id.btn_enter).performClick();
        Backend.await(() -> enter.isFinishing());
        GroupMessageActivity chat = start(GroupMessageActivity.class, shadowOf(enter).getNextStartedActivity());
        Backend.await(() -> chat.adapter.getHeaderLayoutCount() == 0);
        // before counts the messages that earlier tests left in the shared group; the screen must
        // show the same number, and new items are addressed from that index.
        int before = messages(group).size();
        assertEquals(before, chat.adapter.getData().size());

        // The text ends in a surrogate pair and must reach the server unchanged.
        chat.contentEdit.setText("大家好\uD83D\uDE00");
        chat.findViewById(R.id.btn_send).performClick();
        // Waits for one more stored message and for the new item's send status to reach 4.
        Backend.await(() -> messages(group).size() == before + 1 && chat.adapter.getItem(before).getSendStatus() == 4);
        assertEquals("大家好\uD83D\uDE00", messages(group).get(before).msg);
        assertEquals("", chat.contentEdit.getText().toString());

        chat.findViewById(R.id.rlPhoto).performClick();
        // Here the picker answers with a multiple-pick event holding one picture.
        RxGalleryFinal.deliver(new ImageMultipleResultEvent(List.of(new MediaBean(picture(), null))));
        Backend.await(() -> messages(group).size() == before + 2 && chat.adapter.getItem(before + 1).getSendStatus() == 4);
        GroupEndpoints.Message image = messages(group).get(before + 1);
        assertEquals(2, image.type);
        // Type 2 is the type used for picture messages, as the posts below also use; the /upload/
        // part of the URL must be a key of the server's files.
        assertTrue(server.files.files.containsKey(image.msg.substring(image.msg.indexOf("/upload/"))));

        // A long press on the text offers its recall.
        String textId = chat.adapter.getItem(before).getId();
        // Adapter positions count header views, so the text's row sits at the header count plus
        // before; the wait lets the list lay that row out.
        Backend.await(() -> chat.chatList.findViewHolderForAdapterPosition(chat.adapter.getHeaderLayoutCount() + before) != null);
        chat.chatList.findViewHolderForAdapterPosition(chat.adapter.getHeaderLayoutCount() + before).itemView.performLongClick();
        // The message menu's second item is the recall.
        chat.messageMenu.secondItem.performClick();
        Backend.await(() -> messages(group).size() == before + 1 && chat.adapter.getData().size() == before + 1);
        // Checks by id that the text itself is the one that left the server.
        assertFalse(messages(group).stream().anyMatch(m -> m.id.equals(textId)));
    }

    @Test
    public void anotherMembersMessagesArriveOnTheOpenScreenAndARecallTakesThemOff() throws Exception {
        // A fresh group in city 0999 that both users join.
        GroupEndpoints.Group group = newGroup();
        join(a, group);
        join(b, group);
        // b is the acting user and holds the websocket connection, so a's messages reach the open
        // screen by push.
        actAs(b);
        listenOnWebsocket(b);
        GroupMessageActivity chat = start(GroupMessageActivity.class, launchIntent(group));
        Backend.await(() -> chat.adapter.getHeaderLayoutCount() == 0);

        // A writes from another device.
        String text = post(a, "/qun_msg/create", Map.of("qid", group.id, "type", "1", "msg", "有人吗", "seq", "s1", "duration", ""));
        String url = upload(a, picture());
        post(a, "/qun_msg/create", Map.of("qid", group.id, "type", "2", "msg", url, "seq", "s2", "duration", ""));
        // Both messages appear in order: the text, then the picture with the uploaded URL.
        Backend.await(() -> chat.adapter.getData().size() == 2);
        assertEquals("有人吗", chat.adapter.getItem(0).getMsg());
        assertEquals(a.getUid(), chat.adapter.getItem(0).getUid());
        assertEquals(2, chat.adapter.getItem(1).getType());
        assertEquals(url, chat.adapter.getItem(1).getMsg());

        // Deletes the text using the id at data.id in the create response; the screen then keeps
        // only the picture.
        post(a, "/qun_msg/delete", Map.of("id", new com.google.gson.JsonParser().parse(text).getAsJsonObject().get("data").getAsJsonObject().get("id").getAsString()));
        Backend.await(() -> chat.adapter.getData().size() == 1);
        assertEquals(2, chat.adapter.getItem(0).getType());
    }

    @Test
    public void aMemberIsBlockedAndReportedWithAPictureFromTheirAvatar() throws Exception {
        GroupEndpoints.Group group = newGroup();
        join(a, group);
        join(b, group);
        // b posts before the chat opens, so the message arrives as history.
        post(b, "/qun_msg/create", Map.of("qid", group.id, "type", "1", "msg", "广告", "seq", "s1", "duration", ""));
        // join restores the acting user, so the chat opens as the user who was current before the
        // joins, and the block below is recorded for a.
        GroupMessageActivity chat = start(GroupMessageActivity.class, launchIntent(group));
        Backend.await(() -> chat.adapter.getData().size() == 1 && chat.adapter.getHeaderLayoutCount() == 0);
        // The only row is b's message; its avatar opens the user menu.
        View row = chat.chatList.getChildAt(0);

        row.findViewById(R.id.iv_avatar).performClick();
        // Blocking goes through the user menu's second item, a MenuDialog and then a confirmation,
        // each taken as the latest dialog shown.
        chat.userMenu.secondItem.performClick();
        ((app.dialog.MenuDialog) ShadowDialog.getLatestDialog()).firstItem.performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        Backend.await(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.people.blocks(a.getUid(), b.getUid()));

        row.findViewById(R.id.iv_avatar).performClick();
        // The first user-menu item opens the report screen.
        chat.userMenu.firstItem.performClick();
        AccusationActivity report = start(AccusationActivity.class, shadowOf(chat).getNextStartedActivity());
        report.findViewById(R.id.add_image).performClick();
        RxGalleryFinal.deliver(new ImageRadioResultEvent(new MediaBean(picture(), null)));
        // Picking an image starts ImageCutActivity; its result is fed back with a new picture
        // path, as the cut screen would return it.
        Intent cut = shadowOf(report).getNextStartedActivity();
        assertEquals(ImageCutActivity.class.getName(), cut.getComponent().getClassName());
        shadowOf(report).receiveResult(cut, Activity.RESULT_OK, new Intent().putExtra(ImageCutActivity.resultKeyImagePath, picture()));
        Backend.await(() -> report.imageAdapter.getData().size() == 1);
        // Checks the reason button with id 4, which the saved report then carries as type 4.
        report.reasonGroup.check(4);
        report.descEdit.setText("发广告");
        report.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> report.isFinishing());
        // The newest report on the server; from_id is the reported member b, and pic_list matches
        // the screen's single image entry.
        GroupEndpoints.Report saved = server.group.reports.get(server.group.reports.size() - 1);
        assertEquals("2", saved.from);
        assertEquals(b.getUid(), saved.from_id);
        assertEquals("4", saved.type);
        assertEquals("发广告", saved.desc);
        assertEquals(report.imageAdapter.getData().get(0), saved.pic_list);
        // The success toast is the last one shown.
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailsPinAndMuteTheGroupAndShowItsMembersAndFiles() throws Exception {
        GroupEndpoints.Group group = newGroup();
        join(a, group);
        join(b, group);
        GroupMessageActivity chat = start(GroupMessageActivity.class, launchIntent(group));
        // The chat's right title icon opens the group details.
        chat.findViewById(R.id.iv_right_title_bar).performClick();
        GroupDetailActivity details = start(GroupDetailActivity.class, shadowOf(chat).getNextStartedActivity());
        // newGroup added exactly one video, so the file list holds one item once the details have
        // loaded.
        Backend.await(() -> details.detail != null && details.fileFragment.adapter.getData().size() == 1);
        assertEquals("新群的视频", details.fileFragment.adapter.getItem(0).getTitle());

        // Each switch is put in the pressed state before its click, as during a touch.
        details.groupSwitch.setPressed(true);
        details.groupSwitch.performClick();
        // Pinning is recorded on the server under a's uid.
        Backend.await(() -> group.tops.contains(a.getUid()));
        details.notifySwitch.setPressed(true);
        details.notifySwitch.performClick();
        // Muting is read back from AppSettings for the group's id, without waiting.
        assertFalse(AppSettings.getGroupNotify(context, group.id));

        details.findViewById(R.id.members).performClick();
        GroupMembersActivity members = start(GroupMembersActivity.class, shadowOf(details).getNextStartedActivity());
        // Three members: the owner 900001 from newGroup, plus a and b.
        Backend.await(() -> members.adapter.getData().size() == 3);
        // The right icon of the members title bar opens member search.
        members.titleBar.getRightIconView().performClick();
        GroupMembersSearchActivity search = start(GroupMembersSearchActivity.class, shadowOf(members).getNextStartedActivity());
        search.searchBar.getEditText().setText(b.getUsername());
        search.searchBar.searchButton.performClick();
        Backend.await(() -> search.adapter.getData().size() == 1);
        assertEquals(b.getUid(), ((com.peltemex.ds.beans.GroupMembersBean) search.adapter.getItem(0)).getUid());
    }

    @Test
    public void aPaidVideoStopsAtItsPreviewUntilBoughtAndThenPlaysOn() throws Exception {
        GroupEndpoints.Group group = group("北京美食VIP群");
        GroupDetailActivity details = start(GroupDetailActivity.class, new Intent(context, GroupDetailActivity.class).putExtra(GroupDetailActivity.EXTRA_ID, group.id));
        // The paid group lists two files; the first row is the video played here.
        Backend.await(() -> details.fileFragment.adapter.getData().size() == 2);
        String src = details.fileFragment.adapter.getItem(0).getSrc();
        // Gives the player a length of 60000 ms and no preparation delay for this source, so
        // playback advances with main-looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(src)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecyclerView files = details.fileFragment.recyclerView.getRecyclerView();
        // Rows exist only after layout, so the test waits before clicking.
        Backend.await(() -> files.getChildCount() > 0);
        files.getChildAt(0).performClick();
        GroupVideoPlayerActivity player = start(GroupVideoPlayerActivity.class, shadowOf(details).getNextStartedActivity());
        Backend.await(() -> player.fileInfo != null && player.videoView.isPlaying());
        assertEquals("未购买", player.isBuyView.getText().toString());

        // 20 % of the minute: the video stops at 12 s and asks to be bought.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The 15 idle seconds run past the stop point, and playback has halted with the pay dialog
        // shown.
        assertFalse(player.videoView.isPlaying());
        assertTrue(player.payDialog.isShowing());
        int stop = player.videoView.getCurrentPosition();
        // The stop position may fall between 12 and 14 seconds.
        assertTrue(stop > 12000 && stop < 14000);

        // a's balance is 0.00, so the payment fails: the dialog stays open and nothing is
        // deducted.
        player.payDialog.okButton.performClick();
        Thread.sleep(300);
        Backend.await(() -> true);
        assertTrue(player.payDialog.isShowing());
        assertEquals("0.00", server.people.byUid(a.getUid()).balance);

        // The balance is set on the server before the second try.
        server.people.byUid(a.getUid()).balance = "10.00";
        player.payDialog.okButton.performClick();
        Backend.await(() -> !player.payDialog.isShowing());
        assertEquals("已购买", player.isBuyView.getText().toString());
        // The expected balance is 10.00 less the file's price, computed with BigDecimal; for
        // example, a price of 2.50 gives 7.50.
        assertEquals(new java.math.BigDecimal("10.00").subtract(new java.math.BigDecimal(player.fileItem.getPrice())).toPlainString(),
                server.people.byUid(a.getUid()).balance);
        // Twenty more seconds of looper time; a position more than 15 seconds past the stop shows
        // that playback went on from there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(player.videoView.isPlaying());
        assertTrue(player.videoView.getCurrentPosition() > stop + 15000);
    }

    // ---- helpers ----

    void actAs(UserBean user) {
        // Sets the global user that later screens and requests act as.
        GlobalData.setUser(context, user);
    }

    /** The messages tab with its group page, loaded for the city of the location. */
    GroupSessionFragment groupsTab() throws InterruptedException {
        FragmentActivity host = start(FragmentActivity.class, new Intent(context, FragmentActivity.class));
        // ImFragment's chatFragment is the group page. The wait for three rows holds because
        // groups made by newGroup belong to city 0999.
        ImFragment tab = new ImFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        GroupSessionFragment groups = tab.chatFragment;
        Backend.await(() -> groups.adapter != null && groups.adapter.getData().size() == 3);
        return groups;
    }

    /** A tap on the group's row of the messages tab, and the screen it opens. */
    Intent openFromList(GroupEndpoints.Group group) throws InterruptedException {
        GroupSessionFragment groups = groupsTab();
        // Finds the row whose qid is the group's id; the row index is then used as the list's
        // child index, so the row must be laid out on screen.
        int position = -1;
        for (int i = 0; i < groups.adapter.getData().size(); i++) {
            if (groups.adapter.getItem(i).getQid().equals(group.id)) {
                position = i;
            }
        }
        groups.recyclerView.getRecyclerView().getChildAt(position).performClick();
        // The screen may be started after the click returns, so the test peeks until an intent is
        // there before taking it.
        Backend.await(() -> shadowOf(groups.getActivity()).peekNextStartedActivity() != null);
        return shadowOf(groups.getActivity()).getNextStartedActivity();
    }

    Intent launchIntent(GroupEndpoints.Group group) {
        // Opens the chat directly, without the entry screens; the tests that use it join both
        // users first.
        Intent intent = new Intent(context, GroupMessageActivity.class);
        intent.putExtra(GroupMessageActivity.EXTRA_ID, group.id);
        intent.putExtra(GroupMessageActivity.EXTRA_NAME, group.name);
        intent.putExtra(GroupMessageActivity.EXTRA_UID, group.uid);
        return intent;
    }

    void join(UserBean user, GroupEndpoints.Group group) throws Exception {
        // Remembers the current user, joins through the app's own request as the given user, and
        // restores the previous user so callers keep acting as before.
        UserBean current = GlobalData.getUser(context);
        actAs(user);
        Backend.Result<Object> joined = new Backend.Result<>(context);
        ApiRequests.genJoinGroup(context, group.id, joined);
        // The result's message must be null.
        assertNull(joined.await().message);
        actAs(current);
    }

    /** The app connected to the websocket as the user, as WsService connects after a login. */
    void listenOnWebsocket(UserBean user) throws InterruptedException {
        Intent intent = new Intent(context, WsService.class).putExtra(WsService.EXTRA_RECONNECT, true);
        // create and then startCommand, with flags 0 and start id 1, run the service; the
        // controller is kept for teardown.
        services.add(Robolectric.buildService(WsService.class, intent).create().startCommand(0, 1));
        // Waits until the server holds at least one open connection for the uid.
        Backend.await(() -> server.ws.connections.containsKey(user.getUid()) && !server.ws.connections.get(user.getUid()).isEmpty());
    }

    /**
     * Gives each group from newGroup a distinct name: the first gets suffix 1, the next 2, and so
     * on.
     */
    static int lastGroup = 0;

    /** A free group of another city, with one video, owned by a user the server seeded. */
    GroupEndpoints.Group newGroup() {
        GroupEndpoints.Group group = new GroupEndpoints.Group();
        // The owner is the user 900001, who counts as one of the group's members.
        group.uid = "900001";
        group.name = "新群" + (++lastGroup);
        // City 0999 keeps these groups off the 010 tab, whose row count groupsTab expects to be
        // three.
        group.city_code = "0999";
        group.is_gen = "1";
        server.group.add(group);
        GroupEndpoints.GroupVideo video = new GroupEndpoints.GroupVideo();
        video.uid = group.uid;
        video.qid = group.id;
        video.title = "新群的视频";
        // One video priced 1.00 with a duration of 00:10, shown in the group's file list.
        video.price = "1.00";
        video.duration = "00:10";
        server.group.addVideo(video);
        return group;
    }

    GroupEndpoints.Group group(String name) {
        // Looks up a group on the server by its exact name.
        for (GroupEndpoints.Group group : server.group.groups.values()) {
            if (group.name.equals(name)) {
                return group;
            }
        }
        // Fails the test when no group has that name.
        throw new AssertionError("no group " + name);
    }

    List<GroupEndpoints.Message> messages(GroupEndpoints.Group group) {
        List<GroupEndpoints.Message> list = new ArrayList<>();
        // Copies the group's messages while holding the server.group lock, so the returned list is
        // a snapshot that later server changes do not touch.
        synchronized (server.group) {
            for (GroupEndpoints.Message message : server.group.messages) {
                if (message.qid.equals(group.id)) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity; the controller is recorded for
        // teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    String picture() throws Exception {
        // nanoTime gives each picture its own file name, so upload URLs, which are built from the
        // name, do not collide.
        File file = new File(context.getCacheDir(), "picked" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    // ---- another device of a user: plain requests to the server ----

    final OkHttpClient http = new OkHttpClient();

    String post(UserBean user, String path, Map<String, String> fields) throws Exception {
        // Each form starts with the user's auth_code, followed by the given fields.
        FormBody.Builder form = new FormBody.Builder().add("auth_code", user.getAuth_code());
        fields.forEach(form::add);
        // The leading slash of path is dropped before the path is appended to server.url().
        try (Response response = http.newCall(new Request.Builder().url(server.url() + path.substring(1)).post(form.build()).build()).execute()) {
            String body = response.body().string();
            // The body must contain "code":1; it is returned so callers can read fields such as
            // the new id.
            assertTrue(body, body.contains("\"code\":1"));
            return body;
        }
    }

    String upload(UserBean user, String path) throws Exception {
        // PUTs the PNG bytes to upload/ plus the file name and returns that URL, which a message
        // can then carry.
        String url = server.url() + "upload/" + new File(path).getName();
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
        try (Response response = http.newCall(new Request.Builder().url(url).put(RequestBody.create(MediaType.parse("image/png"), bytes)).build()).execute()) {
            assertTrue(response.isSuccessful());
        }
        return url;
    }
}
