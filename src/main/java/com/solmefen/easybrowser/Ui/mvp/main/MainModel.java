package com.solmefen.easybrowser.Ui.mvp.main;

import com.brirator.aaa.BaseModel;

/**
 * Model contract for the main screen, adding nothing to BaseModel.
 */
public interface MainModel extends BaseModel {
}
