/*
 * Carries a show flag that is fixed by its constructor.
 */
package com.solmefen.easybrowser.event;

public class ShowDelImg extends BusBaseEvent {
    private boolean show;

    public ShowDelImg(boolean show) {
        this.show = show;
    }
}
