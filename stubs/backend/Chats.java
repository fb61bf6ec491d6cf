/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, chats and messages,
 * reactions, polls, mute and block, message requests, answered from the shared Store.
 */
package backend;

import com.google.gson.JsonObject;

class Chats implements Area {
    private final BackendServer server;

    Chats(BackendServer server) {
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
