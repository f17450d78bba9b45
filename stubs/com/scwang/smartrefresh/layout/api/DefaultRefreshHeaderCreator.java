// A small replacement of SmartRefreshLayout 1.x, written for this app: makes the header of every
// SmartRefreshLayout that has none of its own (SmartRefreshLayout.setDefaultRefreshHeaderCreator).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
