/*
 * Takes the single image picked in the gallery for one task step and passes its original path,
 * with the step and its row position, to the detail activity's uploadStepImage.
 */
package app.reward;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.reward.RewardDetailActivity;

public class ImageAddCallback extends RxBusResultDisposable<ImageRadioResultEvent> {

    public final RewardDetailChildClickListener owner;
    public final TaskStepBean step;
    public final int position;

    /**
     * The owner is used only to reach its activity, while the step and position tie the result to
     * the row that was tapped.
     */
    public ImageAddCallback(RewardDetailChildClickListener owner, TaskStepBean step, int position) {
        this.owner = owner;
        this.step = step;
        this.position = position;
    }

    @Override
    public void onEvent(ImageRadioResultEvent result) {

        RewardDetailActivity.uploadStepImage(owner.activity, result.getResult().getOriginalPath(), step, position);

    }
}
