// A small replacement of SmartRefreshLayout 1.x, written for this app: called when a pull-down
// is released past the header: the refresh starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
