/*
 * Text watcher for a step's title field on the third publishing step that copies each available
 * text into that step's title as a String.
 */
package app.reward;

import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.reward.PublishRewardStep3Activity;

public class StepTitleListener extends PublishRewardStep3Activity.StepTextWatcher{
    public final PublishRewardStep3Activity.TaskStepAdapter editor;
    public final TaskStepBean step;

    public StepTitleListener(PublishRewardStep3Activity.TaskStepAdapter editor, TaskStepBean step) {
        this.editor = editor;
        this.step = step;
    }

    @Override
    public void onTextAvailable(String text) {
        step.setTitle("" + text);
    }
}
