/*
 * Click listener that closes the given activity by calling finish() on each click; the header view
 * passed in is stored alongside it but not read when clicking.
 */
package app.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.peltemex.ds.baseview.MyHeaderView;

public class ActivityFinishClickListener implements View.OnClickListener {
    public final MyHeaderView header;
    public final AppCompatActivity activity;

    public ActivityFinishClickListener(MyHeaderView header, AppCompatActivity activity) {
        this.header = header;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
