/*
 * Handles taps on child views of a task step row on the reward detail screen. The image opens a
 * viewer for the step body unless the step type is "3", and the delete button puts a step that has
 * an image back into the add state. The add button checks the task's help status, then opens a
 * single-image picker whose result StepImageCallback stores directly on the step.
 */
package app.reward;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.reward.RewardDetailActivity;

import app.common.media.ImagePicker;

public class RewardDetail1ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final RewardDetailActivity activity;

    public RewardDetail1ChildClickListener(RewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // The step is read from the adapter's own data by position, so the position must still be
        // valid when the click arrives.
        TaskStepBean step = (TaskStepBean) adapter.getData().get(position);
        switch (view.getId()) {
            // Steps of type "3" open no viewer on a tap; they are the steps the long-click
            // listener acts on.
            case R.id.img:
                if ("3".equals(step.getType()))
                    return;
                RewardDetailActivity.getImageLoader(activity).apply(RewardDetailActivity.getImageHelper(activity).bindImageView((ImageView) view, step.getBody())).show();
                break;
            case R.id.delete_img:
                // Delete does nothing while the add button is showing, because no image is
                // attached then.
                if (step.isShowAdd())
                    break;
                step.setShowAdd(true);
                step.setUrl("");
                step.setLocalImgPath("");
                adapter.notifyItemChanged(position);
                break;

            case R.id.add_img:
                if (step.isShowAdd()) {// 图片是否存在
                    //判断是否报名
                    if ("0".equals(RewardDetailActivity.getTaskInfo(activity).getHelp_info().getStatus())) {
                        activity.showLongToast("请先报名");
                        return;
                    }

                    //判断是否结束
                    if ("3".equals(RewardDetailActivity.getTaskInfo(activity).getHelp_info().getStatus())) {
                        activity.showLongToast("已经审核完毕，无需上传截图");
                        return;
                    }

                    // Reached only while the add button shows and the help status is neither "0"
                    // nor "3"; one image is requested.
                    ImagePicker.pickImage(activity, 1, false, new StepImageCallback(this, step, adapter, position));
                }
                break;
        }
    }
}
