package modules.common.app.mine;

import android.content.Context;

import com.peltemex.ds.mine.ShareActivity;

import app.api.ApiCallback;

/**
 * The invitation code was accepted: the dialog closes and the invitation info is loaded again; a
 * refused code shows the server's message and leaves the dialog open.
 */
public class RefillCodeCallback extends ApiCallback<Object> {
    public final ShareActivity activity;

    /**
     * The context goes to ApiCallback; the activity is kept for the dialog and the reload.
     */
    public RefillCodeCallback(ShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The dialog is looked up when the answer arrives, so the one closed is the one showing
        // then.
        ShareActivity.getRefillDialog(activity).dismiss();
        ShareActivity.requestShareInfo(activity);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        // Nothing is closed here, so the typed code stays in the dialog for another try.
        activity.showLongToast(msg);
    }
}
