/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, lives and recordings: feed,
 * join, live chat, comments, broadcast settings, content, answered from the shared Store.
 */
package backend;

import com.google.gson.JsonObject;

class Lives implements Area {
    private final BackendServer server;

    Lives(BackendServer server) {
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
