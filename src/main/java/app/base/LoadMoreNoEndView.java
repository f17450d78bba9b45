/*
 * Same load-more footer contract as LoadMoreDefaultView, but it inflates my_view_load_more_no_end
 * and looks up the same three state view ids, so that layout must define them too.
 */
package app.base;

import com.peltemex.ds.R;

public class LoadMoreNoEndView extends com.chad.library.adapter.base.loadmore.LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.my_view_load_more_no_end;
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
