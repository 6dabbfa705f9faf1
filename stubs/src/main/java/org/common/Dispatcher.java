/*
 * Plain stand-in for the game engine's script bridge, which can't be had here. It keeps the
 * collectors by name, hands a script request (a collector name and JSON text) to that collector's
 * syncMessage with the JSON's function_type, and prints and keeps what is sent to the script.
 */
package org.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Dispatcher {
    private static final Map<String, DispatcherHandler.IScriptInfoCollector> collectors = new ConcurrentHashMap<>();
    /** Every message sent to the script, in order. */
    public static final List<String> scriptMessages = new CopyOnWriteArrayList<>();

    public static void addInfoCollector(String name, DispatcherHandler.IScriptInfoCollector collector) {
        collectors.put(name, collector);
    }

    /** A request from the script; null when no collector has that name. */
    public static String requestFromScript(String name, String json) throws JSONException {
        DispatcherHandler.IScriptInfoCollector collector = collectors.get(name);
        if (collector == null) {
            return null;
        }
        JSONObject request = new JSONObject(json);
        return collector.syncMessage(request.optString("function_type"), request);
    }

    public static void sendMessageToScript(String message) {
        System.out.println("[script] " + message);
        scriptMessages.add(message);
    }
}
