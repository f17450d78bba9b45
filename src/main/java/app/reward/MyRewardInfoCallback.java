/*
 * Receives the reply to a reward-info request and hands a successful MyRewardInfoBean to
 * MyRewardDetailActivity.callBindInfo for the activity it was built with.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.beans.MyRewardInfoBean;
import com.peltemex.ds.reward.MyRewardDetailActivity;

import app.api.ApiCallback;

public class MyRewardInfoCallback extends ApiCallback<MyRewardInfoBean> {
    public final MyRewardDetailActivity activity;

    public MyRewardInfoCallback(MyRewardDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyRewardInfoBean reward) {
        MyRewardDetailActivity.callBindInfo(activity, reward);
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {

    }
}
