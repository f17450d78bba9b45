package app.mine.fans;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

/**
 * Updates the header offset on every scroll event and on every scroll state change, so the header
 * stays in step with the list.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

    public final PersonalCenterNewActivity activity;

    public ScrollListener(PersonalCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
        PersonalCenterNewActivity.callUpdateQunArrows(activity);
    }

    @Override
    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
        PersonalCenterNewActivity.callUpdateQunArrows(activity);
    }
}
