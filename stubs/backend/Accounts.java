/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, sign-up, sign-in, the
 * caller's own profile and privacy, uploads, answered from the shared Store.
 */
package backend;

import com.google.gson.JsonObject;

class Accounts implements Area {
    private final BackendServer server;

    Accounts(BackendServer server) {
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
