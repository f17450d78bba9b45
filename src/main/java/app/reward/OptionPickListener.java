/*
 * Applies the option picked in a picker to one field of the publish activity, and index chooses
 * the field.
 */
package app.reward;

import android.util.Pair;
import android.view.View;

import com.peltemex.ds.reward.PublishRewardStep2Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionPickListener implements OnOptionsSelectListener {
    public final PublishRewardStep2Activity activity;
    public final int index;
    public final List options;

    public OptionPickListener(PublishRewardStep2Activity activity, int index, List options) {
        this.activity = activity;
        this.index = index;
        this.options = options;
    }

    @Override
    public void onOptionsSelect(int optionsPosition, int i1, int i2, View view1) {
        // Only the first wheel's position is used, and the element it selects must be an
        // android.util.Pair or the cast throws ClassCastException.
        this.activity.applyOption(index, (Pair) options.get(optionsPosition));
    }
}
