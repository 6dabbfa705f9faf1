/*
 * Callback for each engine answer under a code it registered for.
 */
package com.fenberix.im.sdk.lib.event;

public interface MessageEventListener {
	void handleMessageEvent(MessageEvent event);
}
