/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, credits, gifts, purchases,
 * redemptions, donations, calls and the agent programme, answered from the shared Store.
 */
package backend;

import com.google.gson.JsonObject;

class Money implements Area {
    private final BackendServer server;

    Money(BackendServer server) {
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
