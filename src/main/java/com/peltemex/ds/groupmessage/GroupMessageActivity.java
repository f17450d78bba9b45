/*
 * Runs one group's chat screen. onCreate reads the group's id, name, avatar, owner uid and member
 * count from the intent. It builds the message list and the input bar, configures the picture
 * viewer, and requests the group details and the first history page. It also subscribes to three
 * RxBus tags, which onDestroy unregisters. Each message sent from here starts in createMessage and
 * is appended to the list before the server is asked. Text goes straight to sendMessageToServer;
 * pictures, videos and voice are first copied and uploaded, and the inner UploadCallback then
 * sends them with their URL. The static accessors let outside code read and set private fields and
 * call private methods.
 */
package com.peltemex.ds.groupmessage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.rxbus.RxBus;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.messageui.widget.RecordButton;
import com.peltemex.ds.view.CommonTitleBar;
import com.r0adkll.slidr.Slidr;

import app.api.ApiRequests;
import app.base.GlobalData;
import app.dialog.MenuDialog;
import app.groupmessage.BlacklistCallback;
import app.groupmessage.ChatHistoryListener;
import app.groupmessage.ChatUpdateListener;
import app.groupmessage.CompressPhotoObserver;
import app.groupmessage.CopyFileObservable;
import app.groupmessage.DeleteMessageCallback;
import app.groupmessage.DeleteUserMessagesCallback;
import app.groupmessage.DownloadEmitter;
import app.groupmessage.EmojiPanelTouchListener;
import app.groupmessage.ExitOnGroupDeleteCallback;
import app.groupmessage.GroupDetailCallback;
import app.groupmessage.GroupJoinCallback;
import app.groupmessage.GroupHistoryCallback;
import app.groupmessage.GroupMessageAdapter;
import app.groupmessage.GroupMessageEmptyDismissListener;
import app.groupmessage.GroupMessageEventCallback;
import app.groupmessage.GroupMessageImageLoadListener;
import app.groupmessage.ImageCache;
import app.groupmessage.LoginEventCallback;
import app.groupmessage.MediaSelectCallback;
import app.groupmessage.MessageItemClickListener;
import app.groupmessage.MessageLongClickListener;
import app.groupmessage.OpenUserRunnable;
import app.groupmessage.ResetSelectionDismissListener;
import app.groupmessage.SavePhotoObserver;
import app.groupmessage.SendMessageCallback;
import app.groupmessage.ShowUserInfoDelayedTask;
import app.groupmessage.ShowUserInfoTask;
import app.groupmessage.VoiceRecordListener;
import app.session.util.EmojiPanel;
import app.util2.AppConfig;
import app.util2.AppUtils;
import app.util2.Md5Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The chat of one group: its history (older pages load when the list is pulled to its top), text
 * with emoji, pictures and videos from the gallery and hold-to-talk voice; a long press on a message
 * copies or recalls it, a tap on a member's avatar reports or blocks them. New and recalled
 * messages of others arrive as websocket events (qun_msg_change). The title opens the group's
 * details.
 */
public class GroupMessageActivity extends BaseActivity {

    /**
     * Intent keys read back in onCreate; launchGroupChat fills all five.
     */
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_AVATAR = "EXTRA_AVATAR";
    public static final String EXTRA_UID = "EXTRA_UID";
    public static final String EXTRA_USER_COUNT = "EXTRA_USER_COUNT";

    public CommonTitleBar titleBar;
    public RecyclerView chatList;
    public EditText contentEdit;
    public ImageView emoButton;
    public ImageView addButton;
    public ImageView audioButton;
    public RecordButton recordButton;
    public View sendButton;
    public LinearLayout addLayout;
    public EmojiPanel emojiPanel;

    public GroupMessageAdapter adapter;
    public View loadingHeader;

    /**
     * The group's id, passed to the group requests and to the clear_unread_message post.
     */
    public String sessionId;
    public String groupName;
    public String groupAvatar;
    /**
     * The group owner's uid. It decides who sees the recall entry for other members' messages and
     * the delete-messages entry of the user menu.
     */
    public String masterUid;
    /**
     * Once true, loadHistory stops requesting and removes the loading header.
     */
    public boolean noMoreData;
    public GroupMessageItemBean selectedBean;

    /**
     * The viewer instance that shows imageViewer's configuration; saveImage also asks it for
     * cached picture files.
     */
    public Transferee fileCache;
    public TransferConfig imageViewer;
    public Dialog longClickDialog;
    public MenuDialog messageMenu;
    public MenuDialog userMenu;

    /** Opens the group: a gate first when the user has not joined it yet (GroupJoinCallback). */
    public static void fetchGroupInfo(Context context, String qid) {
        ApiRequests.fetchGroupDetail(context, qid, new GroupJoinCallback(context, context));
    }

    /** userCount, when given, shows in the title. */
    public static void launchGroupChat(Context context, String id, String name, String avatar, String uid, String userCount) {
        Intent intent = new Intent(context, GroupMessageActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USER_COUNT, userCount);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message);
        initStatusBarPadding();
        Slidr.attach(this);
        sessionId = getIntent().getStringExtra(EXTRA_ID);
        groupName = getIntent().getStringExtra(EXTRA_NAME);
        groupAvatar = getIntent().getStringExtra(EXTRA_AVATAR);
        masterUid = getIntent().getStringExtra(EXTRA_UID);
        String userCount = getIntent().getStringExtra(EXTRA_USER_COUNT);

        titleBar = findViewById(R.id.title_bar);
        // With a count the title reads name（count人）, so "A" and "12" give A（12人）; without a count
        // it is just the name.
        titleBar.setTitle(userCount != null ? groupName + "（" + userCount + "人）" : groupName);
        titleBar.setLeftIconOnClickListener(v -> finish());
        titleBar.setRightIconOnCLickListener(v -> GroupDetailActivity.start(this, sessionId));

        chatList = findViewById(R.id.rv_chat_list);
        contentEdit = findViewById(R.id.et_content);
        emoButton = findViewById(R.id.ivEmo);
        addButton = findViewById(R.id.ivAdd);
        audioButton = findViewById(R.id.ivAudio);
        recordButton = findViewById(R.id.btnAudio);
        sendButton = findViewById(R.id.btn_send);
        addLayout = findViewById(R.id.llAdd);
        initRecyclerView();
        initInput();

        fileCache = Transferee.getDefault(this);
        // Bound to chatList so the viewer opens and closes from the rows' bivPic views; it loads
        // through ImageCache, and a long press goes to GroupMessageImageLoadListener.
        imageViewer = TransferConfig.build()
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(new ImageCache(getApplicationContext()))
                .enableJustLoadHitImage(true)
                .setDuration(300L)
                .setOnLongClickListener(new GroupMessageImageLoadListener(this))
                .bindRecyclerView(chatList, R.id.bivPic);

        ApiRequests.fetchGroupDetail(getApplicationContext(), sessionId, new GroupDetailCallback(this, getApplicationContext()));
        // The details and the history are requested side by side; neither waits for the other.
        loadHistory();
        // New and recalled messages, login changes and group exits arrive through these tags, and
        // each callback holds this activity.
        RxBus.getDefault().subscribe(this, "qun_msg_change", new GroupMessageEventCallback(this));
        RxBus.getDefault().subscribe(this, "user_login_state_changed", new LoginEventCallback(this));
        RxBus.getDefault().subscribe(this, "group_exited", new ExitOnGroupDeleteCallback(this));
    }

    /** The group's unread count is cleared on leaving (ClearUnreadListener of the group list). */
    @Override
    public void onDestroy() {
        // Unregistering first stops the bus from calling into this activity while it is torn down;
        // the unread post then carries the group id.
        RxBus.getDefault().unregister(this);
        RxBus.getDefault().post(sessionId, "clear_unread_message");
        // The adapter's player may be null; when it is set it is released, so playback stops with
        // the screen.
        if (adapter.player != null) {
            adapter.player.release();
        }
        super.onDestroy();
    }

    private void initRecyclerView() {
        adapter = new GroupMessageAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short history at the bottom, next to the input bar, with
        // the newest message last.
        layoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageItemClickListener(this));
        adapter.setOnItemLongClickListener(new MessageLongClickListener(this));
        // An avatar tap opens the user menu; a tap on any other child view goes to the adapter's
        // openMedia.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.iv_avatar) {
                showUserMenu(adapter.getItem(position));
            } else {
                adapter.openMedia(view, position);
            }
        });
        // Inflated with no parent so that it can be used as the adapter's header, which
        // loadHistory sets and removes.
        loadingHeader = LayoutInflater.from(this).inflate(R.layout.message_loading_header, null);
        adapter.setUpFetchEnable(true);
        adapter.setUpFetchListener(new ChatHistoryListener(this));
        // Up-fetch is armed from position 1, close to the top of the list.
        adapter.setStartUpFetchPosition(1);
        // Layout changes of the list go to ChatUpdateListener.
        chatList.addOnLayoutChangeListener(new ChatUpdateListener(this));
    }

    private void initInput() {
        emojiPanel = new EmojiPanel(this, contentEdit, findViewById(R.id.rlEmotion), emoButton);
        chatList.setOnTouchListener(new EmojiPanelTouchListener(this, emojiPanel));
        recordButton.setOnFinishedRecordListener(new VoiceRecordListener(this));
        audioButton.setOnClickListener(v -> {
            // recording is true when the hold-to-talk button is hidden, so each tap swaps between
            // it and the text field; showing one hides the other.
            boolean recording = recordButton.getVisibility() != View.VISIBLE;
            recordButton.setVisibility(recording ? View.VISIBLE : View.GONE);
            contentEdit.setVisibility(recording ? View.GONE : View.VISIBLE);
        });
        addButton.setOnClickListener(v -> addLayout.setVisibility(addLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        sendButton.setOnClickListener(v -> sendTextMessage());
        findViewById(R.id.rlPhoto).setOnClickListener(v -> {
            addLayout.setVisibility(View.GONE);
            // The attachments panel is closed first. The gallery allows up to 9 items per pick,
            // and the picks go to MediaSelectCallback.
            RxGalleryFinal.with(this).multiple().maxSize(9).subscribe(new MediaSelectCallback(this)).openGallery();
        });
    }

    /** The page of 30 before the oldest message shown (the newest 30 at first). */
    private void loadHistory() {
        // Up-fetch is switched off before the request so that scrolling cannot start a second page
        // while this one is pending. It stays off until something turns it back on.
        adapter.setUpFetchEnable(false);
        if (noMoreData) {
            adapter.removeAllHeaderView();
            return;
        }
        adapter.setHeaderView(loadingHeader);
        // The message at index 0, the oldest in the list, is the paging cursor; an empty list
        // sends "" instead.
        String lastId = adapter.getData().size() > 0 ? adapter.getItem(0).getId() : "";
        ApiRequests.fetchGroupMessageList(getApplicationContext(), sessionId, "30", lastId, new GroupHistoryCallback(this, getApplicationContext()));
    }

    private GroupMessageItemBean createMessage(int type) {
        GroupMessageItemBean bean = new GroupMessageItemBean();
        bean.setUid(GlobalData.getUid(getApplicationContext()));
        // Name and avatar are copied only when a user object is stored; otherwise the bubble
        // carries just the uid.
        if (GlobalData.getUser(getApplicationContext()) != null) {
            bean.setNick_name(GlobalData.getUser(getApplicationContext()).getUsername());
            bean.setAvatar(GlobalData.getUser(getApplicationContext()).getAvatar());
        }
        bean.setType(type);
        // seq is an MD5 of a random UUID plus the current time. It is a client-side key that
        // travels with the message to the server.
        bean.setSeq(Md5Utils.stringMd5(UUID.randomUUID().toString() + System.currentTimeMillis()));
        // New messages start with send status 1; a failed upload sets 3 in UploadCallback.
        bean.setSendStatus(1);
        Date now = new Date();
        bean.setTime(AppUtils.formatDateTime(now));
        bean.setTime2(AppUtils.formatTime(now));
        return bean;
    }

    private void addMessage(GroupMessageItemBean bean) {
        adapter.addData(bean);
        // Scrolls to the last row so that the new bubble is in view.
        chatList.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void sendTextMessage() {
        String msg = contentEdit.getText().toString();
        // Whitespace-only text is dropped, but other text is sent untrimmed, so "  hi " goes out
        // with its spaces.
        if (TextUtils.isEmpty(msg.trim())) {
            return;
        }
        // The field is cleared before sending, so a failed request does not leave the text in it.
        contentEdit.setText("");
        GroupMessageItemBean bean = createMessage(1);
        bean.setMsg(msg);
        addMessage(bean);
        sendMessageToServer(bean);
    }

    private void sendMessageToServer(GroupMessageItemBean bean) {
        // The type goes as a string ("1" text, "2" picture, "3" voice, "4" video). The duration
        // goes as "" when none is set, which is the case for every type made here except voice.
        ApiRequests.createGroupMessage(getApplicationContext(), sessionId, String.valueOf(bean.getType()), bean.getMsg(),
                bean.getSeq(), bean.getDuration() == null ? "" : bean.getDuration(),
                new SendMessageCallback(this, getApplicationContext(), bean));
    }

    /** Copies the file into the message folder, uploads it, then sends its URL (UploadCallback). */
    private void uploadAndSend(GroupMessageItemBean bean) {
        // The bubble is shown at once, before the copy and upload start.
        addMessage(bean);
        // The file work runs on the io scheduler, and CompressPhotoObserver receives its result on
        // the main thread.
        Observable.create(new DownloadEmitter(this, bean)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompressPhotoObserver(this));
    }

    /** A picked picture, or a video (by its file type). */
    private void sendMediaMessage(MediaBean media) {
        String path = media.getOriginalPath();
        String lower = path.toLowerCase();
        // The test is on the lowercased extension, so "CLIP.MOV" counts as a video, type 4;
        // anything else, such as ".jpg" or ".gif", is sent as a picture, type 2.
        boolean video = lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov");
        GroupMessageItemBean bean = createMessage(video ? 4 : 2);
        bean.setLocalPath(path);
        uploadAndSend(bean);
    }

    private void sendAudioMessage(String path, int seconds) {
        GroupMessageItemBean bean = createMessage(3);
        bean.setLocalPath(path);
        // The recorded length in seconds is stored as text, so 7 becomes "7".
        bean.setDuration(String.valueOf(seconds));
        uploadAndSend(bean);
    }

    /** The upload of one media message: on success its URL is sent as the message. */
    public class UploadCallback implements app.util2.UploadCallback {
        /**
         * The message this upload belongs to; it is already in the list.
         */
        public final GroupMessageItemBean message;

        public UploadCallback(GroupMessageItemBean message) {
            this.message = message;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
            // The URL becomes both the remote URL and the body, so the server receives it as the
            // message text.
            message.setRemoteUrl(url);
            message.setMsg(url);
            sendMessageToServer(message);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Status 3 marks the bubble as failed. The whole list is redrawn because the row's
            // position is not known here.
            message.setSendStatus(3);
            adapter.notifyDataSetChanged();
            // Type 2 reports a picture, type 3 voice, and any other type a video.
            showShortToast(message.getType() == 2 ? "图片上传失败" : message.getType() == 3 ? "音频上传失败" : "视频上传失败");
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        }
    }

    public void showImagePreview(int position) {
        List<String> urls = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        // Stays 0 when the tapped row is not a picture, so the viewer then opens at the first
        // picture.
        int imagePosition = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            GroupMessageItemBean item = adapter.getItem(i);
            if (item.getType() == 2) {
                // imagePosition is the tapped picture's index among pictures only: for rows [text,
                // picture, text, picture] and a tap on row 3, it is 1.
                if (i == position) {
                    imagePosition = urls.size();
                }
                // A picture that has no URL in its message body yet is shown from its local file.
                urls.add(!TextUtils.isEmpty(item.getMsg()) ? item.getMsg() : item.getLocalPath());
                // Viewer positions are adapter positions, so the header count is added; with the
                // loading header present, row 3 becomes position 4.
                positions.add(i + adapter.getHeaderLayoutCount());
            }
        }
        imageViewer.setSourceImageList(urls);
        imageViewer.setPositions(positions);
        imageViewer.setNowThumbnailIndex(imagePosition);
        fileCache.apply(imageViewer).show();
    }

    /** Long press in the picture viewer: save the picture shown. */
    public void showLongClickMenu() {
        // The dialog is built once and reused on later long presses.
        if (longClickDialog == null) {
            longClickDialog = AppUtils.createBottomDialog(this);
            View parent = LayoutInflater.from(this).inflate(R.layout.popup_msg_photo_long_click, null);
            parent.findViewById(R.id.copy).setOnClickListener(view -> {
                // Saves whichever picture the viewer is showing when the entry is tapped.
                saveImage(imageViewer.getSourceImageList().get(imageViewer.getNowThumbnailIndex()));
                longClickDialog.dismiss();
            });
            parent.findViewById(R.id.cancel).setOnClickListener(view -> longClickDialog.dismiss());
            longClickDialog.setOnDismissListener(new GroupMessageEmptyDismissListener(this));
            longClickDialog.setContentView(parent);
        }
        longClickDialog.show();
    }

    private void saveImage(String url) {
        File folder = new File(AppConfig.MSG_IMAGE_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name comes from the URL, so a picture already saved under that name is skipped.
        File saved = new File(folder, AppUtils.fileNameFromUrl(url));
        File cached = fileCache.getImageFile(url);
        // Nothing is saved when the viewer has no cached file for the URL, so only pictures it has
        // loaded can be saved.
        if (saved.exists() || cached == null) {
            return;
        }
        // The copy runs on the io scheduler, and SavePhotoObserver gets the result on the main
        // thread.
        Observable.create(new CopyFileObservable(this, cached, saved)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SavePhotoObserver(this, saved));
    }

    /** Copy, and recall for one's own messages (the owner may recall any). */
    public void showMessageMenu(GroupMessageItemBean item) {
        // Remembered as the selected message while the menu is open.
        selectedBean = item;
        List<MenuDialog.MenuItem2> items = new ArrayList<>(2);
        items.add(new MenuDialog.MenuItem2("复制", view -> {
            AppUtils.copyToClipboard(this, item.getMsg());
            showShortToast("复制成功");
            messageMenu.dismiss();
        }));
        // Recall goes by the message's id, and DeleteMessageCallback receives the same id.
        items.add(new MenuDialog.MenuItem2("撤回", view -> {
            ApiRequests.deleteGroupMessage(getApplicationContext(), item.getId(), new DeleteMessageCallback(this, getApplicationContext(), item.getId()));
            messageMenu.dismiss();
        }));
        messageMenu = new MenuDialog(this).setItems(items);
        String uid = GlobalData.getUid(getApplicationContext());
        // Entry 1 is recall. The menu is built fresh on every long press, so its visibility
        // follows the current masterUid.
        messageMenu.setItemVisible(1, uid.equals(item.getUid()) || uid.equals(masterUid));
        messageMenu.setOnDismissListener(new ResetSelectionDismissListener(this));
        messageMenu.show();
    }

    /** Another member's avatar: report or block them; the owner may also delete their messages. */
    private void showUserMenu(GroupMessageItemBean item) {
        String uid = GlobalData.getUid(getApplicationContext());
        // Tapping one's own avatar opens no menu.
        if (uid.equals(item.getUid())) {
            return;
        }
        List<MenuDialog.MenuItem2> items = new ArrayList<>(3);
        items.add(new MenuDialog.MenuItem2("举报", view -> {
            userMenu.dismiss();
            AccusationActivity.start(this, "2", item.getUid());
        }));
        items.add(new MenuDialog.MenuItem2("拉黑", view -> {
            userMenu.dismiss();
            showBlockMenu(item);
        }));
        items.add(new MenuDialog.MenuItem2("删除TA的消息", view -> {
            userMenu.dismiss();
            ApiRequests.deleteGroupMessageByUid(getApplicationContext(), sessionId, item.getUid(), new DeleteUserMessagesCallback(this, getApplicationContext(), item.getUid()));
        }));
        userMenu = new MenuDialog(this).setItems(items);
        // Entry 2, which deletes all of this member's messages in the group, is shown only to the
        // owner.
        userMenu.setItemVisible(2, uid.equals(masterUid));
        userMenu.show();
    }

    /** Blocking lasts 24, 168 or 5040 hours (ShowUserInfoTask, ShowUserInfoDelayedTask, OpenUserRunnable). */
    private void showBlockMenu(GroupMessageItemBean item) {
        List<MenuDialog.MenuItem2> items = new ArrayList<>(3);
        // A one-slot array lets the entries' lambdas reach the dialog, which is created after
        // them.
        MenuDialog[] menu = new MenuDialog[1];
        items.add(new MenuDialog.MenuItem2("拉黑1天", view -> {
            menu[0].dismiss();
            AppUtils.showConfirmDialog(this, "提示", "确认拉黑？", "确认", "取消", new ShowUserInfoTask(this, item));
        }));
        items.add(new MenuDialog.MenuItem2("拉黑7天", view -> {
            menu[0].dismiss();
            AppUtils.showConfirmDialog(this, "提示", "确认拉黑？", "确认", "取消", new ShowUserInfoDelayedTask(this, item));
        }));
        // Thirty weeks: 30 × 168 hours = 5040 hours.
        items.add(new MenuDialog.MenuItem2("拉黑30周", view -> {
            menu[0].dismiss();
            AppUtils.showConfirmDialog(this, "提示", "确认拉黑？", "确认", "取消", new OpenUserRunnable(this, item));
        }));
        menu[0] = new MenuDialog(this).setItems(items);
        menu[0].show();
    }

    private void blockUser(String uid, int hours) {
        // The first argument is fixed at "1", and hours is sent as text, so 168 becomes "168".
        ApiRequests.createBlack(getApplicationContext(), "1", sessionId, uid, String.valueOf(hours), new BlacklistCallback(this, getApplicationContext()));
    }

    public void addDisposable(Disposable disposable) {
        // Disposables are handed to the base activity's addCallback.
        addCallback(disposable);
    }

    public void showToast(String text) {
        showShortToast(text);
    }

    /**
     * Static accessors and setters for outside code; each setter returns the value it stored.
     */
    public static GroupMessageAdapter getAdapter(GroupMessageActivity activity) {
        return activity.adapter;
    }

    /**
     * Loads the next older page through loadHistory.
     */
    public static void refreshMessages(GroupMessageActivity activity) {
        activity.loadHistory();
    }

    public static String getSessionId(GroupMessageActivity activity) {
        return activity.sessionId;
    }

    public static String getGroupName(GroupMessageActivity activity) {
        return activity.groupName;
    }

    public static String setGroupName(GroupMessageActivity activity, String name) {
        activity.groupName = name;
        return name;
    }

    public static String setGroupAvatar(GroupMessageActivity activity, String avatar) {
        activity.groupAvatar = avatar;
        return avatar;
    }

    public static String setMasterUid(GroupMessageActivity activity, String uid) {
        activity.masterUid = uid;
        return uid;
    }

    public static CommonTitleBar getTitleBar(GroupMessageActivity activity) {
        return activity.titleBar;
    }

    public static boolean setNoMoreData(GroupMessageActivity activity, boolean noMoreData) {
        activity.noMoreData = noMoreData;
        return noMoreData;
    }

    public static void sendMediaMessage(GroupMessageActivity activity, MediaBean media) {
        activity.sendMediaMessage(media);
    }

    /**
     * Runs blockUser with the given uid and hours.
     */
    public static void sendRawVoice(GroupMessageActivity activity, String uid, int hours) {
        activity.blockUser(uid, hours);
    }

    /**
     * Sends a voice message through sendAudioMessage.
     */
    public static void forwardAudioMessage(GroupMessageActivity activity, String path, int seconds) {
        activity.sendAudioMessage(path, seconds);
    }

    public static GroupMessageItemBean setSelectedBean(GroupMessageActivity activity, GroupMessageItemBean bean) {
        activity.selectedBean = bean;
        return bean;
    }
}
