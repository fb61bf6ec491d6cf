/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, messages and their realtime
 * events: sending, sync of what was missed, receipts, answered from the shared Store.
 *
 * - SENDMESSAGE stores the message under the id the app made (a member of a stored chat only) and
 *   publishes it as an opLog Message insert: to the other members' own channels (their ids, the
 *   phone numbers the app subscribes) for a one-to-one chat, on the chat's id for the others, with
 *   the badge (1) a server counts for each receiver. The
 *   reply carries the stored message (state 1, sent); a message id already stored is answered with
 *   that message, not stored again. A forward (forwardedMessageId) takes the type, text and extra of
 *   the forwarded message, one in a chat of the caller's (else refused).
 * - RECEIVEDMESSAGE marks the caller's incoming messages received (receivedBy, as Chats keeps it;
 *   state 2) and publishes the update to their senders.
 * - SYNCV2 pages out the caller's chats, their messages (but those removed for the caller; another's
 *   with the badge it is published with) and the members (the caller too), those changed since the request's timestamp, with the time of the answer as the
 *   next timestamp. Each chat goes out as GETCHAT gives it to the caller (Chats.seenBy).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Messages implements Area {
    /** The app's server date format (DateUtil). */
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);
    private static final int ONE_TO_ONE = 1;
    private static final int SENT = 1, RECEIVED = 2;

    private final BackendServer server;

    Messages(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        switch (key) {
            case "SENDMESSAGE":
                return send(request, caller);
            case "RECEIVEDMESSAGE":
                return received(request, caller);
            case "SYNCV2":
                return sync(request, caller);
            default:
                return null;
        }
    }

    private JsonObject send(JsonObject request, String caller) {
        String chatId = field(request, "chatId");
        JsonObject chat = chatId == null ? null : server.store.chats.get(chatId);
        if (caller == null || chat == null || !members(chat).contains(caller)) return failure(1);
        String messageId = field(request, "messageId");
        for (JsonObject sent : snapshot()) { // sent again (the app resends at start): taken once
            if (BackendServer.string(sent, "messageId", "").equals(messageId)) return sent(sent);
        }
        String now = date(System.currentTimeMillis());
        JsonObject message = new JsonObject();
        message.addProperty("messageId", messageId == null || messageId.isEmpty() ? server.store.newId() : messageId);
        message.addProperty("chatId", chatId);
        message.addProperty("sender", caller);
        message.addProperty("type", number(field(request, "type"), 1));
        message.addProperty("text", field(request, "text"));
        message.addProperty("state", SENT);
        message.addProperty("status", 1);
        message.addProperty("destroySeconds", number(field(request, "destroySeconds"), -1));
        message.addProperty("uncoverCost", number(field(request, "uncoverCost"), 0));
        message.addProperty("repliedMessageId", field(request, "repliedMessageId"));
        message.addProperty("forwardedMessageId", field(request, "forwardedMessageId"));
        JsonObject sender = server.store.user(caller);
        if (sender != null) {
            message.addProperty("senderScreenName", BackendServer.string(sender, "name", BackendServer.string(sender, "userName", "")));
            message.addProperty("internationalFormat", BackendServer.string(sender, "internationalFormat", null));
        }
        JsonObject extra = extra(request);
        if (extra.size() > 0) message.add("extra", extra);
        String forwarded = field(request, "forwardedMessageId");
        if (forwarded != null && !forwarded.isEmpty()) {
            JsonObject original = visible(forwarded, caller);
            if (original == null) return failure(1);
            for (String name : new String[] {"type", "text", "extra"}) {
                if (original.has(name)) message.add(name, original.get(name).deepCopy());
            }
        }
        message.addProperty("dateCreated", now);
        message.addProperty("dateUpdated", now);
        server.store.messages.add(message);
        chat.addProperty("lastMessageId", BackendServer.string(message, "messageId", null));
        chat.addProperty("dateUpdated", now);

        publish(chat, message, "i", caller);
        return sent(message);
    }

    /** The stored message [messageId] in a chat [caller] is a member of, or null. */
    private JsonObject visible(String messageId, String caller) {
        for (JsonObject message : snapshot()) {
            if (!BackendServer.string(message, "messageId", "").equals(messageId)) continue;
            JsonObject chat = server.store.chats.get(BackendServer.string(message, "chatId", ""));
            return chat != null && members(chat).contains(caller) ? message : null;
        }
        return null;
    }

    private static JsonObject sent(JsonObject message) {
        JsonObject reply = BackendServer.ok();
        reply.addProperty("errorCode", 0);
        reply.add("value", message.deepCopy());
        return reply;
    }

    private JsonObject received(JsonObject request, String caller) {
        if (caller == null) return failure(1);
        Set<String> ids = new LinkedHashSet<>();
        JsonElement list = request.get("messagesId");
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
        for (JsonObject message : snapshot()) {
            if (!ids.contains(BackendServer.string(message, "messageId", ""))) continue;
            String sender = BackendServer.string(message, "sender", "");
            JsonObject chat = server.store.chats.get(BackendServer.string(message, "chatId", ""));
            if (sender.equals(caller) || chat == null || !members(chat).contains(caller)) continue;
            if (!message.has("receivedBy")) message.add("receivedBy", new JsonObject());
            if (message.getAsJsonObject("receivedBy").has(caller)) continue;
            String now = date(System.currentTimeMillis());
            message.getAsJsonObject("receivedBy").addProperty(caller, now);
            if (message.get("state").getAsInt() < RECEIVED) message.addProperty("state", RECEIVED);
            message.addProperty("dateUpdated", now);
            server.realtime.publish(sender, opLog(chat, message, "u", caller));
        }
        JsonObject reply = BackendServer.ok();
        reply.addProperty("errorCode", 0);
        return reply;
    }

    private JsonObject sync(JsonObject request, String caller) {
        if (caller == null) return failure(1);
        String now = date(System.currentTimeMillis());
        Instant since = instant(BackendServer.string(request, "timestamp", null));
        int size = (int) number(BackendServer.string(request, "pageSize", null), 200);
        int page = (int) number(BackendServer.string(request, "pageNum", null), 0);
        Set<String> types = new LinkedHashSet<>();
        JsonElement asked = request.get("types");
        if (asked != null && asked.isJsonArray()) asked.getAsJsonArray().forEach(t -> types.add(t.getAsString()));

        List<JsonObject> chats = new ArrayList<>();
        Set<String> chatIds = new LinkedHashSet<>();
        Set<String> others = new LinkedHashSet<>();
        for (Map.Entry<String, JsonObject> entry : server.store.chats.entrySet()) {
            List<String> members = members(entry.getValue());
            if (!members.contains(caller)) continue;
            chatIds.add(entry.getKey());
            others.addAll(members);
            if (changed(entry.getValue(), since)) chats.add(new Chats(server).seenBy(entry.getValue(), caller)); // as GETCHAT gives it
        }
        others.add(caller); // the app keeps its own user among the users it stores
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : snapshot()) {
            JsonElement removedFor = message.get("removedFor");
            if (removedFor != null && removedFor.isJsonArray() && removedFor.getAsJsonArray().contains(new JsonPrimitive(caller))) continue;
            if (!chatIds.contains(BackendServer.string(message, "chatId", "")) || !changed(message, since)) continue;
            JsonObject poll = Chats.pollOf(message); // a synced poll goes out as GETACTIVEPOLL gives it: an object, as the sync parses it
            if (poll != null) (message = message.deepCopy()).getAsJsonObject("extra").add("poll", poll);
            if (!caller.equals(BackendServer.string(message, "sender", ""))) (message = message.deepCopy()).addProperty("badge", 1); // as publish sends it to a receiver
            messages.add(message);
        }
        List<JsonObject> users = new ArrayList<>();
        for (String id : others) {
            JsonObject user = server.store.user(id);
            if (user != null && changed(user, since)) users.add(user);
        }

        JsonObject output = new JsonObject();
        output.addProperty("lastUpdate", now);
        if (types.contains("0")) output.add("users", page(users, page, size));
        if (types.contains("1")) output.add("chats", page(chats, page, size));
        if (types.contains("2")) output.add("messages", page(messages, page, size));
        JsonObject reply = BackendServer.ok();
        reply.addProperty("errorCode", 0);
        reply.add("value", output);
        return reply;
    }

    /** Publishes a message's opLog entry where the chat's members listen, as one unread for each (badge 1: the app moves the chat up). */
    private void publish(JsonObject chat, JsonObject message, String op, String caller) {
        JsonObject document = message.deepCopy();
        document.addProperty("badge", 1);
        JsonObject payload = opLog(chat, document, op, caller);
        if (number(BackendServer.string(chat, "type", null), 0) == ONE_TO_ONE) {
            for (String member : members(chat)) {
                if (!member.equals(caller)) server.realtime.publish(member, payload);
            }
        } else {
            server.realtime.publish(BackendServer.string(chat, "id", BackendServer.string(message, "chatId", "")), payload);
        }
    }

    /**
     * {"value": {"opLog": [{"ns": "Message", "op", "q": {"id"}, "o": document}], "lastModified", "userId"}},
     * the document being the message with its id also under "id" and the chat's type.
     */
    static JsonObject opLog(JsonObject chat, JsonObject message, String op, String caller) {
        JsonObject o = message.deepCopy();
        for (String kept : new String[]{"reactions", "viewedBy", "destroyedBy", "receivedBy"}) o.remove(kept);
        o.addProperty("id", BackendServer.string(message, "messageId", null));
        o.addProperty("chatType", number(BackendServer.string(chat, "type", null), 0));
        if (message.has("forwardedMessageId")) o.add("forwardMessageId", message.get("forwardedMessageId"));
        JsonObject q = new JsonObject();
        q.addProperty("id", BackendServer.string(message, "messageId", null));
        JsonObject entry = new JsonObject();
        entry.addProperty("ns", "Message");
        entry.addProperty("op", op);
        entry.add("q", q);
        entry.add("o", o);
        entry.addProperty("ts", System.currentTimeMillis());
        JsonArray log = new JsonArray();
        log.add(entry);
        JsonObject value = new JsonObject();
        value.add("opLog", log);
        value.addProperty("lastModified", BackendServer.string(message, "dateUpdated", null));
        value.addProperty("userId", caller);
        JsonObject payload = new JsonObject();
        payload.add("value", value);
        return payload;
    }

    /** The member ids of a stored chat (its "phones"). */
    static List<String> members(JsonObject chat) {
        List<String> members = new ArrayList<>();
        JsonElement phones = chat.get("phones");
        if (phones != null && phones.isJsonArray()) phones.getAsJsonArray().forEach(p -> members.add(p.getAsString()));
        return members;
    }

    /** A date in the app's server format. */
    static String date(long millis) {
        return DATE.format(Instant.ofEpochMilli(millis));
    }

    private List<JsonObject> snapshot() {
        synchronized (server.store.messages) {
            return new ArrayList<>(server.store.messages);
        }
    }

    /** A record without a date counts as changed. */
    private static boolean changed(JsonObject record, Instant since) {
        String date = BackendServer.string(record, "dateUpdated", null);
        return date == null || !instant(date).isBefore(since);
    }

    private static Instant instant(String date) {
        try {
            return date == null ? Instant.EPOCH : Instant.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(date));
        } catch (RuntimeException notADate) {
            return Instant.EPOCH;
        }
    }

    private static JsonArray page(List<JsonObject> records, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(records.size(), (page + 1) * size); i++) out.add(records.get(i).deepCopy());
        return out;
    }

    /** The message's extra without its empty entries (the app sends absent ones as null or "null"). */
    private static JsonObject extra(JsonObject request) {
        JsonObject extra = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            if (!entry.getKey().equalsIgnoreCase("extra") || !entry.getValue().isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> item : entry.getValue().getAsJsonObject().entrySet()) {
                JsonElement value = item.getValue();
                if (value.isJsonNull() || value.isJsonPrimitive() && value.getAsString().equals("null")) continue;
                extra.add(item.getKey(), value);
            }
        }
        return extra;
    }

    /** A request field by name in either spelling the app sends (Retrofit "ChatId", loopj "chatId"). */
    private static String field(JsonObject request, String name) {
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && entry.getValue().isJsonPrimitive()) {
                return entry.getValue().getAsString();
            }
        }
        return null;
    }

    private static long number(String text, long fallback) {
        try {
            return text == null ? fallback : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The failure reply the app's handlers read: isSuccess false with a numeric errorCode. */
    private static JsonObject failure(int errorCode) {
        JsonObject reply = BackendServer.refused();
        reply.addProperty("errorCode", errorCode);
        return reply;
    }
}
