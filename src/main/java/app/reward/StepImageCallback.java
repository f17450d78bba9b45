/*
 * Stores the image picked for one task step directly on the step as a local path and redraws that
 * row through the adapter it was given, without compressing or uploading it.
 */
package app.reward;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.TaskStepBean;

public class StepImageCallback extends RxBusResultDisposable<ImageRadioResultEvent> {

    public final RewardDetail1ChildClickListener owner;
    public final TaskStepBean step;
    public final BaseQuickAdapter adapter;
    public final int position;

    public StepImageCallback(RewardDetail1ChildClickListener owner, TaskStepBean step, BaseQuickAdapter adapter, int position) {
        this.owner = owner;
        this.step = step;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onEvent(ImageRadioResultEvent result) {

        // This is the same state change as CompressPhotoObserver: the local path is set, the add
        // button hidden and any earlier URL cleared, all three of which the delete action
        // reverses.
        step.setLocalImgPath(result.getResult().getOriginalPath());
        step.setShowAdd(false);
        step.setUrl("");
        adapter.notifyItemChanged(position);

    }
}
