/* Plain stand-in for the game engine's script bridge (see Dispatcher). */
package org.common;

import org.json.JSONObject;

public class DispatcherHandler {
    /** Takes the script's requests for one name. */
    public interface IScriptInfoCollector {
        String syncMessage(String functionType, JSONObject json);
    }
}
