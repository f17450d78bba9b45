/*
 * Long-press handler for task step rows of type "3" on the reward detail screen. After a short
 * vibration it opens the step's URL in an app that can view it. When the step has no URL, it
 * decodes a QR code from the bitmap in the pressed image view and passes the text to
 * QrResultListener. A long press on any other step type is consumed with no action.
 */
package app.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.reward.RewardDetailActivity;

public class RewardDetailLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    public final RewardDetailActivity activity;

    public RewardDetailLongClickListener(RewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

        TaskStepBean step = (TaskStepBean) adapter.getData().get(position);
        // Returning true consumes the long press for other step types; every path below returns
        // false.
        if (!"3".equals(step.getType()))
            return true;

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 100 milliseconds as feedback before either action.
        vibrator.vibrate(100);

        if (!TextUtils.isEmpty(step.getUrl())) {
            Uri intentUri = Uri.parse(step.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(activity.getApplicationContext().getPackageManager()) == null) {
                activity.showLongToast("您没有安装应用");
                return false;
            }
            activity.startActivity(intent);


        } else {
            // With no URL, only an image view holding a BitmapDrawable is scanned; no drawable yet,
            // or one of another type, scans nothing.
            Drawable drawable = ((ImageView) view).getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();

            RewardDetailActivity.scanQrCode(activity, b, new QrResultListener(this));
        }

        return false;
    }
}
