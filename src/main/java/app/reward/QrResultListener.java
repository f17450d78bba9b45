/*
 * Handles the text decoded from a QR code on the reward detail screen. A link with a huolient_qid
 * query parameter loads that group's info, and any other link opens in an app that can view it. If
 * no app can view it, the raw text is shown in a long toast, and a failed decode shows its own
 * toast.
 */
package app.reward;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QrResultListener implements CodeUtils.AnalyzeCallback {
    public final RewardDetailLongClickListener owner;

    public QrResultListener(RewardDetailLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnalyzeSuccess(Bitmap bitmap, String result) {

        Uri intentUri = Uri.parse(result);
        if (intentUri != null) {
            // Only hierarchical URIs can carry query parameters; an opaque one such as mailto:x
            // skips the group lookup and goes straight to the view intent.
            String extra = intentUri.isHierarchical() ? intentUri.getQueryParameter("huolient_qid") : null;
            if (!TextUtils.isEmpty(extra)) {
                GroupMessageActivity.fetchGroupInfo(owner.activity, extra);
                return;
            }

            // If no installed activity can handle ACTION_VIEW for the URI, for example plain words
            // parsed as a relative URI, the decoded text is shown instead of starting anything.
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(owner.activity.getApplicationContext().getPackageManager()) == null) {
                owner.activity.showLongToast("解析结果:" + result);
                return;
            }
            owner.activity.startActivity(intent);
        } else
            owner.activity.showLongToast("解析结果:" + result);
    }

    @Override
    public void onAnalyzeFailed() {
        owner.activity.showLongToast("解析失败");
    }
}
