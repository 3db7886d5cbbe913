/*
 * Empty base type that every bean passed through MainModelImpl.request must extend.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

public class MainData {
}
