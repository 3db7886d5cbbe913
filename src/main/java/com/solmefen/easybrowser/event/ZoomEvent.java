/*
 * Carries a matchParent flag, fixed at construction and read with isMatchParent.
 */
package com.solmefen.easybrowser.event;

public class ZoomEvent extends BusBaseEvent {
    private boolean matchParent;

    public ZoomEvent(boolean matchParent) {
        this.matchParent = matchParent;
    }

    public boolean isMatchParent() {
        return matchParent;
    }
}
