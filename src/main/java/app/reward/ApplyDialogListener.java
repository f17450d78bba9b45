/*
 * On click, shows a two-button confirmation dialog, and only the OK button goes on to
 * MyRewardDetailActivity.callSendTestEvent.
 */
package app.reward;

import android.view.View;

import com.peltemex.ds.reward.MyRewardDetailActivity;

import app.dialog.TwoButtonDialog;

public class ApplyDialogListener implements android.view.View.OnClickListener {
    public final MyRewardDetailActivity activity;

    public ApplyDialogListener(MyRewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new TwoButtonDialog(this.activity)
                .setTitleText("提示")
                .setMessageText("提交审核申请后，请等待管理员核查（根据该悬赏审核情况最多需要3个工作日）核查通过后，返还未完成的赏金至悬赏主余额。")
                .setOkText("确认")
                .setCancelText("取消")
                .setOkListener(oV -> {
                    MyRewardDetailActivity.callSendTestEvent(activity);
                })
                .show();
    }
}
