/*
 * Routes clicks on child views of a step row on the third publishing step. The title field shows a
 * toast, while the image view records the row as the current step and then opens the image picker.
 */
package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.reward.PublishRewardStep3Activity;

public class PublishStep3ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{

    public final PublishRewardStep3Activity activity;

    public PublishStep3ChildClickListener(PublishRewardStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.et_title)
            activity.showLongToast("编辑  title ");
        else if (view.getId() == R.id.img) {
            // The current step is set before picking, because later work such as
            // UpdateStepBodyTask writes to whichever row getCurrentStep returns.
            PublishRewardStep3Activity.setCurrentStep(activity,position);
            PublishRewardStep3Activity.pickImageFor(activity);
        }
    }
}
