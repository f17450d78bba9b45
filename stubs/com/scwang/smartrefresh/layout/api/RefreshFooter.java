// A small replacement of SmartRefreshLayout 1.x, written for this app: the footer type of the
// multi-purpose listener's footer callbacks. This replacement draws no footer view (a pull-up just
// offsets the content), so it never calls them.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
