// Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle: written for this app from its callers.
package com.brirator.refresh;

public enum SpinnerStyle {
    Translate
}
