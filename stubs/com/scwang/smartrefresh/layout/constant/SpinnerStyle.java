// A small replacement of SmartRefreshLayout 1.x, written for this app: how a header moves;
// Translate (the header slides down with the content) is the one this replacement draws.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
