// Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle: written for this app from its callers.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
