// Stand-in for the MVP base of the app's closed common module: marker type of a view that a presenter drives.
package com.brirator.mvp;

public interface BaseView {
}
