package com.solmefen.easybrowser.Ui.mvp.windows;

import com.brirator.aaa.BaseModel;

/**
 * Empty model contract for the windows screen, extending only BaseModel.
 */
public interface WindowsModel extends BaseModel {
}
