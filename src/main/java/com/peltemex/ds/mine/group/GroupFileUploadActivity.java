/*
 * Handles the upload and edit screen for a group video. onCreate splits on whether an item was
 * passed: without one the user picks a file, whose path pathOf resolves; with one the fields are
 * filled from it and a delete action appears. submit sends edits straight to the server. New
 * videos are queued instead, and if no upload is running, submit starts uploadNext, which works
 * with the application context so the queue keeps going after this screen closes.
 */
package com.peltemex.ds.mine.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.beans.GroupInfoBean;
import com.peltemex.ds.view.CommonTitleBar;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import app.group.callback.VideoUploadItem;
import app.group.callback.VideoUploadQueue;
import app.util2.ImageUploader;
import app.util2.ToastUtil;
import app.util2.UploadCallback;
import com.r0adkll.slidr.Slidr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads a video to a group (launch) or edits one of the user's videos (launchForEdit): its group
 * (SelectGroupActivity), title, price and whether it is published. A new video joins the upload
 * queue (VideoUploadQueue): its file goes to the OSS storage, then /my_video/create records it; the
 * queue's progress is posted on RxBus as "msg_type_group_file_upload_state" (MyFileActivity).
 */
public class GroupFileUploadActivity extends BaseActivity {

    /** MyFileActivity reloads both lists when this screen returns. */
    public static final int REQUEST_FILE = 19282;
    /**
     * Request codes for the video picker and the group picker, told apart in onActivityResult.
     */
    public static final int REQUEST_VIDEO = 1;
    public static final int REQUEST_GROUP = 2;

    public GroupFileItemBean item;
    /**
     * Readable file path of the chosen video; null until one is picked, or when pathOf cannot
     * resolve one.
     */
    public String path;
    /**
     * Id of the chosen group: null for a new upload until a group is picked, the item's group when
     * editing.
     */
    public String qid;
    public TextView videoView;
    public TextView groupView;
    public EditText titleInput;
    public EditText priceInput;
    public Switch publishSwitch;

    public static void launch(Context context) {
        start(context, null);
    }

    public static void launchForEdit(Context context, GroupFileItemBean item) {
        start(context, item);
    }

    private static void start(Context context, GroupFileItemBean item) {
        Intent intent = new Intent(context, GroupFileUploadActivity.class).putExtra("item", item);
        // Only an Activity can receive a result, so any other context starts the screen in a new
        // task and gets no REQUEST_FILE result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_FILE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.group_file_upload_activity);
        lockPortrait();
        initStatusBarPadding();
        Slidr.attach(this);
        this.item = getIntent().getParcelableExtra("item");
        this.videoView = findViewById(R.id.video_path);
        this.groupView = findViewById(R.id.group_name);
        this.titleInput = findViewById(R.id.title);
        this.priceInput = findViewById(R.id.price);
        this.publishSwitch = findViewById(R.id.publish);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(this.item == null ? "上传视频" : "编辑视频");
        // The flag tells SelectGroupActivity whether a group is already chosen.
        this.groupView.setOnClickListener(view -> SelectGroupActivity.start(this, REQUEST_GROUP, this.qid != null));
        findViewById(R.id.ok).setOnClickListener(view -> submit());
        // Only new uploads can pick a file; the early return skips the edit setup below.
        if (this.item == null) {
            this.videoView.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO));
            return;
        }
        // An existing video's file cannot be changed, so its row is hidden.
        this.videoView.setVisibility(View.GONE);
        this.qid = this.item.getQid();
        this.groupView.setText(this.item.getQun_name());
        this.titleInput.setText(this.item.getTitle());
        this.priceInput.setText(this.item.getPrice());
        this.publishSwitch.setChecked("1".equals(this.item.getIs_publish()));
        titleBar.setRightIcon(R.mipmap.delete);
        titleBar.setRightIconVisable(true);
        // Deleting asks for confirmation first and, on success, closes the screen as an update
        // does.
        titleBar.setRightIconOnCLickListener(view -> new TwoButtonDialog(this).setMessageText("确定删除该视频吗？")
                .setOkListener(v -> ApiRequests.deleteVideo(getApplicationContext(), this.item.getId(), new DoneCallback(this))).show());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the current choice unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_VIDEO && data.getData() != null) {
            this.path = pathOf(data.getData());
            this.videoView.setText(this.path);
        } else if (requestCode == REQUEST_GROUP && data.getStringExtra("GroupInfoBean") != null) {
            // The group comes back as a JSON string, which Gson turns into a GroupInfoBean.
            GroupInfoBean group = new Gson().fromJson(data.getStringExtra("GroupInfoBean"), GroupInfoBean.class);
            this.qid = group.getId();
            this.groupView.setText(group.getName());
        }
    }

    private String pathOf(Uri uri) {
        // A file Uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path;
        // Other Uris are looked up in the media store's DATA column; a null cursor or no row gives
        // null, and try-with-resources closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        // The media store path is used only if the app can read it; otherwise the content is
        // copied into the cache and that copy is uploaded.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(uri);
    }

    private String copyToCache(Uri uri) {
        // The extension comes from the Uri's MIME type: video/mp4 gives mp4 and a name like
        // video_<millis>.mp4, while an unknown type leaves the name without an extension.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // If the resolver cannot open a stream the result is null, so path stays empty and
            // submit asks for a video again.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            // A failed copy also yields null.
            return null;
        }
    }

    private void submit() {
        String title = this.titleInput.getText().toString().trim();
        String price = this.priceInput.getText().toString().trim();
        String publish = this.publishSwitch.isChecked() ? "1" : "0";
        // Editing sends the fields as they are, with no check on the path, title or price.
        if (this.item != null) {
            ApiRequests.updateMyVideo(getApplicationContext(), this.item.getId(), this.qid, title, price, publish, new DoneCallback(this));
            return;
        }
        // A new upload needs a file; an empty or null path shows a toast and keeps the screen
        // open.
        if (TextUtils.isEmpty(this.path)) {
            showShortToast("请选择视频");
            return;
        }
        VideoUploadItem upload = new VideoUploadItem();
        // The path also serves as the item's id.
        upload.id = this.path;
        upload.path = this.path;
        upload.qid = this.qid;
        upload.title = title;
        upload.price = price;
        upload.status = publish;
        // Size in bytes as a string; File.length gives 0 if the file is gone.
        upload.size = String.valueOf(new File(this.path).length());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this.path);
            // Duration in milliseconds as a string, read from the file's metadata; if the
            // retriever cannot read the file, an empty string is sent.
            upload.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            upload.duration = "";
        }
        VideoUploadQueue.addItem(upload);
        // Only one upload chain runs at a time; if one is already going, the new item waits in the
        // queue until uploadNext reaches it.
        if (!VideoUploadQueue.isStarted()) {
            VideoUploadQueue.setStarted(true);
            uploadNext(getApplicationContext());
        }
        // The screen closes at once with RESULT_OK while the upload goes on without it.
        setResult(RESULT_OK);
        finish();
    }

    /** Uploads the queue's next video and records it, then goes on until the queue is done. */
    public static void uploadNext(Context context) {
        // advance returns the next item to upload, or null when none is left, which ends the
        // chain.
        VideoUploadItem next = VideoUploadQueue.advance();
        if (next == null) {
            return;
        }
        // Listeners get the queue state before each file starts, and again after it is recorded.
        RxBus.getDefault().post(VideoUploadQueue.snapshot(), GlobalData.MSG_TYPE_GROUP_FILE_UPLOAD_STATE);
        ImageUploader.upload(context, next.path, new UploadCallback() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                next.url = url;
                // The two empty strings fill fields this screen does not collect.
                ApiRequests.createMyVideo(context, next.qid, next.title, url, next.size, "", "", next.duration, next.price, next.status, new ApiCallback<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        // An item is marked complete only once the server has recorded it, not
                        // when the file upload ends.
                        next.progress = 100;
                        RxBus.getDefault().post(VideoUploadQueue.snapshot(), GlobalData.MSG_TYPE_GROUP_FILE_UPLOAD_STATE);
                        uploadNext(context);
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                        // A refusal shows a toast and moves on to the next item, so one bad video
                        // does not stop the queue.
                        ToastUtil.showShort(context, msg);
                        uploadNext(context);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A storage failure is handled the same way, a toast and then the next item, and
                // that video is never recorded.
                ToastUtil.showShort(context, "视频上传失败");
                uploadNext(context);
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
    }

    /** Closes the screen after an update or a delete; a refusal shows its reason. */
    static class DoneCallback extends ApiCallback<Object> {
        /**
         * The activity to close; the callback itself is built on the application context.
         */
        final GroupFileUploadActivity activity;

        DoneCallback(GroupFileUploadActivity activity) {
            super(activity.getApplicationContext());
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object data) {
            // RESULT_OK lets the caller reload its lists.
            this.activity.setResult(RESULT_OK);
            this.activity.finish();
        }

        @Override
        public void onError(Throwable e, String msg) {
            // On error the screen stays open and shows the server's message.
            this.activity.showLongToast(msg);
        }
    }
}
