package com.solmefen.easybrowser.event;

/**
 * Base of every EventBus event, so one onEvent(BusBaseEvent) subscriber receives them all.
 */
public class BusBaseEvent {
}
