// A small replacement of SmartRefreshLayout 1.x, written for this app: what a header gets in
// onInitialized: access to its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
