/*
 * Empty model contract for the windows screen, adding nothing to BaseModel.
 */
package com.solmefen.easybrowser.Ui.mvp.windows;

import com.brirator.mvp.BaseModel;

public interface WindowsModel extends BaseModel {
}
