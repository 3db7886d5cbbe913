/*
 * Carries a list of CategorieBaen through a getter and setter. The list stays null until setData
 * is called.
 */
package com.solmefen.easybrowser.event;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;

import java.util.List;

public class EditLabelEvent extends BusBaseEvent {
    private List<CategorieBaen> data;

    public List<CategorieBaen> getData() {
        return data;
    }

    public void setData(List<CategorieBaen> data) {
        this.data = data;
    }
}
