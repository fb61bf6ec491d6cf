/*
 * Part of the backend stand-in (see BackendServer): its one in-memory store, shared by the areas.
 * Plain records, as JSON objects in the shapes the replies take; it starts empty except for the
 * catalogues of catalogue.json (what a server holds for everyone: gifts, products, reasons ...)
 * and the support account (Accounts), once a chat with it is asked.
 */
package backend;

import com.google.gson.JsonArray;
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
import java.util.Set;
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
    /** Account settings (Settings): user id -> the new number (digits) of a number change whose code is not yet checked. */
    public final Map<String, String> numberChanges = new ConcurrentHashMap<>();
    /** User id -> the chat-backup code the user set. */
    public final Map<String, String> backupCodes = new ConcurrentHashMap<>();
    /** The support mails sent (SENDEMAIL), in order. */
    public final List<JsonObject> supportMails = Collections.synchronizedList(new ArrayList<>());
    /** Of the lives (Lives): chat lines by live id, viewers and kicked users by live id, the payments made
     *  in lives, pay-to-view by "liveId/payer", broadcast settings, comment blocks (by blocker) and media
     *  items by user id, comments by id, reactions by "commentOrLiveId/user". */
    public final Map<String, JsonArray> liveMessages = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> liveViewers = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> liveKicked = new ConcurrentHashMap<>();
    public final List<JsonObject> livePayments = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, JsonObject> payedToView = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> liveSettings = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> commentBlocks = new ConcurrentHashMap<>();
    public final Map<String, JsonArray> mediaItems = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> comments = new ConcurrentHashMap<>();
    public final Map<String, String> commentReactions = new ConcurrentHashMap<>();
    /** User id -> the user's in-app notifications, newest first (Social). */
    public final Map<String, List<JsonObject>> notifications = new ConcurrentHashMap<>();
    /** Reports received, each the request with its reporter (Social). */
    public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** The catalogues of catalogue.json. */
    public final JsonObject catalogue = loadCatalogue();

    // Money part (Money.java): what credits, payments and documents leave behind.
    /** User id -> credits received from others (tips, gifts, paid calls), redeemable until redeemed. */
    public final Map<String, Long> received = new ConcurrentHashMap<>();
    /** Credit transactions in order, each under its "owner" (the user whose list shows it). */
    public final List<JsonObject> creditLogs = Collections.synchronizedList(new ArrayList<>());
    /** Documents users sent (identity, agent application, parent request, charity), each with its "owner". */
    public final List<JsonObject> documents = Collections.synchronizedList(new ArrayList<>());

    /**
     * Moves credits from one user's balance to another's, as a tip, gift or paid call does; the
     * receiver can redeem them. False (and nothing moves) when the balance doesn't cover it.
     */
    public synchronized boolean transfer(String from, String to, long amount) {
        long balance = credits.getOrDefault(from, 0L);
        if (amount <= 0 || balance < amount) return false;
        credits.put(from, balance - amount);
        credits.merge(to, amount, Long::sum);
        received.merge(to, amount, Long::sum);
        return true;
    }

    private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    /** A new id, unique in this run. */
    public String newId() {
        return Long.toString(lastId.incrementAndGet());
    }

    /** The user record of an id, or null. */
    public JsonObject user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The notifications of a user, made empty on first use. */
    public List<JsonObject> notifications(String id) {
        return notifications.computeIfAbsent(id, u -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The id of the user whose name (userName, with or without a leading "@") this is, or null. */
    public String userNamed(String userName) {
        for (JsonObject user : users.values()) {
            if (userName.replaceFirst("^@", "").equalsIgnoreCase(BackendServer.string(user, "userName", ""))) return BackendServer.string(user, "id", null);
        }
        return null;
    }

    /** Moves a user whose number-change code was checked to the new number; no-op without a change. */
    public void changeNumber(String id) {
        String phone = numberChanges.remove(id);
        if (phone == null || user(id) == null) return;
        ids.entrySet().removeIf(entry -> entry.getValue().equals(id) && entry.getKey().matches("[0-9]+"));
        ids.put(phone, id);
        user(id).addProperty("internationalFormat", "+" + phone);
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
