/*
 * Receives one page of the owner's groups and passes it to the activity's group list. The flag set
 * at construction decides whether the page replaces the list or is added to it.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.MyGroupItemBean;
import com.peltemex.ds.mine.group.MyGroupActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

/**
 * Binds one page of the owner's groups: the first page replaces the list, later ones append.
 */
public class GroupListCallback extends ApiCallback<BaseListBean<MyGroupItemBean>> {
    public final MyGroupActivity activity;
    public final boolean refresh;

    public GroupListCallback(MyGroupActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<MyGroupItemBean> page) {
        // With refresh true the page replaces the list's contents; with false it is added to the
        // rows already there.
        this.activity.groupList.updateData(page.getList(), this.refresh);
    }

    @Override
    public void onError(Throwable th, String err) {
        // The failure is logged, and the list is then told the load failed in place of receiving
        // data.
        TextUtils2.logError("onError: e:", th, " msg:", err, "mamz");
        this.activity.groupList.onLoadFailed();
    }
}
