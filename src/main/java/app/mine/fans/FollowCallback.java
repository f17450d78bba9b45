package app.mine.fans;

import android.content.Context;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.api.ApiCallback;

public class FollowCallback extends ApiCallback<Object> {

    public final PersonalCenterNewActivity activity;

    public FollowCallback(PersonalCenterNewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showLongToast("关注成功");
        PersonalCenterNewActivity.getUserInfo(activity).setIs_follow("1");
        PersonalCenterNewActivity.callBindUserInfo(activity, PersonalCenterNewActivity.getUserInfo(activity));
    }

    @Override
    public void onFailure(Throwable t, String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null.
        activity.showLongToast("" + msg);
    }
}
