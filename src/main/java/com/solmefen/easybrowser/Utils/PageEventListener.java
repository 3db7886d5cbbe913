/*
 * Callback taking an event code, a manual flag and an integer-to-boolean state map.
 */
package com.solmefen.easybrowser.Utils;

import java.util.Map;

public interface PageEventListener {
	void onEvents(int code,boolean manual,Map<Integer,Boolean> states);
}
