/*
 * Keeps the bean's describe field in step with the text reported by the description watcher.
 */
package app.reward;

import com.peltemex.ds.reward.PublishRewardStep2Activity;

public class DescribeInputListener extends PublishRewardStep2Activity.SimpleTextWatcher {
    public final PublishRewardStep2Activity activity;

    public DescribeInputListener(PublishRewardStep2Activity activity) {
        // This qualified super call binds the inner SimpleTextWatcher to this activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onTextAvailable(String text) {
        //将文本框中的文字保存在model改变中
        PublishRewardStep2Activity.getBean(activity).setDescribe(text);
    }

}
