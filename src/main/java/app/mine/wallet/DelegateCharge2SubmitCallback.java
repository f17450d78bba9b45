/*
 * Runs after a delegate charge has been submitted successfully. It reports a statistics event with
 * the amount and both user ids, shows a confirmation toast and closes the screen. A failure is
 * only logged, so the screen stays open.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.peltemex.ds.mine.wallet.DelegateCharge2Activity;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiCallback;
import app.base.GlobalData;

public class DelegateCharge2SubmitCallback extends ApiCallback<Object> {

    public final DelegateCharge2Activity activity;

    public DelegateCharge2SubmitCallback(DelegateCharge2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // 统计
        Map<String, String> eventArgs = new HashMap<>();
        // The event records the amount from the screen, the current user's uid and the target
        // user's id.
        eventArgs.put("money", DelegateCharge2Activity.getMoney(activity));
        eventArgs.put("uid", GlobalData.getUid(activity.getApplicationContext()));
        eventArgs.put("targetUid", DelegateCharge2Activity.getUserId(activity));
        // The event is reported through StatService.onEvent with a count of 1.
        StatService.onEvent(activity.getApplicationContext(), "STAT_EVENT_DELIGATE_CHARGE", "代充成功", 1, eventArgs);

        activity.showLongToast("代充成功");
        // The screen closes only after the event and the toast, so all values are read while the
        // activity is still alive.
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
    }

}
