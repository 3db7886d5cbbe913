/*
 * Carries the fragment id given to its constructor.
 */
package com.solmefen.easybrowser.event;

public class DeleteFragEvent extends BusBaseEvent {
    private String fragmentId;

    public DeleteFragEvent(String fragmentId) {
        this.fragmentId = fragmentId;
    }
}
