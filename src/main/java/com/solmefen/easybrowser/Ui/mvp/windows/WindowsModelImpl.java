/*
 * Empty WindowsModel implementation, created by WindowsPresenter for its base class.
 */
package com.solmefen.easybrowser.Ui.mvp.windows;

public class WindowsModelImpl implements WindowsModel {
}
