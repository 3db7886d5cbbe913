/*
 * Carries the fragment id given to its constructor.
 */
package com.solmefen.easybrowser.event;

public class FragmentEvent extends BusBaseEvent {
    private String fragmentId;

    public FragmentEvent(String fragmentId) {
        this.fragmentId = fragmentId;
    }
}
