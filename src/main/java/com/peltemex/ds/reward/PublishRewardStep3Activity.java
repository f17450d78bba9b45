/*
 * Builds the task's step list on top of the bean from step 2, then sends the whole bean to
 * publishTask. The add buttons append a TaskStepBean of a fixed type to the adapter, and the row
 * watchers keep each step's texts in its item. Image steps go through pickImageFor, the cut
 * screen, onActivityResult and ImageUploader; currentStep marks the step being worked on, and
 * showMessageOn moves the uploaded URL onto the UI thread. publish checks the list with validate,
 * turns the bean into string parameters and, on success, returns to MyRewardActivity.
 */
package com.peltemex.ds.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.PublishRewardBean;
import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.view.CommonTitleBar;
import com.r0adkll.slidr.Slidr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.common.media.ImagePicker;
import app.reward.ImageCropCallback;
import app.reward.ImageUploadCallback;
import app.reward.PublishStep3ChildClickListener;
import app.reward.PublishStep3ItemClickListener;
import app.reward.ScrollToBottomTask;
import app.reward.StepTitleListener;
import app.reward.UpdateStepBodyTask;
import app.util2.AppUtils;
import app.util2.ImageUploader;

/**
 * Step 3 of publishing a task: its steps, in order. Each step has a text saying what to do and,
 * by its type, an image (1 picture, 3 QR code, 5 example of the screenshot asked for), a link to
 * open (2) or a text to copy (4); a type 6 step asks the worker for a text. A step's image is
 * picked, cut and uploaded, and its URL becomes the step's body. Publishing sends the whole bean.
 */
public class PublishRewardStep3Activity extends BaseActivity {

    /** The types the add buttons add, in the order of their views. */
    public static final String[] STEP_TYPES = {"1", "2", "3", "4", "5", "6"};

    /**
     * The bean from step 2. The adapter is built on its step list, and publish reads every other
     * field from it.
     */
    public PublishRewardBean bean;

    public CommonTitleBar titleBar;
    public NestedScrollView scrollView;
    public RecyclerView recyclerView;
    public TaskStepAdapter adapter;
    public View publishButton;
    /** The step whose image is being picked. */
    public int currentStep;

    /**
     * A TextWatcher that hands the text, after each change, to onTextAvailable.
     */
    public static abstract class StepTextWatcher implements TextWatcher {

        public abstract void onTextAvailable(String text);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Passes the full field text after every edit; convert uses this to store a link or
            // text step's body in its item.
            onTextAvailable(s.toString());
        }
    }

    /**
     * The steps being written: the step's text, and its image or its link/text by type.
     */
    public class TaskStepAdapter extends BaseQuickAdapter<TaskStepBean, BaseViewHolder> {

        public TaskStepAdapter(List<TaskStepBean> data) {
            super(R.layout.publish_reward_step_item, data);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            // Each binding adds text watchers for its step, so holders are not reused.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void convert(BaseViewHolder helper, TaskStepBean item) {
            // Shows the number that addStep stored when the step was created.
            helper.setText(R.id.step, item.getNo());
            EditText title = helper.getView(R.id.et_title);
            // The text is set before the watcher is added, so filling the field does not write
            // back into the item.
            title.setText(item.getTitle());
            title.addTextChangedListener(new StepTitleListener(this, item));
            // Types 1, 3 and 5 show the image and types 2 and 4 the editable body; type 6 shows
            // only the title field.
            boolean image = "1".equals(item.getType()) || "3".equals(item.getType()) || "5".equals(item.getType());
            boolean text = "2".equals(item.getType()) || "4".equals(item.getType());
            ImageView img = helper.getView(R.id.img);
            img.setVisibility(image ? View.VISIBLE : View.GONE);
            if (image) {
                // Until an image is uploaded the body is empty, and the launcher icon is shown in
                // its place.
                if (TextUtils.isEmpty(item.getBody())) {
                    img.setImageResource(R.mipmap.ic_launcher);
                } else {
                    AppUtils.loadImageIfNotEmpty(mContext, item.getBody(), img);
                }
                // Sends taps on the image to the child-click listener set in onCreate.
                helper.addOnClickListener(R.id.img);
            }
            EditText body = helper.getView(R.id.et_body);
            body.setVisibility(text ? View.VISIBLE : View.GONE);
            if (text) {
                body.setText(item.getBody());
                // A new watcher for this item on each bind; the body is written on every
                // keystroke, so no separate save is needed.
                body.addTextChangedListener(new StepTextWatcher() {
                    @Override
                    public void onTextAvailable(String text) {
                        item.setBody(text);
                    }
                });
            }
        }
    }

    /**
     * The bean goes under the same "bean" key that onCreate reads.
     */
    public static void start(Activity activity, PublishRewardBean bean) {
        Intent intent = new Intent(activity, PublishRewardStep3Activity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_reward_step3_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        bean = (PublishRewardBean) getIntent().getSerializableExtra("bean");

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("添加悬赏步骤");
        titleBar.setLeftIconOnClickListener(v -> finish());

        scrollView = findViewById(R.id.scroll_view);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new TaskStepAdapter(bean.getStep_list());
        adapter.setOnItemClickListener(new PublishStep3ItemClickListener(this));
        adapter.setOnItemChildClickListener(new PublishStep3ChildClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling is left to the surrounding NestedScrollView, so the list does not scroll on
        // its own inside it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // In the same order as STEP_TYPES: the i-th button adds a step of type STEP_TYPES[i].
        int[] addIds = {R.id.add_step1, R.id.add_step2, R.id.add_step3, R.id.add_step4, R.id.add_step5, R.id.add_step6};
        for (int i = 0; i < addIds.length; i++) {
            // A fixed copy for the lambda to capture.
            final String type = STEP_TYPES[i];
            findViewById(addIds[i]).setOnClickListener(v -> addStep(type));
        }
        publishButton = findViewById(R.id.publish);
        publishButton.setOnClickListener(v -> publish());
    }

    private void addStep(String type) {
        TaskStepBean step = new TaskStepBean();
        step.setType(type);
        // Numbered after the current last step: with two steps present, the new one is step 3.
        // Numbers are set only here.
        step.setNo(String.valueOf(adapter.getData().size() + 1));
        // An empty title rather than null, so the field binds as empty; validate still rejects it
        // until it is filled in.
        step.setTitle("");
        adapter.addData(step);
        // Posted to run after this click returns, once the new row has been added, so scrolling to
        // the bottom reaches it.
        new Handler().post(new ScrollToBottomTask(this));
    }

    /**
     * Every step needs its text, a link or copy step its link/text, a picture or QR step its image.
     */
    private boolean validate() {
        // An empty list stops publishing before any step is checked.
        if (adapter.getData().isEmpty()) {
            showShortToast("请添加步骤");
            return false;
        }
        for (TaskStepBean step : adapter.getData()) {
            if (TextUtils.isEmpty(step.getTitle())) {
                showShortToast("请填写第" + step.getNo() + "步的说明");
                return false;
            }
            // Types 5 and 6 may have an empty body, while types 1 to 4 need one. Steps are checked
            // in list order, and the first gap is reported by that step's number.
            boolean needsBody = "1".equals(step.getType()) || "2".equals(step.getType()) || "3".equals(step.getType()) || "4".equals(step.getType());
            if (needsBody && TextUtils.isEmpty(step.getBody())) {
                showShortToast("请完善第" + step.getNo() + "步的内容");
                return false;
            }
        }
        return true;
    }

    private void publish() {
        if (!validate()) {
            return;
        }
        // Puts the adapter's current list into the bean, so step_list below is built from what is
        // on screen.
        bean.setStep_list(adapter.getData());
        Map<String, String> params = new HashMap<>();
        params.put("cate", String.valueOf(bean.getCate()));
        // Optional texts are sent as empty strings when the bean has none.
        params.put("cate_name", bean.getCateStr() == null ? "" : bean.getCateStr());
        params.put("platform", bean.getPlatform() == null ? "" : bean.getPlatform());
        params.put("title", bean.getTitle());
        params.put("describe", bean.getDescribe() == null ? "" : bean.getDescribe());
        params.put("condition", bean.getCondition() == null ? "" : bean.getCondition());
        params.put("price", String.valueOf(bean.getPrice()));
        params.put("device", String.valueOf(bean.getDevice()));
        params.put("help_num", String.valueOf(bean.getHelp_num()));
        params.put("verify_hour", String.valueOf(bean.getVerify_hour()));
        params.put("end_time", String.valueOf(bean.getEnd_time()));
        params.put("doing_hour", String.valueOf(bean.getDoing_hour()));
        params.put("help_type", String.valueOf(bean.getHelp_type()));
        // The steps go as a single JSON string rather than as separate parameters.
        params.put("step_list", new Gson().toJson(bean.getStep_list()));
        // Disabled while the request runs so a second tap cannot send the task twice; only onError
        // turns it back on, because success leaves the screen.
        publishButton.setEnabled(false);
        ApiRequests.publishTask(getApplicationContext(), params, new ApiCallback<Object>(getApplicationContext()) {
            @Override
            public void onSuccess(Object data) {
                showLongToast("发布成功");
                // Back to my tasks, which lists the new one; the publishing steps close.
                Intent intent = new Intent(PublishRewardStep3Activity.this, MyRewardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Throwable e, String msg) {
                publishButton.setEnabled(true);
                showLongToast(msg);
            }
        });
    }

    /** The image picked for the current step is cut (ImageCutActivity) and then uploaded. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the cut screen that carries data leads to an upload; a
        // cancel, or a result for any other request code, is ignored.
        if (resultCode == RESULT_OK && requestCode == ImageCutActivity.REQUEST_CODE && data != null) {
            // The cut image's path goes to ImageUploader, and ImageUploadCallback receives the
            // result.
            ImageUploader.upload(getApplicationContext(), data.getStringExtra(ImageCutActivity.resultKeyImagePath), new ImageUploadCallback(this));
        }
    }

    // Entry points for the listener and callback classes.
    public static TaskStepAdapter getAdapter(PublishRewardStep3Activity activity) {
        return activity.adapter;
    }

    public static int getCurrentStep(PublishRewardStep3Activity activity) {
        return activity.currentStep;
    }

    public static void setCurrentStep(PublishRewardStep3Activity activity, int step) {
        activity.currentStep = step;
    }

    public static NestedScrollView getScrollView(PublishRewardStep3Activity activity) {
        return activity.scrollView;
    }

    public static void pickImageFor(PublishRewardStep3Activity activity) {
        // Opens the picker; ImageCropCallback receives the picked image.
        ImagePicker.pickImage(activity, 1, false, new ImageCropCallback(activity));
    }

    /** The uploaded image's URL becomes the current step's body. */
    public static void showMessageOn(PublishRewardStep3Activity activity, String url) {
        // runOnUiThread runs the update at once when called on the UI thread and otherwise posts
        // it there, so the step list is changed only on that thread.
        activity.runOnUiThread(new UpdateStepBodyTask(activity, url));
    }
}
