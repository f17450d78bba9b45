/*
 * Runs a one-to-one chat screen for a single session, opened with the session id and a JSON copy
 * of the other user that createIntent builds. Outgoing messages are made by createMessage with
 * SENDING status and a random local id, and are added to the adapter before any network call. Text
 * goes straight to ApiRequests.sendMessage. Media is uploaded first, either by the background
 * SendTask or by ImageUploader with MediaUploadCallback, and then sent with its remote URL.
 * Listener classes reach private state through the static access methods. A subscription to the
 * "msg_change" bus tag lasts from onCreate to onDestroy.
 */
package com.peltemex.ds.messageui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.MessageItemBean;
import com.peltemex.ds.beans.SessionItemTargetBean;
import com.peltemex.ds.beans.WsMessageBean;
import com.peltemex.ds.groupmessage.AccusationActivity;
import com.peltemex.ds.messageui.widget.RecordButton;
import com.peltemex.ds.messageui.widget.StateButton;
import com.peltemex.ds.view.CommonTitleBar;

import app.base.GlobalData;
import app.dialog.MenuDialog;
import app.groupmessage.CopyFileObservable;
import app.groupmessage.ImageCache;
import app.groupmessage.SavePhotoObserver;
import app.main.core.session.callback.BlacklistConfirm;
import app.main.core.session.callback.DeleteCallback;
import app.main.core.session.callback.DismissListener;
import app.main.core.session.callback.DownloadCompleteCallback;
import app.main.core.session.callback.FinishCallback;
import app.main.core.session.callback.HistoryCallback;
import app.main.core.session.callback.ItemChildClickListener;
import app.main.core.session.callback.ItemChildLongClickListener;
import app.main.core.session.callback.LayoutChangeListener;
import app.main.core.session.callback.MessageChangeListener;
import app.main.core.session.callback.PhotoPickCallback;
import app.main.core.session.callback.PlaybackCallback;
import app.main.core.session.callback.PreviewListener;
import app.main.core.session.callback.ProgressCallback;
import app.main.core.session.callback.RecallCallback;
import app.main.core.session.callback.RecordFinishedListener;
import app.main.core.session.callback.ResumeCallback;
import app.main.core.session.callback.SendCallback;
import app.main.core.session.callback.SendResultConsumer;
import app.main.core.session.callback.SendTask;
import app.main.core.session.callback.StartCallback;
import app.main.core.session.callback.TargetInfoCallback;
import app.main.core.session.callback.TouchListener;
import app.main.core.session.callback.UpFetchListener;
import app.main.core.session.adapter.ChatAdapter;
import app.main.core.session.model.AudioContent;
import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.FileContent;
import app.main.core.session.model.ImageContent;
import app.main.core.session.model.MessageContent;
import app.main.core.session.model.MessageStatus;
import app.main.core.session.model.MessageType;
import app.main.core.session.model.TextContent;
import app.main.core.session.model.VideoContent;
import app.session.util.FileUtils;
import app.common.media.ImagePicker;
import app.main.core.session.util.KeyboardHelper;
import app.main.core.session.util.MessageUtils;
import app.main.core.session.audio.AudioPlayer;
import app.api.ApiRequests;
import app.util2.AppConfig;
import app.util2.AppUtils;
import app.util2.ImageUploader;
import app.util2.Md5Utils;
import app.util2.UploadCallback;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.Transferee;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ChatActivity extends BaseActivity {


    public static final int REQUEST_CODE_ALBUM = 1111;
    public static final int REQUEST_CODE_VIDEO = 2222;
    public static final int REQUEST_NONE = 0x00;
    public static String FILE_PROVIDER_AUTHORITY = "com.peltemex.ds.fileprovider";

    /**
     * Both keys are written by createIntent and read in onCreate; the user extra carries a
     * SessionItemTargetBean serialized with Gson, not a parcelable.
     */
    public static final String EXTRA_USER_KEY = "EXTRA_USER";
    public static final String EXTRA_SESSION_ID_KEY ="EXTRA_SESSION_ID";


    public LinearLayout contentLayout;
    public RecyclerView chatList;
    public EditText inputEdit;
    public RelativeLayout bottomLayout;
    public ImageView addButton;
    public ImageView emojiButton;
    public StateButton sendButton;
    public ImageView audioButton;
    public RecordButton recordButton;
    public LinearLayout emotionLayout;
    public LinearLayout addLayout;

    /**
     * Holds messages with the earliest loaded one at index 0, which loadHistoryMessages uses as
     * its paging cursor; new outgoing messages are appended at the end.
     */
    public ChatAdapter chatAdapter;
    /**
     * Set as the adapter header while a history page is being requested, and removed once
     * isFetchingHistory is set.
     */
    public View loadingHeader;

    /**
     * Parsed from the user extra; targetUid is the recipient of every send and the subject of
     * block, report and target-info requests, while sessionId keys history, delete and broadcasts.
     */
    public SessionItemTargetBean targetBean;
    public String targetUid;
    public String sessionId;


    /**
     * Icon of the audio message whose playback animation was last started; playAudioAt sets it and
     * callbacks reach it through the access methods.
     */
    public ImageView currentAudioView;


    /**
     * actionMenu and longClickDialog are built on first use and then reused, while messageMenu is
     * rebuilt for every long-pressed message.
     */
    public MenuDialog actionMenu;
    public Dialog longClickDialog;
    public MenuDialog messageMenu;


    /**
     * Used both to show the image viewer and, in downloadToCache, to look up the viewer's cached
     * file for a URL.
     */
    public Transferee fileCache;

    /**
     * Bound to chatList and the R.id.bivPic views; showImagePreview rewrites its source list and
     * index, and the save action reads them back.
     */
    public TransferConfig imageViewer;


    public ChatMessage pendingMessage;

    /**
     * Pass the target bean itself; createIntent turns it into JSON for the extra.
     */
    public static void launch(Context context,String sessionId, SessionItemTargetBean target) {
        context.startActivity(createIntent(context,sessionId, target));
    }


    // When set, the loading header is removed instead of requesting older messages
    public boolean isFetchingHistory = false;


    /**
     * The order matters: views must be bound before initRecyclerView and setupInputLayout use
     * them, and the adapter and sessionId must exist before loadHistoryMessages. The activity must
     * be started with the user extra, because a missing extra makes fromJson return null and
     * getUid fail.
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group);

        // Resets any earlier bar settings, paints the status bar white with dark icons, and lets
        // the bar library adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this)
                .reset()
                .statusBarColorInt(getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(R.id.status_bar)
                .keyboardEnable(true)
                .init();
        contentLayout = findViewById(R.id.llContent);
        chatList = findViewById(R.id.rv_chat_list);
        inputEdit = findViewById(R.id.et_content);
        bottomLayout = findViewById(R.id.bottom_layout);
        addButton = findViewById(R.id.ivAdd);
        emojiButton = findViewById(R.id.ivEmo);
        sendButton = findViewById(R.id.btn_send);
        audioButton = findViewById(R.id.ivAudio);
        recordButton = findViewById(R.id.btnAudio);
        emotionLayout = findViewById(R.id.rlEmotion);
        addLayout = findViewById(R.id.llAdd);
        // All three click targets go to onViewClicked, which dispatches on the view id.
        sendButton.setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlPhoto).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rlVideo).setOnClickListener(this::onViewClicked);
        initStatusBarPadding();
        Slidr.attach(this);
        // Creates chatAdapter, so it has to run before anything that adds data or sets headers.
        initRecyclerView();

        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID_KEY);

        String userData = getIntent().getStringExtra(EXTRA_USER_KEY);

        targetBean = new Gson().fromJson(userData,SessionItemTargetBean.class);

        targetUid = targetBean.getUid();

        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(targetBean.getUsername());
        titleBar.setRightIconOnCLickListener(v->{
            showActionMenu();
        });
        // The adapter is still empty here, so this first request has an empty cursor and fetches
        // the newest page.
        loadHistoryMessages();
        registerMessageBus();
        // The long-click listener on the viewer leads to showImageLongClickMenu through
        // PreviewListener, so imageViewer must be built before any preview is shown.
        fileCache = Transferee.getDefault(this);
        Context applicationContext = getApplicationContext();
        ImageCache imageCache = new ImageCache(applicationContext);
        imageViewer = TransferConfig.build()
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(imageCache)
                .enableJustLoadHitImage(true)
                .setDuration(300L)
                .setOnLongClickListener(new PreviewListener(this))
                .bindRecyclerView(chatList, R.id.bivPic);
    }




    @Override
    public void onDestroy() {
        // Unsubscribes every tag this activity registered on the bus before it is destroyed, so no
        // listener keeps a reference to it.
        unregisterMessageBus();


        // Posts the session id under the "clear_unread_message" tag for other subscribers; this
        // activity does not listen on that tag.
        RxBus.getDefault().post(sessionId,"clear_unread_message");
        super.onDestroy();
    }

    /**
     * Stack-from-end makes a short list sit at the bottom like a chat. Up-fetch is enabled with
     * start position 1 so that scrolling near the top can ask for older messages through
     * UpFetchListener.
     */
    public void initRecyclerView(){
        chatAdapter = new ChatAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(layoutManager);

        chatList.setAdapter(chatAdapter);

        setupInputLayout();

        chatAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));

        chatAdapter.setOnItemChildLongClickListener(new ItemChildLongClickListener(this));
        // Inflated without a parent and kept in a field so the same header view can be attached
        // and removed for each page.
        loadingHeader = LayoutInflater.from(this).inflate(R.layout.message_loading_header, null);
        chatAdapter.setUpFetchEnable(true);
        chatAdapter.setUpFetchListener(new UpFetchListener(this));
        chatAdapter.setStartUpFetchPosition(1);

    }

    /**
     * KeyboardHelper wires the input, emoji, add and audio panels together; the same helper
     * instance goes to TouchListener so touches on the list can act on those panels.
     */
    private void setupInputLayout() {
        KeyboardHelper keyboardHelper = KeyboardHelper.with(this);
        keyboardHelper.bindContentView(contentLayout).bindSendButton(sendButton).bindEditText(inputEdit).bindBottomLayout(bottomLayout).bindEmotionLayout(emotionLayout).bindAddLayout(addLayout).bindAddButton(addButton).bindEmojiButton(emojiButton).bindRecordButton(recordButton).bindAudioButton(audioButton).build();

        chatList.addOnLayoutChangeListener(new LayoutChangeListener(this));

        chatList.setOnTouchListener(new TouchListener(this, keyboardHelper));

        // A finished recording goes to RecordFinishedListener, which can send it through
        // accessSendAudioMessage.
        recordButton.setOnFinishedRecordListener(new RecordFinishedListener(this));

    }


    /**
     * The first call builds three entries (block, report, delete) and later calls only show the
     * menu again. Block opens a confirmation whose answer is handled by BlacklistConfirm, report
     * opens AccusationActivity for targetUid, and delete removes the whole session rather than one
     * message.
     */
    private void showActionMenu(){
        if (actionMenu == null) {
            List<MenuDialog.MenuItem2> items = new ArrayList<>(3);
            items.add(new MenuDialog.MenuItem2("拉黑", view -> {
                AppUtils.showConfirmDialog(ChatActivity.this, "提示", "确认拉黑？",
                        "确认", "取消", new BlacklistConfirm(this));
                actionMenu.dismiss();
            }));
            items.add(new MenuDialog.MenuItem2("举报", view -> {
                actionMenu.dismiss();
                AccusationActivity.start(this, "3", targetUid);
            }));
            items.add(new MenuDialog.MenuItem2("删除",   view -> {
                actionMenu.dismiss();
                deleteMessage(sessionId);
            }));
            actionMenu = new MenuDialog(this)
                    .setItems(items);
        }
        actionMenu.show();
    }

    /**
     * Sends a createBlack request for targetUid and hands the reply to TargetInfoCallback;
     * listeners trigger it through accessLoadTargetInfo.
     */
    private void loadTargetInfo(){
        ApiRequests.createBlack(getApplicationContext(),"2","",targetUid,"",new TargetInfoCallback(this, getApplicationContext()));
    }

    public void registerMessageBus(){

        // broadcastMessage posts on this same tag, so this activity's MessageChangeListener also
        // receives the messages it broadcasts itself.
        RxBus.getDefault().subscribe(this, "msg_change",new MessageChangeListener(this));

    }

    public void unregisterMessageBus(){

        RxBus.getDefault().unregister(this);
    }

    /**
     * Up-fetch is switched off first, so scrolling cannot fire a second request while one is
     * pending. The cursor is the message id of item 0, or "" when the list is empty. For example,
     * with 30 messages loaded, the next request asks for 30 messages older than the current top
     * item.
     */
    private void loadHistoryMessages(){
        chatAdapter.setUpFetchEnable(false);
        if(isFetchingHistory){
            chatAdapter.removeAllHeaderView();
            return;
        }
        chatAdapter.setHeaderView(loadingHeader);
        String lastCid = "";
        if(chatAdapter.getData()!=null&&chatAdapter.getData().size()>0){
            lastCid = chatAdapter.getItem(0).getMessageId();
        }
        ApiRequests.getHistoryMessages(getApplicationContext(),sessionId,lastCid,"30",new HistoryCallback(this, getApplicationContext()));

    }

    /**
     * Send posts the current input text and then clears the field. Photo opens the picker, whose
     * result comes back through PhotoPickCallback. Video only shows a not-supported toast.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendTextMessage(inputEdit.getText().toString());
                inputEdit.setText("");
                break;

            case R.id.rlPhoto:
                ImagePicker.pickImage(ChatActivity.this, 1, true, new PhotoPickCallback(ChatActivity.this));
                break;
            case R.id.rlVideo:
                showShortToast("暂不支持此功能");
                break;
            default:
                break;
        }
    }

    /**
     * The message is shown optimistically before the request. SendCallback receives the same
     * ChatMessage instance, so it can update that entry when the server answers.
     */
    private void sendTextMessage(String msg){
        ChatMessage chatMessage = createMessage(MessageType.TEXT);

        TextContent textContent = new TextContent();
        textContent.setMessage(msg);
        chatMessage.setContent(textContent);
        chatAdapter.addData(chatMessage);
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        sendMessageToServer(chatMessage);
    }

    /**
     * Finishes the upload step for one media message. onSuccess puts the uploaded location on the
     * content and hands the message on to sendMessageToServer; onFailure marks it FAILED and shows
     * a toast for its type.
     */
    public class MediaUploadCallback implements UploadCallback {

        public ChatMessage message;

        public MediaUploadCallback(ChatMessage msg) {
            message = msg;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result, String directory) {
            Log.e("kiva", "uploaded directory=" + directory);

            ((FileContent) message.getContent()).setRemoteUrl(directory);
            if(message.getContent() instanceof ImageContent){
                ((ImageContent)message.getContent()).setThumbUrl(""+directory);
            }else if(message.getContent() instanceof VideoContent){
                ((VideoContent)message.getContent()).setThumbUrl(""+directory);
            }



            // Only after the upload has produced a remote URL is the message posted to the chat
            // API.
            sendMessageToServer(message);

            Log.e("kiva", "result=" + result);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Only the status field is changed here; the adapter is not notified in this method.
            message.setStatus(MessageStatus.FAILED);
            if(message.getContent() instanceof ImageContent){
                showShortToast("图片上传失败");
            }else if(message.getContent() instanceof VideoContent){
                showShortToast("视频上传失败");
            }else if(message.getContent() instanceof AudioContent){
                showShortToast("音频上传失败");
            }
            Log.e("kiva", "clientExcepion=" + clientException + " serviceException=" + serviceException);

        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        }
    }


    /**
     * Turns a message into the API's flat form. The content is the text for TEXT and the remote
     * URL for every media or file type. The duration is filled only for AUDIO, for example 5
     * becomes "5", and is "" otherwise. The local id is sent with it so the reply can be matched
     * to the shown entry.
     */
    private void sendMessageToServer(ChatMessage msg){
        String type = MessageUtils.typeName(msg.getType());
        String content = "";
        String duration = "";
        switch (msg.getType()){
            case TEXT:
                content = ((TextContent)msg.getContent()).getMessage();
                break;
            case IMAGE:
                content = ((ImageContent)msg.getContent()).getRemoteUrl();
                break;
            case VIDEO:
                content = ((VideoContent)msg.getContent()).getRemoteUrl();
                content = ((FileContent)msg.getContent()).getRemoteUrl();
                break;
            case AUDIO:
                content = ((AudioContent)msg.getContent()).getRemoteUrl();
                duration = String.valueOf(((AudioContent)msg.getContent()).getDuration());
                break;
            case FILE:
                content = ((FileContent)msg.getContent()).getRemoteUrl();
                break;
            default:
                break;
        }

        Log.e("robin","robin   type :"+msg.getType()+"   msg :"+content);
        ApiRequests.sendMessage(getApplicationContext(),targetUid,content,type,msg.getLocalId(),duration,new SendCallback(this, getApplicationContext(), msg));
    }

    /**
     * Grabs a frame from the chosen video with MediaMetadataRetriever and writes it to the
     * external storage root, named with the current milliseconds. That path becomes the content's
     * extra field. If the write fails, it is only logged and the message is still added and
     * uploaded.
     */
    private void sendVideoMessage(MediaBean media){
        ChatMessage chatMessage = createMessage(MessageType.VIDEO);
        String filePath = media.getOriginalPath();

        MediaMetadataRetriever media_Retriever = new MediaMetadataRetriever();
        media_Retriever.setDataSource(filePath);
        Bitmap thumb = media_Retriever.getFrameAtTime();
        String thumbFilePath = System.currentTimeMillis()+".jpg";
        String path = Environment.getExternalStorageDirectory()+"/"+thumbFilePath;
        File file = new File(path);
        try {
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = new FileOutputStream(file);
            thumb.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Log.d("chatui","视频缩略图路径获取失败："+e.toString());
            e.printStackTrace();
        }
        VideoContent videoContent = new VideoContent();
        videoContent.setExtra(path);
        videoContent.setLocalPath(filePath);
        chatMessage.setContent(videoContent);
        chatAdapter.addData(chatMessage);
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        // As a VIDEO message it skips the image branch in prepareMedia and goes straight to
        // ImageUploader.
        prepareMedia(chatMessage);
    }

    /**
     * Called for a finished recording through accessSendAudioMessage; the local file is uploaded
     * directly and the duration is kept for the send request.
     */
    private void sendAudioMessage(String filePath, int duration){
        ChatMessage chatMessage = createMessage(MessageType.AUDIO);
        AudioContent audioContent = new AudioContent();
        audioContent.setLocalPath(filePath);
        audioContent.setDuration(duration);

        chatMessage.setContent(audioContent);
        chatAdapter.addData(chatMessage);
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        prepareMedia(chatMessage);
    }

    /**
     * Keeps the picker's small thumbnail for display and the original file for upload.
     */
    private void sendImageMessage(MediaBean media){
        ChatMessage chatMessage = createMessage(MessageType.IMAGE);

        ImageContent imageContent = new ImageContent();
        imageContent.setThumbPath(media.getThumbnailSmallPath());
        imageContent.setLocalPath(media.getOriginalPath());
        chatMessage.setContent(imageContent);
        chatAdapter.addData(chatMessage);
        chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        prepareMedia(chatMessage);
    }

    /**
     * Builds the content from source only: its path, the file name taken from it, and its size.
     * The message is appended without scrolling or starting an upload.
     */
    private void sendFileMessage(String filePath, String fileName, String source) {
        ChatMessage chatMessage = createMessage(MessageType.FILE);

        FileContent fileContent = new FileContent();
        fileContent.setLocalPath(source);
        fileContent.setDisplayName(FileUtils.getFileName(source));
        fileContent.setSize(FileUtils.getFileSize(source));
        chatMessage.setContent(fileContent);
        chatAdapter.addData(chatMessage);
    }

    // Non-gif images go through the background task; everything else is uploaded directly
    private void prepareMedia(ChatMessage msg){

        // For example, an image ending in ".jpg" goes to uploadMedia, while an image ending in
        // ".gif" and any audio or video go to ImageUploader.
        String dir = ((FileContent)msg.getContent()).getLocalPath();
        if(msg.getType() == MessageType.IMAGE && !dir.endsWith(".gif")){
            uploadMedia(msg);
        }else {
            ImageUploader.upload(getApplicationContext(), dir, new MediaUploadCallback(msg));
        }


    }

    /**
     * SendTask runs on the IO scheduler and its result is delivered on the main thread to
     * SendResultConsumer.
     */
    private void uploadMedia(ChatMessage msg){
        Observable.create(new SendTask(ChatActivity.this, msg)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendResultConsumer(this));
    }

    /**
     * Wraps an outgoing message as a "msg_create" event for this session, stamped with the current
     * milliseconds. The payload is the message converted with the target bean and serialized to
     * JSON. It is posted on "msg_change" for every subscriber of that tag, including this
     * activity.
     */
    private void broadcastMessage(ChatMessage msg){

        WsMessageBean bean = new WsMessageBean();
        bean.setEvent("msg_create");

        bean.setSid(sessionId);
        bean.setTime(System.currentTimeMillis()+"");


        MessageItemBean itemBean = MessageUtils.toMessageItem(msg,targetBean);
        bean.setMsg(new Gson().toJson(itemBean));



        RxBus.getDefault().post(bean, "msg_change");
    }

    /**
     * lastPosition is an index into the adapter data. The viewer gets the URLs of all image
     * messages, using the remote URL or else the thumb URL, together with their adapter positions.
     * For data [text, image, text, image] and lastPosition 3, positions is [1, 3] and both loops
     * pick image index 1. For a position that is not an image, the second loop ends at
     * positions.size() and the index stays 0.
     */
    private void showImagePreview(int lastPosition){


        List<String> urls = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        int imagePosition = 0;
        int index = 0;

        for (ChatMessage item : chatAdapter.getData()) {

            MessageContent fileContent = item.getContent();
            if(fileContent instanceof ImageContent){


                ImageContent imageContent = (ImageContent)fileContent;
                if(index == lastPosition){
                    imagePosition = positions.size();
                }
                if(!TextUtils.isEmpty(imageContent.getRemoteUrl())) {
                    urls.add(imageContent.getRemoteUrl());
                }else {
                    urls.add(imageContent.getThumbUrl());
                }

                positions.add(index);
            }
            ++index;

        }
        // Map the adapter position to its index among the images
        int imagePos = 0;
        for(int j=0; j<positions.size(); j++){
            if(lastPosition==positions.get(j)){
                break;
            }
            imagePos += 1;
        }

        // imagePos equals positions.size() only when lastPosition was not found among the image
        // positions.
        if (imagePos < positions.size()) {
            imagePosition = imagePos;
        }

        imageViewer.setSourceImageList(urls);
        imageViewer.setPositions(positions);
        imageViewer.setNowThumbnailIndex(imagePosition);

        fileCache.apply(imageViewer).show();
    }

    /**
     * Stops any playback that is running, then starts the frame animation on the tapped item's
     * audio icon. It plays the local file of the message at position, so that entry must hold
     * AudioContent with its local path set, as downloadAndPlay arranges.
     */
    private void playAudioAt(View v, int position){
        currentAudioView =  v.findViewById(R.id.ivAudio);

        AudioPlayer.stop();

        currentAudioView.setBackgroundResource(R.drawable.audio_animation_right_list);
        AnimationDrawable mAminationRight = (AnimationDrawable) currentAudioView.getBackground();
        mAminationRight.start();

        ChatMessage audioMessage = chatAdapter.getData().get(position);
        AudioContent audioContent = (AudioContent) audioMessage.getContent();

        String fullPath = audioContent.getLocalPath();

        AudioPlayer.play(ChatActivity.this, fullPath, new PlaybackCallback(ChatActivity.this), false);
    }

    /**
     * Despite the name, this asks the server to delete the whole session with the given id; the
     * result goes to DeleteCallback.
     */
    private void deleteMessage(String sid){
        ApiRequests.deleteSession(getApplicationContext(),sid,new DeleteCallback(this, getApplicationContext()));
    }

    /**
     * The server message id is handed to RecallCallback as well, so the reply can be tied to the
     * recalled entry.
     */
    private void recallMessage(String msgId){
        ApiRequests.recallMessage(getApplicationContext(),msgId,new RecallCallback(ChatActivity.this, getApplicationContext(), msgId));
    }

    /**
     * Starts PlayerActivity with the "url" extra; downloadAndPlay passes a local file path here,
     * not a remote URL.
     */
    private void openPlayer(String videoUrl){
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("url",videoUrl);
        startActivity(intent);
    }

    /**
     * Copies the viewer's cached copy of an image into the message image folder, under the file
     * name taken from the URL. It does nothing if that file already exists or if the viewer has no
     * cached file for the URL. The copy runs on the IO scheduler and SavePhotoObserver is told on
     * the main thread.
     */
    private void downloadToCache(String url){
        String folder = AppConfig.MSG_IMAGE_DIR;
        File f1 = new File(folder);
        if (!f1.exists()) {
            f1.mkdirs();
        }

        String imageName = AppUtils.fileNameFromUrl(url);

        File saved = new File(folder,imageName);

        if(saved.exists()) return;


        File fullFile = fileCache.getImageFile(url);

        if(fullFile==null)return;


        Observable.create(new CopyFileObservable(ChatActivity.this, fullFile, saved)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SavePhotoObserver(this, saved));
    }

    /**
     * True only when a uid is stored and it parses to an int below 100024; the empty check keeps
     * an empty uid from reaching Integer.valueOf.
     */
    private boolean isOldVersion() {
        return !TextUtils.isEmpty(GlobalData.getUid(getApplicationContext())) && Integer.valueOf(GlobalData.getUid(getApplicationContext())) < 100024;
    }

    /**
     * For audio, image and video content, it first looks in that type's folder for a file named
     * after the URL. For example, a URL ending in "abc.amr" is looked for as audioDir/abc.amr. A
     * hit sets the local path and plays, previews or opens it at once. Otherwise the file is
     * downloaded into that folder and DownloadCompleteCallback gets everything it needs to finish
     * the same action. Other content types fall through with an empty folder and an empty error
     * text.
     */
    private void downloadAndPlay(FileContent fileContent, View v, int position){

        String fileUrl = fileContent.getRemoteUrl();
        String fileName = AppUtils.fileNameFromUrl(fileUrl);
        String audioDir = AppConfig.MSG_AUDIO_DIR;
        String videoDir = AppConfig.VIDEO_DIR;

        String downloadDir = "";
        String initErrorMsg = "";

        if( fileContent instanceof AudioContent){
            downloadDir = audioDir;
            initErrorMsg = "音频下载失败";
            File audioFile = new File(audioDir+"/"+fileName);
            if(audioFile.exists()){
                fileContent.setLocalPath(audioDir+"/"+fileName);
                playAudioAt(v, position);
                return;
            }
        }else if(fileContent instanceof ImageContent){
            downloadDir = AppConfig.MSG_IMAGE_DIR;
            File imageFile = new File(downloadDir+"/"+fileName);
            if(imageFile.exists()){
                fileContent.setLocalPath(downloadDir+"/"+fileName);
                showImagePreview(position);
                return;
            }
            initErrorMsg = "图片下载失败";
        }else if(fileContent instanceof VideoContent){
            downloadDir = videoDir;
            initErrorMsg = "视频下载失败";
            File videoFile = new File(downloadDir+"/"+fileName);
            if(videoFile.exists()){
                fileContent.setLocalPath(downloadDir+"/"+fileName);
                openPlayer(downloadDir + "/" + fileName);
                return;
            }
        }
        String finalDownloadDir = downloadDir;
        String finalInitErrorMsg = initErrorMsg;
        // Start, progress, pause and cancel events each go to their own callback, while completion
        // also carries the type-specific error text.
        com.downloader.PRDownloader.download(fileUrl, downloadDir, fileName).build().setOnStartOrResumeListener(new StartCallback(this)).setOnProgressListener(
       new ProgressCallback(this)).setOnPauseListener(new ResumeCallback(this)).setOnCancelListener(new FinishCallback(this)).start(new DownloadCompleteCallback(this, fileContent, finalDownloadDir, fileName, position, v, finalInitErrorMsg));
    }

    // Accessors used by the listener classes of the chat screen
    public static ChatAdapter accessChatAdapter(ChatActivity activity) {
        // Returns the adapter itself, not a copy, so callers change the shown list directly.
        return activity.chatAdapter;
    }

    public static ImageView accessCurrentAudioView(ChatActivity activity) {
        return activity.currentAudioView;
    }

    public static String accessSessionId(ChatActivity activity) {
        return activity.sessionId;
    }

    public static void accessLoadTargetInfo(ChatActivity activity) {
        activity.loadTargetInfo();
    }

    public static void accessLoadHistoryMessages(ChatActivity activity) {
        activity.loadHistoryMessages();
    }

    public static void accessBroadcastMessage(ChatActivity activity, ChatMessage message) {
        activity.broadcastMessage(message);
    }

    public static void accessSendMessageToServer(ChatActivity activity, ChatMessage message) {
        activity.sendMessageToServer(message);
    }

    /**
     * Stores the view and returns it, so a caller can set and use it in one expression.
     */
    public static ImageView accessSetCurrentAudioView(ChatActivity activity, ImageView audioView) {
        activity.currentAudioView = audioView;
        return audioView;
    }

    public static void accessDownloadAndPlay(ChatActivity activity, FileContent fileContent, View v, int position) {
        activity.downloadAndPlay(fileContent, v, position);
    }

    public static void accessPlayAudioAt(ChatActivity activity, View v, int position) {
        activity.playAudioAt(v, position);
    }

    public static void accessOpenPlayer(ChatActivity activity, String videoUrl) {
        activity.openPlayer(videoUrl);
    }

    public static void accessShowImagePreview(ChatActivity activity, int position) {
        activity.showImagePreview(position);
    }

    public static void accessSendAudioMessage(ChatActivity activity, String filePath, int duration) {
        activity.sendAudioMessage(filePath, duration);
    }

    public static void accessSendImageMessage(ChatActivity activity, MediaBean media) {
        activity.sendImageMessage(media);
    }

    /**
     * Stores the flag read by loadHistoryMessages and returns the same value.
     */
    public static boolean accessSetFetchingHistory(ChatActivity activity, boolean fetching) {
        activity.isFetchingHistory = fetching;
        return fetching;
    }

    /**
     * Serializes the target to JSON because onCreate parses the user extra with Gson back into a
     * SessionItemTargetBean.
     */
    public static Intent createIntent(Context context,String sessionId, SessionItemTargetBean target) {
        Intent intent = new Intent(context, ChatActivity.class);
        String userStr = new Gson().toJson(target);
        intent.putExtra(EXTRA_SESSION_ID_KEY,sessionId);
        intent.putExtra(EXTRA_USER_KEY,userStr);
        return intent;
    }

    /**
     * The local id is the MD5 of a random UUID joined with the current milliseconds, so each new
     * message has its own key before the server assigns one. The avatar is set only when a user is
     * stored. Time and date strings come from one Date, so they always agree. Every message starts
     * in SENDING.
     */
    private ChatMessage createMessage(MessageType type) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setLocalId(Md5Utils.stringMd5(UUID.randomUUID().toString() + System.currentTimeMillis()));
        chatMessage.setFromUid(GlobalData.getUid(getApplicationContext()));

        chatMessage.setTargetUid(targetUid);
        if (GlobalData.getUser(getApplicationContext()) != null) {
            chatMessage.setAvatar(GlobalData.getUser(getApplicationContext()).getAvatar());
        }
        Date currentDate = new Date();
        chatMessage.setTime(AppUtils.formatTime(currentDate));
        chatMessage.setDateTime(AppUtils.formatDateTime(currentDate));
        chatMessage.setTimestamp(System.currentTimeMillis());
        chatMessage.setStatus(MessageStatus.SENDING);
        chatMessage.setType(type);
        return chatMessage;
    }

    /**
     * Copy puts the text on the clipboard for text messages and the remote URL for audio and image
     * messages. Other types leave the clipboard unchanged but still show the copied toast. Recall
     * uses the server message id, not the local id.
     */
    public void showMessageMenu(ChatMessage message){


        List<MenuDialog.MenuItem2> items = new ArrayList<>(2);
        items.add(new MenuDialog.MenuItem2("复制", view -> {
            if(message.getContent() instanceof TextContent){
                AppUtils.copyToClipboard(ChatActivity.this, ((TextContent)message.getContent()).getMessage());
            }else if(message.getContent() instanceof AudioContent){
                AppUtils.copyToClipboard(ChatActivity.this, ((AudioContent)message.getContent()).getRemoteUrl());
            }else if(message.getContent() instanceof ImageContent){
                AppUtils.copyToClipboard(ChatActivity.this, ((ImageContent)message.getContent()).getRemoteUrl());
            }
            showShortToast("复制成功");

            messageMenu.dismiss();
        }));
        items.add(new MenuDialog.MenuItem2("撤回", v -> {
            recallMessage(message.getMessageId());

            messageMenu.dismiss();
        }));
        messageMenu = new MenuDialog(this).setItems(items);
        messageMenu.setItemVisible(0, true);
        // Recall is offered for own messages, or always on old versions
        boolean visible = message.getFromUid().equals(GlobalData.getUid(getApplicationContext()))||isOldVersion();
        messageMenu.setItemVisible(1, visible);
        messageMenu.show();
    }

    /**
     * The save action reads the URL at the viewer's current index, so it depends on
     * showImagePreview having filled the source list. Both buttons close the dialog, and closing
     * it runs DismissListener.
     */
    public void showImageLongClickMenu(){


        if (longClickDialog == null) {
            longClickDialog = AppUtils.createBottomDialog(this);
            View parent = LayoutInflater.from(this).inflate(R.layout.popup_msg_photo_long_click, null);
            parent.findViewById(R.id.copy).setOnClickListener(view -> {

                downloadToCache((String) imageViewer.getSourceImageList().get(imageViewer.getNowThumbnailIndex()));
                longClickDialog.dismiss();
            });
            parent.findViewById(R.id.cancel).setOnClickListener(view -> {
                longClickDialog.dismiss();
            });

            longClickDialog.setOnDismissListener(new DismissListener(this));

            longClickDialog.setContentView(parent);

        }

        longClickDialog.show();
    }

}
