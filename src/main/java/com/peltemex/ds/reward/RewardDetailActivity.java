/*
 * Shows one reward task, fetched by the id it was started with, and lets the user act on it as far
 * as the sign-up status allows. onCreate wires the views and listeners and then starts the first
 * fetch through reloadTaskInfo. The listener and callback classes call back in through the static
 * entry points, such as bindTaskInfo, bindTaskDetails and refreshFavoriteState, to fill the
 * screen. The adapter's list of TaskStepBean objects is the state they share: submit checks those
 * objects, and uploadNextImage writes each uploaded URL back into its step before the answers are
 * built from the same list.
 */
package com.peltemex.ds.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.TaskInfoBean;
import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.beans.TaskStepInner;
import com.r0adkll.slidr.Slidr;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.reward.CloseClickListener;
import app.reward.CompressPhotoObserver;
import app.reward.FavoriteAddCallback2;
import app.reward.FavoriteRemoveCallback2;
import app.reward.PhotoCompressSource;
import app.reward.QrResultListener;
import app.reward.RewardDetailChildClickListener;
import app.reward.RewardDetailHost;
import app.reward.RewardDetailLongClickListener;
import app.reward.RewardStepAdapter;
import app.reward.ScrollHideKeyboardListener;
import app.reward.SignUpCallback;
import app.reward.SubmitCallback;
import app.reward.RewardDetailTaskInfoCallback;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.ImageUploader;
import app.util2.UploadCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A reward task's detail: what it pays, its conditions and its steps (RewardStepAdapter). The
 * user favourites it, signs up, then does the steps (copies texts, opens links, long-presses QR
 * codes, types the asked texts, adds the asked screenshots) and submits them; the screenshots are
 * uploaded first. The sign-up's status ("0" not signed up, "1" signed up, "2" submitted, "3"
 * passed, "4" rejected) decides what can be done.
 */
public class RewardDetailActivity extends BaseActivity {

    /**
     * Read from the "id" extra that start() puts in the intent; every request made from this
     * screen uses it.
     */
    public String taskId;
    /**
     * Stays null until bindTaskInfo stores the first fetched task; the favourite click checks for
     * null so taps before then do nothing, while refreshFavoriteState expects it to be set
     * already.
     */
    public TaskInfoBean taskInfo;

    public NestedScrollView scrollView;
    public ImageView headView;
    public TextView titleView;
    public TextView priceView;
    public TextView platformView;
    public TextView countView;
    public TextView verifyView;
    public TextView conditionView;
    public TextView describeView;
    public TextView stateView;
    public TextView favView;
    public RecyclerView recyclerView;
    public TextView signUpButton;
    public TextView submitButton;

    public RewardStepAdapter adapter;
    public Transferee transferee;
    public TransferConfig.Builder previewBuilder;
    /**
     * Rewritten on every global layout pass by the listener in onCreate and read through
     * isKeyboardVisible.
     */
    public boolean keyboardVisible;

    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, RewardDetailActivity.class);
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_detail_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        taskId = getIntent().getStringExtra("id");

        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        scrollView = findViewById(R.id.scroll_view);
        headView = findViewById(R.id.head);
        titleView = findViewById(R.id.title);
        priceView = findViewById(R.id.price);
        platformView = findViewById(R.id.platform);
        countView = findViewById(R.id.count);
        verifyView = findViewById(R.id.verify_hour);
        conditionView = findViewById(R.id.condition);
        describeView = findViewById(R.id.describe);
        stateView = findViewById(R.id.state);
        favView = findViewById(R.id.fav);
        recyclerView = findViewById(R.id.recycler_view);
        signUpButton = findViewById(R.id.sign_up);
        submitButton = findViewById(R.id.submit);

        // The adapter starts with an empty list, and bindTaskDetails replaces its data once the
        // task arrives.
        adapter = new RewardStepAdapter(this, new ArrayList<>());
        adapter.setOnItemChildClickListener(new RewardDetailChildClickListener(this));
        adapter.setOnItemChildLongClickListener(new RewardDetailLongClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list scrolls as part of the NestedScrollView instead of
        // taking the scroll gestures itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        transferee = Transferee.getDefault(this);
        // Preview settings with a 300 ms animation, handed out through getImageHelper together
        // with the Transferee from getImageLoader.
        previewBuilder = TransferConfig.build().setDuration(300L);

        scrollView.setOnScrollChangeListener(new ScrollHideKeyboardListener(new RewardDetailHost(this)));
        View root = findViewById(android.R.id.content);
        // The keyboard counts as shown when the root view's height exceeds the bottom of the
        // visible frame by more than 150 dp. For example, with a height of 2000 px, a visible
        // bottom of 1200 px and 150 dp equal to 450 px, the gap of 800 px marks it as shown.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            keyboardVisible = root.getRootView().getHeight() - visible.bottom > DensityUtils.dp2px(this, 150);
        });

        favView.setOnClickListener(v -> {
            // Taps are ignored until the task has loaded, and also when checkMemberAccess returns
            // false; that call is given the login prompt text.
            if (taskInfo == null || !AppUtils.checkMemberAccess(this, "登录后才能收藏悬赏", 0)) {
                return;
            }
            // An is_fav of "1" means the task is already a favourite, so the tap removes it; any
            // other value adds it.
            if ("1".equals(taskInfo.getIs_fav())) {
                ApiRequests.deleteTaskFav(getApplicationContext(), taskId, new FavoriteRemoveCallback2(this, getApplicationContext()));
            } else {
                ApiRequests.createTaskFav(getApplicationContext(), taskId, new FavoriteAddCallback2(this, getApplicationContext()));
            }
        });
        signUpButton.setOnClickListener(v -> {
            if (AppUtils.checkMemberAccess(this, "登录后才能报名悬赏", 0)) {
                ApiRequests.createHelp(getApplicationContext(), taskId, new SignUpCallback(this, getApplicationContext()));
            }
        });
        submitButton.setOnClickListener(v -> submit());

        // This first fetch fills the screen once RewardDetailTaskInfoCallback gets its result.
        reloadTaskInfo(this, true);
    }

    /**
     * Every screenshot step needs its image and every text step its text; then the images not
     * yet uploaded are uploaded and the answers sent.
     */
    private void submit() {
        // The checks run in list order and stop at the first step that fails, and the toast names
        // that step's number. A screenshot step passes with either an uploaded url or a local
        // path. Types "6" and "7" need non-empty content, and steps of any other type are not
        // checked.
        for (TaskStepBean step : adapter.getData()) {
            if ("5".equals(step.getType())) {
                if (TextUtils.isEmpty(step.getUrl()) && TextUtils.isEmpty(step.getLocalImgPath())) {
                    showLongToast("请上传第" + step.getNo() + "步的截图");
                    return;
                }
            } else if ("6".equals(step.getType()) || "7".equals(step.getType())) {
                if (TextUtils.isEmpty(step.getContent())) {
                    showLongToast("请填写第" + step.getNo() + "步的内容");
                    return;
                }
            }
        }
        // Disabled so a second tap cannot start another upload chain while this one runs; it is
        // enabled again when an upload fails or just before the answers are sent.
        submitButton.setEnabled(false);
        uploadNextImage();
    }

    /**
     * Each call uploads only the first screenshot step that still has no url and then returns.
     * onSuccess stores the url and calls this method again, so the uploads run one at a time until
     * none is left, and only then are the answers built. Example: with three screenshot steps
     * where only step 2 already has a url, the first call uploads step 1, the second uploads step
     * 3 and the third sends the answers.
     */
    private void uploadNextImage() {
        for (TaskStepBean step : adapter.getData()) {
            if ("5".equals(step.getType()) && TextUtils.isEmpty(step.getUrl())) {
                ImageUploader.upload(getApplicationContext(), step.getLocalImgPath(), new UploadCallback() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        // Because the url is stored here, a later submit after a failed upload
                        // skips this image and uploads only the ones still missing.
                        step.setUrl(url);
                        uploadNextImage();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Re-enabled so the user can try again; steps that were uploaded before
                        // the failure keep their url.
                        submitButton.setEnabled(true);
                        showLongToast("图片上传失败");
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    }
                });
                return;
            }
        }
        // Answers follow the order of the list: screenshot steps send their url, types "6" and "7"
        // send their content, and other steps send nothing.
        List<TaskStepInner> answers = new ArrayList<>();
        for (TaskStepBean step : adapter.getData()) {
            if ("5".equals(step.getType())) {
                answers.add(new TaskStepInner(step.getNo(), step.getType(), step.getUrl()));
            } else if ("6".equals(step.getType()) || "7".equals(step.getType())) {
                answers.add(new TaskStepInner(step.getNo(), step.getType(), step.getContent()));
            }
        }
        // The button is enabled again before the result of finishHelp is known.
        submitButton.setEnabled(true);
        ApiRequests.finishHelp(getApplicationContext(), taskId, TaskStepInner.toJson(answers), new SubmitCallback(this, getApplicationContext()));
    }

    // Entry points for the listener and callback classes.
    public static TaskInfoBean getTaskInfo(RewardDetailActivity activity) {
        return activity.taskInfo;
    }

    public static TaskInfoBean getRewardDetail(RewardDetailActivity activity) {
        return activity.taskInfo;
    }

    public static RewardStepAdapter getAdapter(RewardDetailActivity activity) {
        return activity.adapter;
    }

    public static Transferee getImageLoader(RewardDetailActivity activity) {
        return activity.transferee;
    }

    public static TransferConfig.Builder getImageHelper(RewardDetailActivity activity) {
        return activity.previewBuilder;
    }

    public static boolean isKeyboardVisible(RewardDetailActivity activity) {
        return activity.keyboardVisible;
    }

    /**
     * Fetches the task again by the activity's taskId, and RewardDetailTaskInfoCallback receives
     * the result.
     */
    public static void reloadTaskInfo(RewardDetailActivity activity, boolean refresh) {
        ApiRequests.fetchTaskInfo(activity.getApplicationContext(), activity.taskId, new RewardDetailTaskInfoCallback(activity, activity.getApplicationContext()));
    }

    public static void refreshFavoriteState(RewardDetailActivity activity) {
        // A value of "1" selects the view and shows the favourited label; taskInfo must already be
        // set.
        boolean fav = "1".equals(activity.taskInfo.getIs_fav());
        activity.favView.setSelected(fav);
        activity.favView.setText(fav ? "已收藏" : "收藏");
    }

    /**
     * Keeps info as the current taskInfo, then fills the header. The default head image is used
     * when there is no user or the avatar is empty, and the favourite view is synced last.
     */
    public static void bindTaskInfo(RewardDetailActivity activity, TaskInfoBean info) {
        activity.taskInfo = info;
        if (info.getUser() != null && !TextUtils.isEmpty(info.getUser().getAvatar())) {
            AppUtils.loadImage(activity, info.getUser().getAvatar(), activity.headView);
        } else {
            AppUtils.loadResourceImage(activity, R.mipmap.personal_default_head, activity.headView);
        }
        activity.titleView.setText(info.getTitle());
        activity.priceView.setText(info.getPrice());
        activity.platformView.setText(info.getPlatform());
        activity.countView.setText(info.getFinish_count() + "人已赚，剩" + info.getSurplus_count() + "个名额");
        activity.verifyView.setText(info.getVerify_hour() + "小时内审核");
        activity.conditionView.setText(info.getCondition());
        activity.describeView.setText(info.getDescribe());
        refreshFavoriteState(activity);
    }

    /**
     * Shows the steps with the user's last answers (a submitted screenshot shows as the step's
     * image) and what the sign-up's status allows.
     */
    public static void bindTaskDetails(RewardDetailActivity activity, TaskInfoBean info) {
        // A task with no help_info is treated as status "0", not signed up.
        String status = info.getHelp_info() == null ? "0" : info.getHelp_info().getStatus();
        // A null step list becomes an empty one, so the adapter is cleared instead of keeping old
        // steps.
        List<TaskStepBean> steps = info.getStep_list() == null ? new ArrayList<>() : info.getStep_list();
        for (TaskStepBean step : steps) {
            // A screenshot that was already submitted shows from its server url with the add
            // control hidden, and since its url is set, uploadNextImage will not upload it again.
            if ("5".equals(step.getType()) && !TextUtils.isEmpty(step.getUrl())) {
                step.setLocalImgPath(step.getUrl());
                step.setShowAdd(false);
            }
        }
        activity.adapter.setStatus(status);
        activity.adapter.setNewData(steps);
        // Sign-up is shown only for "0" and submit only for "1", "2" and "4", so status "3" hides
        // both. Status "2" keeps submit visible, which allows sending again while the answers wait
        // for review.
        activity.signUpButton.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        activity.submitButton.setVisibility("1".equals(status) || "2".equals(status) || "4".equals(status) ? View.VISIBLE : View.GONE);
        switch (status) {
            case "1":
                activity.stateView.setText("已报名，请按步骤完成后提交");
                break;
            case "2":
                activity.stateView.setText("已提交，等待审核");
                break;
            case "3":
                activity.stateView.setText("审核通过");
                break;
            case "4":
                activity.stateView.setText("审核未通过，请修改后重新提交");
                break;
            default:
                activity.stateView.setText("");
                break;
        }
    }

    /** Compresses the picked image into the cache; the step then shows it until it is uploaded. */
    public static void uploadStepImage(RewardDetailActivity activity, String path, TaskStepBean step, int position) {
        // Compression runs on the io scheduler, and its result reaches CompressPhotoObserver on
        // the main thread together with the step and its position in the list.
        Observable.create(new PhotoCompressSource(activity, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompressPhotoObserver(activity, step, position));
    }

    /**
     * Decodes the QR code in the bitmap and passes the result to the listener.
     */
    public static void scanQrCode(RewardDetailActivity activity, Bitmap bitmap, QrResultListener listener) {
        CodeUtils.analyzeBitmap(bitmap, listener);
    }
}
