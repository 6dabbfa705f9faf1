/*
 * Turns each engine callback (a command code and a parser handle) into a MessageEvent and hands it
 * to the listeners registered for that code. One shared instance keeps a concurrent map from code
 * to a copy-on-write list of listeners, so listeners can be added or removed while an event is
 * being delivered. Registration is per code, while removal takes the listener out of every code's
 * list.
 */
package com.fenberix.im.sdk.lib.event;

import com.fenberix.im.sdk.lib.model.tool.DownloadFileResp;
import com.fenberix.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.fenberix.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.fenberix.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.fenberix.im.sdk.lib.model.tool.ImUploadFileResp;
import com.fenberix.sdk.YvImSdk;
import com.fenberix.sdk.YvPacketSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the engine's answers into events and hands each to the listeners of its code.
 */
public class MessageEventSource implements YvImSdk.YvCallback {
	private static final MessageEventSource singleton = new MessageEventSource();
	private final Map<Integer, List<MessageEventListener>> listeners = new ConcurrentHashMap<>();

	public static MessageEventSource getSingleton() {
		return singleton;
	}

	/**
	 * A listener is added to a code only once; adding it again does nothing, but the same listener
	 * may sit under several codes.
	 */
	public void addLinstener(int code, MessageEventListener listener) {
		List<MessageEventListener> list = listeners.get(code);
		if (list == null) {
			list = new CopyOnWriteArrayList<>();
			listeners.put(code, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public void removeLinstener(MessageEventListener listener) {
		for (List<MessageEventListener> list : listeners.values()) {
			list.remove(listener);
		}
	}

	/**
	 * An event for a code with no listeners is dropped.
	 */
	private void notifyListeners(MessageEvent event) {
		List<MessageEventListener> list = listeners.get(event.getbCode());
		if (list != null) {
			// Iteration runs over a snapshot of the list, so a listener that removes itself during
			// delivery does not disturb the loop.
			for (MessageEventListener listener : list) {
				listener.handleMessageEvent(event);
			}
		}
	}

	/** The engine's answer; field 1 of every answer is its result. */
	@Override
	public void onCallback(int cmd, int parser) {
		Object body;
		switch (cmd) {
			// Only these five codes get a parsed body; any other code still yields an event, with
			// a null body, so listeners must check the body before casting it.
			case 102402:
				body = new ImAudioRecordResp(parser);
				break;
			case 102404:
				body = new ImAudioPlayResp(parser);
				break;
			case 102409:
				body = new ImAudioRecognizeResp(parser);
				break;
			case 102417:
				body = new ImUploadFileResp(parser);
				break;
			case 102419:
				body = new DownloadFileResp(parser);
				break;
			default:
				body = null;
		}
		// The result code is read from field 1 for every command, including those without a body
		// class.
		notifyListeners(new MessageEvent(cmd, new RespInfo(YvPacketSdk.parser_get_integer(parser, (byte) 1), body)));
	}
}
