/*
 * Part of the backend stand-in (see BackendServer): its one in-memory store, shared by the areas.
 * Plain records, as JSON objects in the shapes the replies take; it starts empty except for the
 * catalogues of catalogue.json (what a server holds for everyone: gifts, products, reasons ...).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    /** Users by id: the "phone" field the app sends once signed up. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Token (the Authorization header) -> user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** User id -> the auth secret that AUTH swaps for a new token. */
    public final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** Phone number (digits) or e-mail -> the id VERIFYNUMBER gave it. */
    public final Map<String, String> ids = new ConcurrentHashMap<>();
    /** User id -> the sign-up code made for it, until VERIFYCODE2 takes it. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** User id -> credit balance; starts at zero. */
    public final Map<String, Long> credits = new ConcurrentHashMap<>();
    /** Chats and groups by id. */
    public final Map<String, JsonObject> chats = new ConcurrentHashMap<>();
    /** Messages in the order they were stored. */
    public final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    /** Lives and recordings by id. */
    public final Map<String, JsonObject> lives = new ConcurrentHashMap<>();
    /** Upload path (as GETUPLOADPATH hands it, without its query) -> the signature a PUT must carry. */
    public final Map<String, String> uploads = new ConcurrentHashMap<>();
    /** Uploaded files by their path on this server. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The catalogues of catalogue.json. */
    public final JsonObject catalogue = loadCatalogue();

    private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    /** A new id, unique in this run. */
    public String newId() {
        return Long.toString(lastId.incrementAndGet());
    }

    /** The user record of an id, or null. */
    public JsonObject user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The id of the user whose name (userName) this is, or null. */
    public String userNamed(String userName) {
        for (JsonObject user : users.values()) {
            if (userName.equalsIgnoreCase(BackendServer.string(user, "userName", ""))) return BackendServer.string(user, "id", null);
        }
        return null;
    }

    private static JsonObject loadCatalogue() {
        try (InputStream in = Store.class.getResourceAsStream("catalogue.json")) {
            if (in == null) return new JsonObject();
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
