/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, messages and their realtime
 * events: sending, sync of what was missed, receipts, answered from the shared Store.
 */
package backend;

import com.google.gson.JsonObject;

class Messages implements Area {
    private final BackendServer server;

    Messages(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        switch (key) {
            default:
                return null;
        }
    }
}
