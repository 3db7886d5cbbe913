package com.solmefen.easybrowser.Ui.bean;

/**
 * One feed category: name is the tab label, english the key sent as catego.
 */
public class CategorieBaen {

    private String name;
    private String english;

    public String getName() {
        return name;
    }

    public String getEnglish() {
        return english;
    }
}
