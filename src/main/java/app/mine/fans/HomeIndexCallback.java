package app.mine.fans;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.HomeIndexBean;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.api.ApiCallback;

public class HomeIndexCallback extends ApiCallback<HomeIndexBean> {

    public final PersonalCenterNewActivity activity;

    public HomeIndexCallback(PersonalCenterNewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HomeIndexBean result) {
        if (result != null) {
            PersonalCenterNewActivity.setShareName(activity, "");
            PersonalCenterNewActivity.setShareUrl(activity, "");
            PersonalCenterNewActivity.callBindUserInfo(activity, result);
        }
        // Kept outside the null check so an empty response still ends the refresh.
        PersonalCenterNewActivity.getRefreshLayout(activity).finishRefresh();
    }

    @Override
    public void onFailure(Throwable t, String msg) {
        Log.e("mamz", "onFailure: ");
        PersonalCenterNewActivity.getRefreshLayout(activity).finishRefresh();
    }
}
