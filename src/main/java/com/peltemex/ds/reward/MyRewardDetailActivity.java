/*
 * Shows the figures for one published task, identified by the id in the launching intent. onCreate
 * looks up the views, reads the task id and requests the info with MyRewardInfoCallback. The
 * static entry points let the callback and listener classes bind the result, read the task id and
 * turn a fetched TaskInfoBean into a PublishRewardBean. Until bindInfo runs, the edit view carries
 * MyRewardDetailClickListener and the ok button has no listener; bindInfo sets the ok listener and
 * replaces the edit one.
 */
package com.peltemex.ds.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.MyRewardInfoBean;
import com.peltemex.ds.beans.PublishRewardBean;
import com.peltemex.ds.beans.TaskInfoBean;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;

import app.util.TextUtils2;
import app.reward.ActivityFinishListener;
import app.reward.ApplyDialogListener;
import app.reward.MyRewardDetailClickListener;
import app.reward.MyRewardInfoCallback;
import app.reward.TaskInfoClickListener;
import app.api.ApiRequests;
import app.util2.ToastUtil;

public class MyRewardDetailActivity extends BaseActivity {

    /**
     * Set from the intent in onCreate; it is null when the launching intent carries no matching
     * extra.
     */
    public String taskId;
    public TextView titleView;

    public TextView viewCountView;
    public TextView finishCountView;
    public TextView failCountView;
    public TextView signCountView;
    public TextView surplusCountView;
    public TextView surplusTimeView;
    public View editView;
    public Button okButton;

    private void initTitle() {
        titleView = findViewById(R.id.title);
        titleView.setText("");
        findViewById(R.id.back).setOnClickListener(new ActivityFinishListener(this));
    }

    private void initViews() {
        viewCountView = findViewById(R.id.view_count);
        finishCountView = findViewById(R.id.finish_count);
        failCountView = findViewById(R.id.fail_count);
        signCountView = findViewById(R.id.sign_count);
        surplusCountView = findViewById(R.id.surplus_count);
        surplusTimeView = findViewById(R.id.surplus_time);
        editView = findViewById(R.id.edit);
        okButton = findViewById(R.id.ok);

        // Attached now so edit responds before the info arrives. bindInfo later swaps it for
        // TaskInfoClickListener.
        editView.setOnClickListener(new MyRewardDetailClickListener(this));
    }

    private void sendTestEvent() {
        ToastUtil.show(FireEntApplication.appContext, "xxxxxxxx");
    }

    private void loadDetail(boolean reload) {
        ApiRequests.fetchMyRewardInfo(getApplicationContext(), taskId, new MyRewardInfoCallback(this, getApplicationContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_reward_detail_activity);
        initStatusBarPadding();
        // Swipe-to-close is limited to a strip along the screen edge, sized as 0.18 of the screen.
        Slidr.attach(this, new SlidrConfig.Builder().edge(true).edgeSize(0.18f).build());

        initTitle();
        initViews();

        // Read after the views exist but before loadDetail, which sends it with the request.
        taskId = getIntent().getStringExtra("");
        loadDetail(true);
    }

    // Entry points for the listener and callback classes, which cannot reach the private members.
    public static void callBindInfo(MyRewardDetailActivity activity, MyRewardInfoBean bean) {
        activity.bindInfo(bean);
    }

    public static String getTaskId(MyRewardDetailActivity activity) {
        return activity.taskId;
    }

    public static void callSendTestEvent(MyRewardDetailActivity activity) {
        activity.sendTestEvent();
    }

    public static PublishRewardBean callToPublishBean(MyRewardDetailActivity activity, TaskInfoBean infoBean) {
        return activity.toPublishBean(infoBean);
    }

    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, MyRewardDetailActivity.class);
        // The extra key must match the one onCreate reads into taskId.
        intent.putExtra("", taskId);
        context.startActivity(intent);
    }

    /**
     * Fills the counters from the fetched info. Only at this point does it attach the ok action
     * and the TaskInfoClickListener edit action, so both act on loaded data.
     */
    private void bindInfo(MyRewardInfoBean bean) {
        viewCountView.setText(bean.getView_count());
        finishCountView.setText(bean.getFinish_count());
        failCountView.setText(bean.getFail_count());
        signCountView.setText(bean.getSign_count());
        surplusCountView.setText(TextUtils2.newBuilder("").append(bean.getSurplus_count()).toString());
        surplusTimeView.setText(bean.getSurplus_time());
        okButton.setText(TextUtils2.newBuilder("").append(bean.getVerify_ing_count()).append("").toString());

        okButton.setOnClickListener(new ApplyDialogListener(this));
        editView.setOnClickListener(new TaskInfoClickListener(this));
    }

    /**
     * Copies the steps, condition, description, verify hours, title and device setting. Fields not
     * copied, such as category and platform, keep whatever a new PublishRewardBean holds. If
     * verify_hour or devices is text that is not a whole number, Integer.valueOf throws
     * NumberFormatException and no bean is returned.
     */
    private PublishRewardBean toPublishBean(TaskInfoBean infoBean) {
        PublishRewardBean bean = new PublishRewardBean();
        bean.setStep_list(infoBean.getStep_list());
        bean.setCondition(infoBean.getCondition());
        bean.setDescribe(infoBean.getDescribe());
        bean.setVerify_hour(Integer.valueOf(infoBean.getVerify_hour()));
        bean.setTitle(infoBean.getTitle());
        bean.setDevice(Integer.valueOf(infoBean.getDevices()));
        return bean;
    }
}
