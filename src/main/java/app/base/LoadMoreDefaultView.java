/*
 * Load-more footer for the com.chad.library adapter. It supplies the my_view_load_more layout and
 * the ids of its loading, load-failed and load-ended views, all of which must exist in that
 * layout.
 */
package app.base;

import com.peltemex.ds.R;

public class LoadMoreDefaultView extends com.chad.library.adapter.base.loadmore.LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.my_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return com.peltemex.ds.R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
