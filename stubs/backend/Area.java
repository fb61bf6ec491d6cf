/*
 * Part of the backend stand-in (see BackendServer): one area's endpoint keys. BackendServer hands
 * each call to its areas in turn; the first that knows the key answers it.
 */
package backend;

import com.google.gson.JsonObject;

interface Area {
    /**
     * The reply to one call, in the shape its caller parses, or null when the key is not this
     * area's. caller is the id of the user whose token came in the Authorization header, or null
     * when none came.
     */
    JsonObject answer(String key, JsonObject request, String caller);
}
