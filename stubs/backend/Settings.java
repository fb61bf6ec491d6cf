/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, the account settings: number
 * change, account deletion, chat backup, notification settings, support e-mail, answered from the
 * shared Store.
 */
package backend;

import com.google.gson.JsonObject;

class Settings implements Area {
    private final BackendServer server;

    Settings(BackendServer server) {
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
