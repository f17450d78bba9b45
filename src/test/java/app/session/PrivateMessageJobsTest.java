/*
 * Drives the private chat screens between two freshly logged-in users against the backend server
 * that BackendTest provides, and checks both what the screens show and what the server stored.
 * Each test sets the acting user with actAs and then opens screens through the taps a user would
 * make: the profile page, the chat button and a session row. Each resulting intent goes through
 * start, which records the controller so closeScreens can tear it down. Server state is read
 * through messages(sid) and server.message.sessions, and asynchronous results are waited for with
 * Backend.await. Websocket delivery is only exercised once listenOnWebsocket has connected the
 * acting user.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.SessionItemBean;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.groupmessage.AccusationActivity;
import com.peltemex.ds.messageui.SessionSearchActivity;
import com.peltemex.ds.messageui.activity.ChatActivity;
import com.peltemex.ds.messageui.activity.PhotoActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.wsmanager.WsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.base.GlobalData;
import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.MessageStatus;
import app.main.core.session.model.MessageType;
import app.main.core.session.model.TextContent;
import backend.MessageEndpoints;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The private messages as two users go through them: a chat opened from the other
 * user's page, the messages tab's session list, the chat's history, messages arriving through the
 * websocket, recall, the chat's menu, and the session search; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobsTest extends BackendTest {

    /**
     * Static counter for the mobile numbers; with %04d padding, its first two uses give
     * 13900000001 and 13900000002.
     */
    static int lastMobile = 0;

    Context context;
    UserBean a;
    UserBean b;
    /**
     * Holds every controller that start creates, so closeScreens can pause, stop and destroy it;
     * JUnit builds a new test instance for each test, so the list starts empty.
     */
    final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Holds the services that listenOnWebsocket starts, ended in closeScreens.
     */
    final List<ServiceController<WsService>> services = new ArrayList<>();

    @Before
    public void twoUsers() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        // a logs in first, then b, and each takes the next number from the counter.
        a = Backend.login(server, "1390000" + String.format("%04d", ++lastMobile), "secret1");
        b = Backend.login(server, "1390000" + String.format("%04d", ++lastMobile), "secret2");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : activities) {
            // setup() left each activity resumed, so teardown runs the rest of the lifecycle in
            // order.
            controller.pause().stop().destroy();
        }
        for (ServiceController<WsService> service : services) {
            service.destroy();
        }
    }

    @Test
    public void aChatsWithBWhoAnswersAndARecalls() throws Exception {
        // a must already be the global user here, because listenOnWebsocket waits for a connection
        // under the uid of the user it is given.
        actAs(a);
        listenOnWebsocket(a);
        ChatActivity chatA = openChatFromPageOf(b);
        // A chat opened from b's page uses the id that MessageEndpoints.sessionId derives from the
        // two uids, which is also the key the server stores the session under.
        assertEquals(MessageEndpoints.sessionId(a.getUid(), b.getUid()), chatA.sessionId);

        chatA.inputEdit.setText("你好，在吗");
        chatA.findViewById(R.id.btn_send).performClick();
        // Waits for both sides: the server holding one message and the local item reaching
        // SUCCESS; only then is the input expected to be empty.
        Backend.await(() -> messages(chatA.sessionId) == 1 && chatA.chatAdapter.getItem(0).getStatus() == MessageStatus.SUCCESS);
        assertEquals("", chatA.inputEdit.getText().toString());

        chatA.findViewById(R.id.rlPhoto).performClick();
        // Only the started intent is checked; MediaActivity itself is never run, and deliver then
        // posts the single-pick result as if the picker had returned picture().
        assertEquals(MediaActivity.class.getName(), shadowOf(chatA).getNextStartedActivity().getComponent().getClassName());
        RxGalleryFinal.deliver(new ImageRadioResultEvent(new MediaBean(picture(), null)));
        Backend.await(() -> messages(chatA.sessionId) == 2);
        MessageEndpoints.Message image = server.message.sessions.get(chatA.sessionId).messages.get(1);
        assertEquals(MessageEndpoints.IMAGE, image.type);
        // The image message's text is a URL; its part from /upload/ onward must be a key of the
        // server's file store, so the picture was uploaded as well as sent.
        assertTrue(server.files.files.containsKey(image.msg.substring(image.msg.indexOf("/upload/"))));
        Backend.await(() -> chatA.chatAdapter.getItem(1).getStatus() == MessageStatus.SUCCESS);
        // A's own picture opens full screen in PhotoActivity.
        chatA.chatList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bivPic).performClick();
        PhotoActivity photo = start(PhotoActivity.class, shadowOf(chatA).getNextStartedActivity());
        assertNotNull(photo.image.getDrawable());

        // B's messages tab lists the session with the two unread messages.
        actAs(b);
        // The tab is built after actAs(b), so it loads b's sessions.
        SessionFragment sessions = sessionsTab();
        Backend.await(() -> sessions.sessionAdapter.getData().size() == 1);
        SessionItemBean row = sessions.sessionAdapter.getItem(0);
        // Both of a's messages are unread by b, so the count reads 2; the preview is the picture
        // placeholder because the image was the last message.
        assertEquals("2", row.getUnread_count());
        assertEquals("[图片]", row.getNew_msg());
        assertEquals(a.getUsername(), row.getTarget().getUsername());
        // The red dot on the first visible row shows the same count as the data.
        assertEquals("2", ((TextView) sessions.recyclerView.getRecyclerView().getChildAt(0).findViewById(R.id.corner_red_dot)).getText().toString());

        // B opens it, reads the history and answers; A sees the answer arrive over the websocket.
        sessions.recyclerView.getRecyclerView().getChildAt(0).performClick();
        ChatActivity chatB = start(ChatActivity.class, shadowOf(sessions.getActivity()).getNextStartedActivity());
        Backend.await(() -> chatB.chatAdapter.getData().size() == 2);
        assertEquals("你好，在吗", ((TextContent) chatB.chatAdapter.getItem(0).getContent()).getMessage());
        assertEquals(MessageType.IMAGE, chatB.chatAdapter.getItem(1).getType());
        // Loading the history clears b's unread count on the server.
        assertEquals(0, server.message.sessions.get(chatB.sessionId).unread(b.getUid()));

        chatB.inputEdit.setText("在的");
        chatB.findViewById(R.id.btn_send).performClick();
        // No websocket is started for b; the answer reaches a's still-open chat over the
        // connection that listenOnWebsocket made for a.
        Backend.await(() -> chatA.chatAdapter.getData().size() == 3);
        ChatMessage answer = chatA.chatAdapter.getItem(2);
        assertEquals(b.getUid(), answer.getFromUid());
        assertEquals("在的", ((TextContent) answer.getContent()).getMessage());

        // A recalls the first message from its menu.
        actAs(a);
        String first = chatA.chatAdapter.getItem(0).getMessageId();
        chatA.showMessageMenu(chatA.chatAdapter.getItem(0));
        // The message menu's second item is the recall.
        chatA.messageMenu.secondItem.performClick();
        // Both the stored count and the list on screen must drop from 3 to 2.
        Backend.await(() -> messages(chatA.sessionId) == 2 && chatA.chatAdapter.getData().size() == 2);
        // Checks by id that the recalled message itself is the one that left the server.
        assertFalse(server.message.sessions.get(chatA.sessionId).messages.stream().anyMatch(m -> m.id.equals(first)));
    }

    @Test
    public void anEmptyTextIsSentAndTheServerRefusesIt() throws Exception {
        actAs(a);
        ChatActivity chat = openChatFromPageOf(b);
        // No text was set, so an empty message goes out: it shows locally first, turns FAILED when
        // the server refuses it, and nothing is stored.
        chat.findViewById(R.id.btn_send).performClick();
        Backend.await(() -> chat.chatAdapter.getData().size() == 1 && chat.chatAdapter.getItem(0).getStatus() == MessageStatus.FAILED);
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, messages(chat.sessionId));
    }

    @Test
    public void recallingTheOtherSidesMessageIsRefused() throws Exception {
        actAs(b);
        ChatActivity chatB = openChatFromPageOf(a);
        chatB.inputEdit.setText("hi");
        chatB.findViewById(R.id.btn_send).performClick();
        Backend.await(() -> messages(chatB.sessionId) == 1);

        actAs(a);
        ChatActivity chatA = openChatFromPageOf(b);
        // a's chat loads b's message as history, so no websocket is needed here.
        Backend.await(() -> chatA.chatAdapter.getData().size() == 1);
        chatA.showMessageMenu(chatA.chatAdapter.getItem(0));
        chatA.messageMenu.secondItem.performClick();
        // The refusal changes no state, so the test waits for the toast, and the count then
        // confirms that the message stayed.
        Backend.await(() -> "只能撤回自己的消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, messages(chatA.sessionId));
    }

    @Test
    public void searchFindsTheSessionByTheOthersName() throws Exception {
        actAs(a);
        ChatActivity chat = openChatFromPageOf(b);
        chat.inputEdit.setText("找得到吗");
        chat.findViewById(R.id.btn_send).performClick();
        Backend.await(() -> messages(chat.sessionId) == 1);

        SessionFragment sessions = sessionsTab();
        // The sessions tab's search button opens SessionSearchActivity.
        sessions.getView().findViewById(R.id.search).performClick();
        SessionSearchActivity search = start(SessionSearchActivity.class, shadowOf(sessions.getActivity()).getNextStartedActivity());
        search.searchBar.getEditText().setText(b.getUsername());
        search.searchBar.searchButton.performClick();
        // The search screen keeps its results in searchFragment; the second search below reuses
        // the same fragment.
        SearchSessionFragment results = (SearchSessionFragment) search.searchFragment;
        Backend.await(() -> results.sessionAdapter.getData().size() == 1);
        // The single hit is the session with b, matched by b's username.
        assertEquals(chat.sessionId, results.sessionAdapter.getItem(0).getSid());

        search.searchBar.getEditText().setText("没有这个人");
        search.searchBar.searchButton.performClick();
        // A name that no user has empties the earlier result list.
        Backend.await(() -> results.sessionAdapter.getData().isEmpty());
    }

    @Test
    public void deletingTheSessionFromTheChatMenuRemovesItFromTheList() throws Exception {
        actAs(a);
        ChatActivity chat = openChatFromPageOf(b);
        chat.inputEdit.setText("马上删掉");
        chat.findViewById(R.id.btn_send).performClick();
        Backend.await(() -> messages(chat.sessionId) == 1);
        SessionFragment sessions = sessionsTab();
        Backend.await(() -> sessions.sessionAdapter.getData().size() == 1);

        // The right title icon opens the chat's action menu; its third item deletes the session.
        chat.findViewById(R.id.iv_right_title_bar).performClick();
        chat.actionMenu.thirdItem.performClick();
        // The chat finishes, and a's session list, which was already loaded, drops the row.
        Backend.await(() -> chat.isFinishing() && sessions.sessionAdapter.getData().isEmpty());
        // The server keeps the session and records a's uid in its hidden map.
        assertTrue(server.message.sessions.get(chat.sessionId).hidden.containsKey(a.getUid()));
    }

    @Test
    public void blockFromTheMenuStopsTheOthersMessagesAndReportOpensTheReport() throws Exception {
        actAs(a);
        ChatActivity chat = openChatFromPageOf(b);
        chat.findViewById(R.id.iv_right_title_bar).performClick();
        // The first menu item is the block, which asks for confirmation in a TwoButtonDialog.
        chat.actionMenu.firstItem.performClick();
        app.dialog.TwoButtonDialog confirm = (app.dialog.TwoButtonDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.okButton.performClick();
        Backend.await(() -> server.people.blocks(a.getUid(), b.getUid()));

        chat.findViewById(R.id.iv_right_title_bar).performClick();
        // The second item is the report; only its intent is checked, with b's uid as the target.
        chat.actionMenu.secondItem.performClick();
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(b.getUid(), report.getStringExtra(AccusationActivity.EXTRA_TARGET));

        actAs(b);
        // Now b writes to a; a's block makes the server refuse the message, and the toast is what
        // the test waits for.
        ChatActivity chatB = openChatFromPageOf(a);
        chatB.inputEdit.setText("还在吗");
        chatB.findViewById(R.id.btn_send).performClick();
        Backend.await(() -> "对方已将你拉黑，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        // chatB had no earlier messages, so item 0 is the refused one.
        assertEquals(MessageStatus.FAILED, chatB.chatAdapter.getItem(0).getStatus());
    }

    // ---- helpers ----

    void actAs(UserBean user) {
        // Sets the global user that screens and requests opened afterwards act as.
        GlobalData.setUser(context, user);
    }

    /** A's app connected to the websocket, as WsService connects after a login. */
    void listenOnWebsocket(UserBean user) throws InterruptedException {
        Intent intent = new Intent(context, WsService.class).putExtra(WsService.EXTRA_RECONNECT, true);
        // create and then startCommand, with flags 0 and start id 1, run the service; the
        // controller is kept for closeScreens.
        services.add(Robolectric.buildService(WsService.class, intent).create().startCommand(0, 1));
        // Waits until the server lists at least one open connection for the uid, so later pushes
        // have somewhere to go.
        Backend.await(() -> server.ws.connections.containsKey(user.getUid()) && !server.ws.connections.get(user.getUid()).isEmpty());
    }

    /** The other user's page, its chat button, and the chat it opens. */
    ChatActivity openChatFromPageOf(UserBean other) throws InterruptedException {
        PersonalCenterNewActivity page = start(PersonalCenterNewActivity.class,
                new Intent(context, PersonalCenterNewActivity.class).putExtra("uid", other.getUid()));
        // The chat button is clicked only after the page has loaded the other user's info.
        Backend.await(() -> page.userInfo != null);
        page.findViewById(R.id.chat).performClick();
        ChatActivity chat = start(ChatActivity.class, shadowOf(page).getNextStartedActivity());
        // Returns once the adapter has no header views left, before callers read its items.
        Backend.await(() -> chat.chatAdapter.getHeaderLayoutCount() == 0);
        return chat;
    }

    SessionFragment sessionsTab() throws InterruptedException {
        // A bare FragmentActivity hosts the fragment; commitNow adds it at once, so its view
        // exists when the call returns.
        FragmentActivity host = start(FragmentActivity.class, new Intent(context, FragmentActivity.class));
        SessionFragment fragment = new SessionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the fragment has created its adapter.
        Backend.await(() -> fragment.sessionAdapter != null);
        return fragment;
    }

    <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // Fails when no activity was started, or when a different one was, before anything is
        // built.
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity; the controller is recorded for
        // teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    int messages(String sid) {
        MessageEndpoints.Session session = server.message.sessions.get(sid);
        // Gives 0 while the server has no session yet, so awaits on the count can start before
        // anything is sent.
        return session == null ? 0 : session.messages.size();
    }

    String picture() throws Exception {
        // Writes a 64 by 48 PNG to the same cache path on each call and returns that path as the
        // picked picture.
        File file = new File(context.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
