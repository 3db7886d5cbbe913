/*
 * Carries no data: posting the event is itself the whole message.
 */
package com.solmefen.easybrowser.event;

public class WindoswDataEvent extends BusBaseEvent {
}
