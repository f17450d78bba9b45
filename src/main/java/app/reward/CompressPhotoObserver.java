/*
 * Takes the compressed image path for one task step, stores it on the step as its local image and
 * redraws that step's row in the activity's adapter. The subscription is handed to the activity
 * through addCallback as soon as it starts.
 */
package app.reward;

import android.util.Log;

import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.reward.RewardDetailActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CompressPhotoObserver implements Observer<String> {
    public final RewardDetailActivity activity;
    public final TaskStepBean step;
    public final int position;

    public CompressPhotoObserver(RewardDetailActivity activity, TaskStepBean step, int position) {
        this.activity = activity;
        this.step = step;
        this.position = position;
    }

    @Override
    public void onNext(String path) {
        Log.e("mamz", "after compress path:" + path);

        // The local path is set, the add button hidden and any earlier URL cleared together; this
        // is the same state the delete action resets in reverse.
        step.setLocalImgPath(path);
        step.setShowAdd(false);
        step.setUrl("");
        RewardDetailActivity.getAdapter(activity).notifyItemChanged(position);
    }

    @Override
    public void onError(Throwable e) {

        // Failures are only logged, so the step keeps its previous image state and its row is not
        // redrawn.
        e.printStackTrace();
        Log.e("mamz", "compressPhoto---onError:" + e.toString());

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addCallback(d);
    }
}
