/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, chats and messages,
 * reactions, polls, mute and block, message requests, answered from the shared Store.
 *
 * Chats are stored as the app's Chat JSON (id, type, name, owner, phones, admins, blocked, mute,
 * messageRequest ...); messages as the app's Message JSON, which this area adds to: reactions
 * (phone -> type), viewedBy and destroyedBy (phone -> date), removedFor and payers (phones). What
 * changes is published as the parser reads it, {value:{opLog:[{ns, op, q:{id}, o}]}}, on each
 * member's own channel (one-to-one chats) or on the group's channel.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class Chats implements Area {
    private final BackendServer server;

    Chats(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        switch (key) {
            case "GETCHAT": return getChat(request, caller);
            case "CREATECHAT": return createChat(request, caller);
            case "UPDATECHAT": return updateChat(request, caller);
            case "REMOVECHAT": return removeChat(request, caller);
            case "VIEWCHAT": return viewChat(request, caller);
            case "SETLASTSEEN": return setLastSeen(request, caller);
            case "MUTE": return mute(request, caller);
            case "FINDUSER": return findUser(request, caller);
            case "ADDREACTION": return addReaction(request, caller);
            case "GETREACTIONINFO": return reactionInfo(request, caller);
            case "GETMESSAGEINFO": return messageInfo(request, caller);
            case "DELETEMESSAGE": return deleteMessages(request, caller);
            case "DESTROYMESSAGE": return destroyMessage(request, caller);
            case "POLL": case "POLLANSWER": case "POLLREMINDER": return poll(key, request, caller);
            case "GETACTIVEPOLL": return activePoll(request, caller);
            case "BLOCKUSER": case "UNBLOCKUSER": return block(key.equals("BLOCKUSER"), request, caller);
            case "GETBLOCKEDUSERS": return blockedUsers(caller);
            case "SENDMESSAGEREQUEST": return sendMessageRequest(request, caller);
            case "TAKEACTIONONMESSAGEREQUEST": return takeAction(request, caller);
            case "GETCHATORMESSAGETRUFFLES": return truffles(request, caller);
            default:
                return null;
        }
    }

    // ── Chats ────────────────────────────────────────────────────────────────

    /** The chat itself is the reply (the callers parse it as a Chat), as the caller sees it; anyone sees an open public group, and one who left a group sees it as it now stands. */
    private JsonObject getChat(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        JsonObject open = server.store.chats.get(BackendServer.string(request, "chatId", ""));
        if (chat == null && caller != null && open != null && (openPublic(open) || strings(open.getAsJsonArray("left")).contains(caller))) chat = open;
        if (chat == null) return BackendServer.refused();
        JsonObject reply = seenBy(chat, caller);
        reply.addProperty("isSuccess", true);
        return reply;
    }

    /** The one-to-one chat of the caller and WithPhone, made when there is none yet. */
    private JsonObject createChat(JsonObject request, String caller) {
        String other = BackendServer.string(request, "WithPhone", BackendServer.string(request, "withPhone", ""));
        if (other.equals(Accounts.SUPPORT)) server.accounts.support();
        if (caller == null || other.equals(caller) || server.store.user(other) == null) return failure(1);
        JsonObject chat = null;
        for (JsonObject c : server.store.chats.values()) {
            if (c.get("type").getAsInt() == 1 && phones(c).contains(caller) && phones(c).contains(other)) chat = c;
        }
        if (chat == null) {
            chat = new JsonObject();
            chat.addProperty("id", server.store.newId());
            chat.addProperty("type", 1);
            chat.addProperty("owner", caller);
            chat.addProperty("status", 1);
            chat.addProperty("mute", "0");
            chat.addProperty("dateCreated", now());
            chat.addProperty("dateUpdated", now());
            JsonArray phones = new JsonArray();
            phones.add(caller);
            phones.add(other);
            chat.add("phones", phones);
            chat.add("admins", new JsonArray());
            chat.add("blocked", new JsonArray());
            server.store.chats.put(chat.get("id").getAsString(), chat);
            publishChat(chat, "i");
        }
        JsonObject reply = ok();
        reply.add("value", seenBy(chat, caller));
        return reply;
    }

    /**
     * Keeps the settings a member's update sends (name, description, public or private, history
     * shown, approval required), or notes a pay-per-minute call; the members stay as they are.
     */
    private JsonObject updateChat(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        if (chat == null) return BackendServer.refused();
        JsonObject sent = request.has("chat") && request.get("chat").isJsonObject() ? request.getAsJsonObject("chat") : request;
        for (String field : new String[]{"name", "description", "hadPPMCall", "type", "historyVisible", "isApprovalRequired"}) {
            if (sent.has(field)) chat.add(field, sent.get(field).deepCopy());
        }
        publishChat(chat, "u");
        JsonObject reply = seenBy(chat, caller);
        reply.addProperty("isSuccess", true);
        reply.addProperty("errorCode", 0);
        return reply;
    }

    /** The caller leaves the chat; with close a one-to-one chat is closed for both. */
    private JsonObject removeChat(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        if (chat == null) return BackendServer.refused();
        if (request.has("close") && request.get("close").getAsBoolean()) chat.addProperty("status", 2);
        else remove(chat.getAsJsonArray("phones"), caller);
        publishChat(chat, "u");
        return ok();
    }

    /** The caller's messages-viewed receipt: other people's messages of the chat turn viewed. */
    private JsonObject viewChat(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        if (chat == null) return BackendServer.refused();
        for (JsonObject message : messagesOf(chat)) {
            if (caller.equals(string(message, "sender")) || seen(message, "viewedBy").has(caller)) continue;
            seen(message, "viewedBy").addProperty(caller, now());
            countReceipts(message); // its state stays: a state of 3 tells the apps to clear the chat
            publishMessage(chat, message, "u");
        }
        return ok();
    }

    private JsonObject setLastSeen(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        if (chat == null) return BackendServer.refused();
        seen(chat, "lastSeenBy").addProperty(caller, now());
        return ok();
    }

    /** Mute is the caller's own: kept per member and given back in their GETCHAT. */
    private JsonObject mute(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        if (chat == null) return BackendServer.refused();
        String minutes = BackendServer.string(request, "mute", "0");
        seen(chat, "mutedBy").addProperty(caller, minutes);
        return ok();
    }

    /** Users whose name or number holds the text, the caller left out. */
    private JsonObject findUser(JsonObject request, String caller) {
        String text = BackendServer.string(request, "textKey", "").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        if (!text.isEmpty()) {
            for (JsonObject user : server.store.users.values()) {
                String phone = string(user, "phoneNumber");
                if (phone.equals(caller)) continue;
                if (string(user, "name").toLowerCase(Locale.ROOT).contains(text) || phone.contains(text)) found.add(card(phone));
            }
        }
        JsonObject reply = ok();
        reply.add("value", found);
        return reply;
    }

    // ── Messages ─────────────────────────────────────────────────────────────

    /** One reaction per member and message, or per caller on an open public group's post, which anyone reads (getChat); the counters go to the chat's members. */
    private JsonObject addReaction(JsonObject request, String caller) {
        String messageId = BackendServer.string(request, "messageId", "");
        JsonObject message = memberMessage(messageId, caller), chat = server.store.chats.get(BackendServer.string(request, "chatId", ""));
        if (message == null && caller != null && chat != null && openPublic(chat))
            for (JsonObject post : messagesOf(chat)) if (messageId.equals(string(post, "messageId"))) message = post;
        if (message == null || !request.has("type")) return BackendServer.refused();
        int type = request.get("type").getAsInt();
        if (type < 0 || type > 5) return BackendServer.refused();
        if (type == 0) seen(message, "reactions").remove(caller); // 0 takes the caller's reaction back
        else seen(message, "reactions").addProperty(caller, type);
        JsonObject counter = new JsonObject();
        for (int i = 1; i <= 5; i++) counter.addProperty("counter_" + i, 0);
        for (String phone : seen(message, "reactions").keySet()) {
            String name = "counter_" + seen(message, "reactions").get(phone).getAsInt();
            counter.addProperty(name, counter.get(name).getAsInt() + 1);
        }
        message.add("reactionsCounter", counter); // the name the app's message and opLog models read
        publishMessage(server.store.chats.get(string(message, "chatId")), message, "u");
        return ok();
    }

    private JsonObject reactionInfo(JsonObject request, String caller) {
        JsonObject message = memberMessage(BackendServer.string(request, "messageId", ""), caller);
        if (message == null) return BackendServer.refused();
        JsonArray users = new JsonArray();
        for (String phone : seen(message, "reactions").keySet()) {
            int type = seen(message, "reactions").get(phone).getAsInt();
            int asked = request.has("reactionType") ? request.get("reactionType").getAsInt() : 0;
            if (asked != 0 && asked != type) continue; // type 0 asks for every reaction
            JsonObject row = new JsonObject();
            row.addProperty("reactionType", type);
            row.add("userObject", card(phone));
            users.add(row);
        }
        JsonObject reply = ok();
        reply.add("value", users);
        return reply;
    }

    /** Who saw, who got, who has yet to get, and who destroyed a message. */
    private JsonObject messageInfo(JsonObject request, String caller) {
        JsonObject message = memberMessage(BackendServer.string(request, "MessageId", ""), caller);
        if (message == null) return BackendServer.refused();
        JsonObject chat = server.store.chats.get(string(message, "chatId"));
        JsonArray viewers = new JsonArray(), receivers = new JsonArray(), remain = new JsonArray(), destroyers = new JsonArray();
        for (String phone : phones(chat)) {
            if (phone.equals(string(message, "sender"))) continue;
            if (seen(message, "viewedBy").has(phone)) viewers.add(receiver(phone, seen(message, "viewedBy")));
            else if (seen(message, "receivedBy").has(phone) || chat.get("type").getAsInt() == 1 && message.has("state")
                    && message.get("state").getAsInt() >= 2) receivers.add(receiver(phone, seen(message, "receivedBy")));
            else remain.add(receiver(phone, new JsonObject()));
            if (seen(message, "destroyedBy").has(phone)) destroyers.add(receiver(phone, seen(message, "destroyedBy")));
        }
        JsonObject value = new JsonObject();
        value.add("viewers", viewers);
        value.add("receivers", receivers);
        value.add("remainReceivers", remain);
        value.add("destroyers", destroyers);
        JsonObject reply = ok();
        reply.add("value", value);
        return reply;
    }

    /**
     * Deletes for everyone (the sender's own messages only) or just for the caller. The chat
     * screen sends no chatId: the chat is then the first message's.
     */
    private JsonObject deleteMessages(JsonObject request, String caller) {
        if (!request.has("messageIds")) return BackendServer.refused();
        if (request.getAsJsonArray("messageIds").isEmpty()) return clearChat(request, caller);
        JsonObject first = memberMessage(request.getAsJsonArray("messageIds").get(0).getAsString(), caller);
        JsonObject chat = request.has("chatId") ? memberChat(request, caller) : first == null ? null : server.store.chats.get(string(first, "chatId"));
        if (chat == null) return BackendServer.refused();
        boolean forAll = BackendServer.string(request, "deleteType", "1").equals("2");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : request.getAsJsonArray("messageIds")) {
            JsonObject message = memberMessage(id.getAsString(), caller);
            if (message == null || forAll && !caller.equals(string(message, "sender"))) return BackendServer.refused();
            found.add(message);
        }
        for (JsonObject message : found) {
            if (forAll) {
                server.store.messages.remove(message);
                JsonObject entry = new JsonObject();
                entry.addProperty("ns", "Message");
                entry.addProperty("op", "d");
                entry.add("q", id(string(message, "messageId")));
                publish(chat, entry);
            } else {
                if (!message.has("removedFor")) message.add("removedFor", new JsonArray());
                message.getAsJsonArray("removedFor").add(caller);
            }
        }
        return ok();
    }

    /** No ids, just for me: the clear-chat menu's request; every message of the chat goes for the caller. */
    private JsonObject clearChat(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        if (chat == null || BackendServer.string(request, "deleteType", "1").equals("2")) return BackendServer.refused();
        for (JsonObject message : messagesOf(chat)) {
            if (!message.has("removedFor")) message.add("removedFor", new JsonArray());
            if (!strings(message.getAsJsonArray("removedFor")).contains(caller)) message.getAsJsonArray("removedFor").add(caller);
        }
        return ok();
    }

    /** A timed message seen to its end by a receiver: its sender learns it was destroyed. */
    private JsonObject destroyMessage(JsonObject request, String caller) {
        JsonObject message = memberMessage(BackendServer.string(request, "messageId", ""), caller);
        if (message == null || caller.equals(string(message, "sender"))) return BackendServer.refused();
        seen(message, "destroyedBy").addProperty(caller, now());
        countReceipts(message);
        publishMessage(server.store.chats.get(string(message, "chatId")), message, "u");
        return ok();
    }

    /** The message's counters of who saw, got and destroyed it. */
    private static void countReceipts(JsonObject message) {
        JsonObject counters = new JsonObject();
        counters.addProperty("viewers", seen(message, "viewedBy").size());
        counters.addProperty("receivers", seen(message, "receivedBy").size());
        counters.addProperty("destroyers", seen(message, "destroyedBy").size());
        message.add("counters", counters);
    }

    // ── Polls ────────────────────────────────────────────────────────────────

    /** POLL closes or re-dates (its creator only), POLLANSWER records the caller's answers. */
    private JsonObject poll(String key, JsonObject request, String caller) {
        JsonObject message = memberMessage(BackendServer.string(request, "messageId", ""), caller);
        JsonObject poll = message == null ? null : pollOf(message);
        if (poll == null) return BackendServer.refused();
        JsonObject chat = server.store.chats.get(string(message, "chatId"));
        if (key.equals("POLL")) {
            if (!caller.equals(string(message, "sender"))) return BackendServer.refused();
            if (request.has("endDate")) poll.add("endDate", request.get("endDate"));
            if (request.has("close") && request.get("close").getAsBoolean()) poll.addProperty("status", 2);
        } else if (key.equals("POLLANSWER")) {
            if (poll.has("status") && poll.get("status").getAsInt() == 2 || !request.has("answers")) return BackendServer.refused();
            List<String> chosen = new ArrayList<>();
            for (JsonElement answer : request.getAsJsonArray("answers")) chosen.add(string(answer.getAsJsonObject(), "id"));
            boolean multi = poll.has("multiAnswers") && poll.get("multiAnswers").getAsBoolean();
            if (chosen.isEmpty() || chosen.size() > 1 && !multi) return BackendServer.refused();
            for (JsonElement element : poll.getAsJsonArray("answers")) {
                JsonObject answer = element.getAsJsonObject();
                if (!answer.has("responses") || !answer.get("responses").isJsonArray()) answer.add("responses", new JsonArray());
                remove(answer.getAsJsonArray("responses"), caller);
                if (chosen.contains(string(answer, "id"))) answer.getAsJsonArray("responses").add(caller);
            }
        } else {
            if (!caller.equals(string(message, "sender"))) return BackendServer.refused();
            remind(chat, message, poll);
            return ok();
        }
        message.getAsJsonObject("extra").add("poll", poll);
        publishMessage(chat, message, "u");
        return ok();
    }

    /**
     * POLLREMINDER: the poll message again, marked poll_reminder as the parser reads a new poll
     * message, on the own channel of each member who has not answered yet.
     */
    private void remind(JsonObject chat, JsonObject message, JsonObject poll) {
        List<String> answered = new ArrayList<>();
        for (JsonElement answer : poll.getAsJsonArray("answers")) {
            JsonElement responses = answer.getAsJsonObject().get("responses");
            if (responses != null && responses.isJsonArray()) answered.addAll(strings(responses.getAsJsonArray()));
        }
        JsonObject reminder = message.deepCopy();
        reminder.getAsJsonObject("extra").addProperty("poll", poll.toString());
        reminder.getAsJsonObject("extra").addProperty("poll_reminder", "1");
        String sender = string(message, "sender");
        for (String phone : phones(chat)) {
            if (!phone.equals(sender) && !answered.contains(phone)) server.realtime.publish(phone, Messages.opLog(chat, reminder, "i", sender));
        }
    }

    /** The chat's newest poll that is not closed. */
    private JsonObject activePoll(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        if (chat == null) return BackendServer.refused();
        JsonObject active = null;
        for (JsonObject message : messagesOf(chat)) {
            JsonObject poll = pollOf(message);
            if (poll != null && !(poll.has("status") && poll.get("status").getAsInt() == 2)) active = message;
        }
        JsonObject reply = ok();
        if (active != null) {
            JsonObject value = active.deepCopy(); // the message as the app parses it: its poll an object
            value.getAsJsonObject("extra").add("poll", pollOf(active));
            reply.add("value", value);
        }
        return reply;
    }

    // ── Block and message requests ───────────────────────────────────────────

    /** The caller's block list, and the blocked user in the blocked list of their chat. */
    private JsonObject block(boolean block, JsonObject request, String caller) {
        String other = BackendServer.string(request, "otherPhone", "");
        JsonObject me = server.store.user(caller);
        if (me == null || server.store.user(other) == null || other.equals(caller)) return BackendServer.refused();
        if (!me.has("myBlocks")) me.add("myBlocks", new JsonArray());
        remove(me.getAsJsonArray("myBlocks"), other);
        if (block) me.getAsJsonArray("myBlocks").add(other);
        for (JsonObject chat : server.store.chats.values()) {
            if (chat.get("type").getAsInt() != 1 || !phones(chat).contains(caller) || !phones(chat).contains(other)) continue;
            if (!chat.has("blocked")) chat.add("blocked", new JsonArray());
            remove(chat.getAsJsonArray("blocked"), other);
            if (block) chat.getAsJsonArray("blocked").add(other);
            publishChat(chat, "u");
        }
        return ok();
    }

    private JsonObject blockedUsers(String caller) {
        JsonObject me = server.store.user(caller);
        if (me == null) return BackendServer.refused();
        JsonObject value = new JsonObject();
        JsonArray blocked = new JsonArray();
        for (String phone : strings(me.getAsJsonArray("myBlocks"))) blocked.add(card(phone));
        value.add("blocked", blocked);
        JsonArray locationBlocked = new JsonArray();
        for (String phone : strings(me.getAsJsonArray("locationBlocked"))) locationBlocked.add(card(phone));
        value.add("locationBlocked", locationBlocked);
        JsonObject reply = ok();
        reply.add("value", value);
        return reply;
    }

    /** A request to chat with someone: marked on the chat as sent, unless checkOnly. */
    private JsonObject sendMessageRequest(JsonObject request, String caller) {
        String other = BackendServer.string(request, "otherPhone", "");
        JsonObject chat = memberChat(request, caller);
        if (chat == null || !phones(chat).contains(other) || other.equals(caller)) return failure(1);
        JsonObject current = chat.has("messageRequest") ? chat.getAsJsonObject("messageRequest") : null;
        if (current != null && current.get("status").getAsInt() == 1 && caller.equals(string(current, "requesterId"))) return failure(2);
        if (!(request.has("checkOnly") && request.get("checkOnly").getAsBoolean())) {
            JsonObject messageRequest = new JsonObject();
            messageRequest.addProperty("requesterId", caller);
            messageRequest.addProperty("sentTo", other);
            messageRequest.addProperty("status", 0);
            chat.add("messageRequest", messageRequest);
            publishChat(chat, "u");
        }
        return ok();
    }

    /** The receiver of a request approves (2) or declines (1) it. */
    private JsonObject takeAction(JsonObject request, String caller) {
        JsonObject chat = memberChat(request, caller);
        JsonObject current = chat != null && chat.has("messageRequest") ? chat.getAsJsonObject("messageRequest") : null;
        String status = BackendServer.string(request, "status", "");
        int code = status.equals("Approved") || status.equals("2") ? 2 : status.equals("DECLINED") || status.equals("1") ? 1 : -1;
        if (current == null || code == -1 || !caller.equals(string(current, "sentTo"))) return failure(1);
        current.addProperty("status", code);
        publishChat(chat, "u");
        return ok();
    }

    /**
     * Who paid or gifted in a chat or on a message: the payers recorded on its messages
     * (paidFor), with the messages; for a chat also the gifts and tips its members sent in it
     * (Lives' payments of the chat's area), as credit logs, their payers with what each sent
     * (additional.totalTruffles) and the totals. The logs go in the order the gifts screen asks
     * (sort: by dateCreated or by the credits, "truffles"; sortDir 1 ascending, else descending).
     */
    private JsonObject truffles(JsonObject request, String caller) {
        String messageId = BackendServer.string(request, "messageId", null);
        JsonObject one = messageId == null ? null : memberMessage(messageId, caller);
        JsonObject chat = one != null ? server.store.chats.get(string(one, "chatId")) : memberChat(request, caller);
        if (chat == null) return BackendServer.refused();
        JsonArray payingUsers = new JsonArray(), messages = new JsonArray();
        for (JsonObject message : one != null ? List.of(one) : messagesOf(chat)) {
            JsonElement payers = message.get("payers");
            if (payers == null) continue;
            for (JsonElement payer : payers.getAsJsonArray()) payingUsers.add(card(payer.getAsString()));
            messages.add(message.deepCopy());
        }
        JsonArray creditLogs = new JsonArray();
        List<JsonObject> logs = new ArrayList<>();
        Map<String, Double> sent = new LinkedHashMap<>();
        double total = 0;
        String area = chat.get("type").getAsInt() == 1 ? "4" : "5"; // CreditTrsArea.CHAT, GROUP
        if (one == null) synchronized (server.store.livePayments) {
            for (JsonObject payment : server.store.livePayments) {
                String payer = string(payment, "payer");
                if (!area.equals(string(payment, "area")) || !phones(chat).contains(payer) || !phones(chat).contains(string(payment, "receiver"))) continue;
                double amount = payment.get("amount").getAsDouble();
                JsonObject log = new JsonObject();
                for (String field : new String[]{"id", "type", "area", "dateCreated"}) log.add(field, payment.get(field));
                log.addProperty("amount", amount);
                log.addProperty("chatId", string(chat, "id"));
                JsonObject user = new JsonObject();
                user.addProperty("id", payer);
                user.addProperty("name", string(server.store.user(payer), "name"));
                log.add("user", user);
                logs.add(log);
                sent.merge(payer, amount, Double::sum);
                total += amount;
            }
        }
        if (request.has("sort")) {
            Comparator<JsonObject> order = string(request, "sort").equals("truffles")
                    ? Comparator.comparingDouble(log -> log.get("amount").getAsDouble()) : Comparator.comparing(log -> string(log, "dateCreated"));
            logs.sort(string(request, "sortDir").equals("1") ? order : order.reversed());
        }
        logs.forEach(creditLogs::add);
        for (Map.Entry<String, Double> payer : sent.entrySet()) {
            JsonObject user = card(payer.getKey());
            JsonObject additional = new JsonObject();
            additional.addProperty("totalTruffles", payer.getValue());
            user.add("additional", additional);
            payingUsers.add(user);
        }
        JsonObject value = new JsonObject();
        value.add("creditLogs", creditLogs);
        value.addProperty("totalTruffles", total);
        value.addProperty("totalGiftsTips", total);
        value.add("payingUsers", payingUsers);
        value.add("messages", messages);
        JsonObject reply = ok();
        reply.add("value", value);
        return reply;
    }

    /**
     * A covered chat message paid for (SENDMESSAGELIVE with its messageId and an uncover area,
     * Lives): the payer is kept on the message (payers) and the members are told as the parser reads
     * it, the payers' count (extra.senders, totalUncoverContentSent), the credits paid for it
     * (totalTrufflesSent) and what the payer spent (creditSpent_<phone>).
     */
    static void paidFor(BackendServer server, String messageId, String payer, long cost) {
        Chats chats = new Chats(server);
        JsonObject message = chats.memberMessage(messageId, payer);
        if (message == null) return;
        JsonArray payers = message.has("payers") ? message.getAsJsonArray("payers") : new JsonArray();
        payers.add(payer);
        message.add("payers", payers);
        JsonObject extra = message.has("extra") && message.get("extra").isJsonObject() ? message.getAsJsonObject("extra") : new JsonObject();
        extra.addProperty("senders", payers.size());
        extra.addProperty("totalUncoverContentSent", payers.size());
        extra.addProperty("totalTrufflesSent", (extra.has("totalTrufflesSent") ? extra.get("totalTrufflesSent").getAsLong() : 0) + cost);
        extra.addProperty("creditSpent_" + payer, cost);
        message.add("extra", extra);
        chats.publishMessage(server.store.chats.get(string(message, "chatId")), message, "u");
    }

    // ── Store look-ups ───────────────────────────────────────────────────────

    /** The chat named by chatId when the caller is a member of it, or null. */
    private JsonObject memberChat(JsonObject request, String caller) {
        JsonObject chat = server.store.chats.get(BackendServer.string(request, "chatId", ""));
        return chat != null && caller != null && phones(chat).contains(caller) ? chat : null;
    }

    /** An open public group, which anyone may read. */
    private static boolean openPublic(JsonObject chat) {
        return chat.get("type").getAsInt() == 5 && chat.get("status").getAsInt() != -1;
    }

    /** The message of an id when the caller is a member of its chat, or null. */
    private JsonObject memberMessage(String messageId, String caller) {
        synchronized (server.store.messages) {
            for (JsonObject message : server.store.messages) {
                if (!messageId.equals(string(message, "messageId"))) continue;
                JsonObject chat = server.store.chats.get(string(message, "chatId"));
                return chat != null && caller != null && phones(chat).contains(caller) ? message : null;
            }
        }
        return null;
    }

    private List<JsonObject> messagesOf(JsonObject chat) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.store.messages) {
            for (JsonObject message : server.store.messages) {
                if (string(chat, "id").equals(string(message, "chatId"))) list.add(message);
            }
        }
        return list;
    }

    /** The poll of a poll message, kept in extra.poll as an object or as its JSON text. */
    static JsonObject pollOf(JsonObject message) {
        JsonElement extra = message.get("extra");
        JsonElement poll = extra != null && extra.isJsonObject() ? extra.getAsJsonObject().get("poll") : null;
        if (poll == null || poll.isJsonNull()) return null;
        return poll.isJsonObject() ? poll.getAsJsonObject() : JsonParser.parseString(poll.getAsString()).getAsJsonObject();
    }

    /** A copy of the chat for one member: a one-to-one chat named after the other user (GETCHAT, SYNCV2). */
    JsonObject seenBy(JsonObject chat, String caller) {
        JsonObject copy = chat.deepCopy();
        for (String hidden : new String[]{"mutedBy", "lastSeenBy"}) copy.remove(hidden);
        // a paid call's session (Money) goes out until it ends: while the chat holds one, the app starts no other call
        if (copy.has("ppmSession") && copy.getAsJsonObject("ppmSession").has("endedTime")) copy.remove("ppmSession");
        if (seen(chat, "mutedBy").has(caller)) copy.add("mute", seen(chat, "mutedBy").get(caller));
        if (chat.get("type").getAsInt() == 1) {
            for (String phone : phones(chat)) {
                if (phone.equals(caller)) continue;
                copy.add("otherUserObject", card(phone));
                copy.addProperty("name", string(server.store.user(phone), "name"));
                String picture = string(server.store.user(phone), "picture"); // the chat's picture: the other user's photo, else the plain one
                copy.addProperty("picture", picture.isEmpty() ? string(server.store.user(phone), "altPicture") : picture);
                JsonObject detail = new JsonObject(); // the caller's own view of the chat: blocked either way or not
                List<String> blocked = strings(copy.getAsJsonArray("blocked"));
                detail.addProperty("isBlocked", blocked.contains(phone) || blocked.contains(caller));
                JsonObject extra = new JsonObject();
                extra.add("userChatDetail", detail);
                copy.add("extra", extra);
                if (seen(chat, "lastSeenBy").has(phone)) copy.add("lastSeen", seen(chat, "lastSeenBy").get(phone));
            }
        }
        return copy;
    }

    /** What others may see of a user: number, name, pictures and whether they take credits. */
    private JsonObject card(String phone) {
        JsonObject user = server.store.user(phone);
        JsonObject card = new JsonObject();
        card.addProperty("phoneNumber", phone);
        for (String field : new String[]{"name", "picture", "altPicture", "internationalFormat"}) {
            card.addProperty(field, string(user, field)); // the search rows read each of them
        }
        if (user != null && user.has("wantsToReceiveTruffles")) card.add("wantsToReceiveTruffles", user.get("wantsToReceiveTruffles"));
        return card;
    }

    /** A row of the message info lists. */
    private JsonObject receiver(String phone, JsonObject dates) {
        JsonObject user = card(phone);
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("screenFormat", string(user, "name"));
        row.addProperty("internationalFormat", string(user, "internationalFormat"));
        row.addProperty("picture", string(user, "picture"));
        if (dates.has(phone)) row.add("date", dates.get(phone));
        return row;
    }

    // ── Realtime ─────────────────────────────────────────────────────────────

    /** Chat i or u: the members' apps fetch the chat again with GETCHAT. */
    private void publishChat(JsonObject chat, String op) {
        chat.addProperty("dateUpdated", now()); // a sync after now brings the change too
        JsonObject entry = new JsonObject();
        entry.addProperty("ns", "Chat");
        entry.addProperty("op", op);
        entry.add("q", id(string(chat, "id")));
        JsonObject o = new JsonObject();
        o.addProperty("id", string(chat, "id"));
        o.addProperty("chatId", string(chat, "id"));
        o.add("extra", new JsonObject()); // the parser reads it on every chat op
        entry.add("o", o);
        publish(chat, entry);
    }

    /** A message's changed state, as the parser's messageUpdate reads it. */
    private void publishMessage(JsonObject chat, JsonObject message, String op) {
        if (chat == null) return;
        message.addProperty("dateUpdated", now());
        JsonObject o = message.deepCopy();
        for (String hidden : new String[]{"reactions", "viewedBy", "destroyedBy", "receivedBy", "payers"}) o.remove(hidden);
        o.addProperty("id", string(message, "messageId"));
        JsonObject poll = pollOf(message);
        if (poll != null) o.getAsJsonObject("extra").addProperty("poll", poll.toString());
        JsonObject entry = new JsonObject();
        entry.addProperty("ns", "Message");
        entry.addProperty("op", op);
        entry.add("q", id(string(message, "messageId")));
        entry.add("o", o);
        publish(chat, entry);
    }

    private void publish(JsonObject chat, JsonObject entry) {
        JsonArray opLog = new JsonArray();
        opLog.add(entry);
        JsonObject value = new JsonObject();
        value.add("opLog", opLog);
        JsonObject payload = new JsonObject();
        payload.add("value", value);
        if (chat.get("type").getAsInt() == 1) {
            for (String phone : phones(chat)) server.realtime.publish(phone, payload);
        } else {
            server.realtime.publish(string(chat, "id"), payload);
        }
    }

    // ── Small helpers ────────────────────────────────────────────────────────

    private static JsonObject ok() {
        JsonObject reply = BackendServer.ok();
        reply.addProperty("errorCode", 0);
        reply.addProperty("status", 1);
        return reply;
    }

    /** A refusal with the code and the string value the loopj handlers read. */
    private static JsonObject failure(int errorCode) {
        JsonObject reply = BackendServer.refused();
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("status", 0);
        reply.addProperty("value", "");
        return reply;
    }

    private static JsonObject id(String id) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        return q;
    }

    /** A map kept on a record under a name (phone -> date, type ...), made when missing. */
    private static JsonObject seen(JsonObject record, String name) {
        if (!record.has(name)) record.add(name, new JsonObject());
        return record.getAsJsonObject(name);
    }

    private static List<String> phones(JsonObject chat) {
        return strings(chat == null ? null : chat.getAsJsonArray("phones"));
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) array.remove(i);
        }
    }

    private static String string(JsonObject object, String name) {
        return object == null ? "" : BackendServer.string(object, name, "");
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
