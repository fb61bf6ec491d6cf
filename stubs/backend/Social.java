/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, groups and public channels,
 * people, profiles, follows, tags, reports, notifications, answered from the shared Store.
 */
package backend;

import com.google.gson.JsonObject;

class Social implements Area {
    private final BackendServer server;

    Social(BackendServer server) {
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
