// A small replacement of SmartRefreshLayout 1.x, written for this app: called when a pull-up at
// the end of the content is released: loading more starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
