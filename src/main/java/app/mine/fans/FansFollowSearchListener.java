package app.mine.fans;

import com.peltemex.ds.mine.personalcenter.FansFollowSearchActivity;
import com.peltemex.ds.view.CommonSearchBar;

public class FansFollowSearchListener implements CommonSearchBar.SearchListener {

    public final FansFollowSearchActivity activity;

    public FansFollowSearchListener(FansFollowSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        // The keyword is stored before loadData runs, so the new load uses it.
        FansFollowSearchActivity.setKeyword(activity, keyword);
        activity.loadData(true);
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onCancel() {
        FansFollowSearchActivity.requestKeyboardTask(activity, FansFollowSearchActivity.getSearchBar(activity));
        activity.finish();
    }
}
