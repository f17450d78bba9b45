/*
 * Mirrors the step-1 platform field into the activity's publish bean after every edit. The before
 * and on-change hooks are left empty on purpose.
 */
package app.main.core.listener;

import android.text.Editable;

import com.peltemex.ds.reward.PublishRewardStep1Activity;
import com.peltemex.ds.view.XEditText;

/**
 * Keeps the platform the publisher types in step 1 in the publish bean.
 */
public class PublishTextChangeListener implements XEditText.OnXTextChangeListener {
    public final PublishRewardStep1Activity activity;

    public PublishTextChangeListener(PublishRewardStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each change, so the bean always holds the latest text with leading and
        // trailing spaces trimmed.
        PublishRewardStep1Activity.getPublishBean(activity).setPlatform(s.toString().trim());
    }
}
