/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, lives and recordings: feed,
 * join, live chat, comments, broadcast settings, content, answered from the shared Store.
 *
 * A live is kept in Store.lives in the LiveItem shape the app parses. What users do in a live (join,
 * leave, a chat line, a like, a gift, a kick, its end) is published on the live's channel (its id) as
 * {"isLiveMsg":true,"value":{"type":..,"data":..,"user":..}}, the form PubnubParserManager reads.
 * Gifts and tips move credits (Store.transfer), less the share the receiver donates (Money.donate),
 * and are logged among both users' credit transactions; a balance that doesn't cover them is refused.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

class Lives implements Area {
    /** LiveMessage.Type values of the channel messages. */
    private static final int START_LIVE = 1, END_LIVE = 2, JOIN_LIVE = 3, LEAVE_LIVE = 4, UPDATE_LIVE = 5,
            GO_PRIVATE = 6, KICKED = 7, SEND_MESSAGE = 100, SEND_GIFT = 101, SEND_TIP = 102, LIKE = 103;
    /** LiveChatMessage.Type values of SENDMESSAGELIVE. */
    private static final int TEXT = 1, GIFT = 2, TIP = 3, LIKE_MESSAGE = 4;

    private final BackendServer server;
    private final Store store;

    Lives(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        switch (key) {
            case "LIVEFEED":
                return feed(request, caller);
            case "LIVEGETBYID": {
                JsonObject live = live(request);
                if (live == null) return BackendServer.refused();
                JsonObject shown = view(live, caller).deepCopy(); // with its creator's name and picture (LiveItem.liveUser)
                shown.add("liveUser", liveUser(live.get("creator").getAsString()));
                return withValue(shown);
            }
            case "LIVEGETMESSAGES": {
                JsonObject live = live(request);
                if (live == null) return BackendServer.refused();
                JsonObject value = new JsonObject();
                JsonArray sent = listOf(store.liveMessages, live.get("id").getAsString()), messages = new JsonArray();
                for (int i = sent.size() - 1; i >= 0; i--) messages.add(sent.get(i)); // newest first, as the app lists them
                value.add("messages", messages);
                return withValue(value);
            }
            case "JOINLIVE":
                return join(live(request), caller);
            case "LEAVELIVE":
                return leave(live(request), caller);
            case "SENDMESSAGELIVE":
                return sendMessage(request, caller);
            case "KICKFROMLIVE":
                return kick(live(request), caller, BackendServer.string(request, "toKick", null));
            case "CREATELIVE":
                return create(request, caller);
            case "UPDATELIVE":
                return update(own(request, caller), request);
            case "STARTLIVE":
                return setState(own(request, caller), "live", START_LIVE);
            case "ENDLIVE":
                return setState(own(request, caller), "recorded", END_LIVE);
            case "LIVEGOPRIVATE": {
                JsonObject live = own(request, caller);
                if (live == null) return BackendServer.refused();
                live.addProperty("isPrivate", true);
                live.addProperty("wentPrivate", true);
                publish(live, GO_PRIVATE, live, null);
                return BackendServer.ok();
            }
            case "GETVIEWERS": {
                JsonObject live = live(request);
                if (live == null) return BackendServer.refused();
                JsonArray users = new JsonArray();
                for (String id : setOf(store.liveViewers, live.get("id").getAsString())) users.add(user(id));
                return withValue(users);
            }
            case "GETLIVESETTINGS":
                return caller == null ? BackendServer.refused() : withValue(store.liveSettings.get(caller));
            case "SAVELIVESETTINGS":
                return saveSettings(request, caller);
            case "LIVESETDEFAULTGROUP": {
                String chatId = BackendServer.string(request, "chatId", "");
                JsonObject me = store.user(caller);
                JsonObject chosen = store.chats.get(chatId);
                if (me == null || !chatId.isEmpty() && chosen == null) return BackendServer.refused();
                // an empty chatId takes the default off; the caller's chats carry the flag of the one chosen
                for (JsonObject chat : store.chats.values()) {
                    if (caller.equals(BackendServer.string(chat, "owner", ""))) chat.addProperty("isLiveGroupDefault", chat == chosen);
                }
                new Social(server).publicGroups(caller);
                JsonObject group = new JsonObject();
                group.addProperty("id", chatId);
                if (chosen != null) group.add("isChannel", chosen.get("isChannel"));
                if (chosen == null) me.remove("defaultLiveGroup"); else me.add("defaultLiveGroup", group);
                return BackendServer.ok();
            }
            case "UPDATEAUTOMESSAGEBOTS": {
                JsonObject me = store.user(caller);
                if (me == null) return BackendServer.refused();
                if (request.has("bots")) me.add("autoMessageBot", request.get("bots"));
                return BackendServer.ok();
            }
            case "GETLIVECREDITS":
                return liveCredits(own(request, caller));
            case "CONTACTAUDIENCE":
                return audience(request, caller);
            case "GETCOMMENTS":
                return comments(request, caller);
            case "ADDCOMMENT":
                return addComment(request, caller);
            case "UPDATECOMMENT":
            case "REMOVECOMMENT":
                return changeComment(key, request, caller);
            case "REACTTOCOMMENT":
                return react(request, caller);
            case "BLOCKCOMMENTS": {
                if (caller == null) return BackendServer.refused();
                JsonElement phones = request.get("blockedUsersPhones");
                if (phones != null && phones.isJsonArray()) {
                    for (JsonElement phone : phones.getAsJsonArray()) setOf(store.commentBlocks, caller).add(phone.getAsString());
                }
                return BackendServer.ok();
            }
            case "GETLIVEHISTORY": {
                JsonArray mine = new JsonArray();
                for (JsonObject live : newestFirst()) {
                    if (live.get("creator").getAsString().equals(caller)) mine.add(live);
                }
                return withValue(mine);
            }
            case "HIDECONTENT": {
                JsonObject live = own(request, caller);
                if (live == null) return BackendServer.refused();
                live.addProperty("isHidden", request.has("isHidden") && request.get("isHidden").getAsBoolean());
                return BackendServer.ok();
            }
            case "APPROVELIVE": {
                JsonObject live = own(request, caller);
                if (live == null) return BackendServer.refused();
                boolean approved = !request.has("isApproved") || request.get("isApproved").getAsBoolean();
                live.addProperty("isRecordApproved", approved);
                live.addProperty("wasApproved", true);
                if (request.has("publishDuration")) record(live).add("type", request.get("publishDuration"));
                return BackendServer.ok();
            }
            case "UPDATELIVERECORD": {
                JsonObject live = own(request, caller);
                if (live == null || !request.has("recordDuration")) return BackendServer.refused();
                record(live).add("type", request.get("recordDuration"));
                return withValue(live);
            }
            case "STARTWATCHRECORDING": {
                JsonObject live = live(request);
                if (live == null) return BackendServer.refused();
                count(live, "recviews", 1);
                count(live, "totalViews", 1);
                return BackendServer.ok();
            }
            case "ENDWATCHRECORDING":
                return live(request) == null ? BackendServer.refused() : BackendServer.ok();
            case "TRANSCODEUPLOADEDCONTENT": {
                JsonObject live = own(request, caller);
                if (live == null || !"uploading".equals(BackendServer.string(live, "state", ""))) return BackendServer.refused();
                live.addProperty("state", "recorded");
                recorded(live);
                return BackendServer.ok();
            }
            case "REQUESTTIP":
            case "CONFIRMTIP":
                return payToView(key, live(request), caller);
            case "UPDATECONTENTPACKAGE":
                return contentPack(request, caller);
            case "MEDIAITEMS":
                return caller == null ? BackendServer.refused() : withValue(listOf(store.mediaItems, caller));
            case "ADDMEDIAITEMS":
                return addMedia(request, caller);
            case "DELETEMEDIAITEMS": {
                if (caller == null || !request.has("items")) return BackendServer.refused();
                List<String> ids = new ArrayList<>();
                for (JsonElement id : request.getAsJsonArray("items")) ids.add(id.getAsString());
                JsonArray items = listOf(store.mediaItems, caller);
                synchronized (items) {
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (ids.contains(items.get(i).getAsJsonObject().get("mediaId").getAsString())) items.remove(i);
                    }
                }
                return BackendServer.ok();
            }
            case "LIVEPRESEARCH":
                return preSearch(BackendServer.string(request, "searchTerm", ""));
            case "ADDGOAL":
            case "UPDATEGOAL":
                return goal(request, caller);
            default:
                return null;
        }
    }

    // ---- the feed ----

    private JsonObject feed(JsonObject request, String caller) {
        String state = BackendServer.string(request, "liveState", null);
        List<String> users = strings(request.get("users"));
        List<String> tags = strings(request.get("tags"));
        List<String> ignore = strings(request.get("ignoreIds"));
        String name = lower(BackendServer.string(request, "name", null));
        String description = lower(BackendServer.string(request, "description", null));
        String term = lower(BackendServer.string(request, "searchTerm", null));
        boolean mine = request.has("isGetMy") && request.get("isGetMy").getAsBoolean();
        int skip = request.has("skip") ? request.get("skip").getAsInt() : 0;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : 20;
        boolean following = request.has("searchType") && request.get("searchType").getAsInt() == 1; // VideoSearchType.FOLLOWING
        JsonElement follows = store.user(caller) != null ? store.user(caller).get("followingDates") : null; // ids of those the caller follows
        String gender = BackendServer.string(request, "gender", null); // the host's: 1 male, 2 female
        List<String> countries = strings(request.get("country")); // the host's
        String counter = java.util.Map.of("views", "totalViews", "viewing", "crrviews", "credits", "credits").get(BackendServer.string(request, "sort", ""));

        JsonArray lives = new JsonArray();
        JsonArray creators = new JsonArray();
        List<String> added = new ArrayList<>();
        int matched = 0;
        List<JsonObject> ordered = newestFirst(); // created; or most views, viewers or credits first
        if (counter != null) ordered.sort((a, b) -> Long.compare(counters(b).has(counter) ? counters(b).get(counter).getAsLong() : 0,
                counters(a).has(counter) ? counters(a).get(counter).getAsLong() : 0));
        for (JsonObject live : ordered) {
            String creator = live.get("creator").getAsString();
            JsonObject host = user(creator);
            if (following && !(follows != null && follows.isJsonObject() && follows.getAsJsonObject().has(creator))) continue;
            if (gender != null && !gender.equals(BackendServer.string(host, "gender", "0"))) continue;
            if (!countries.isEmpty() && !countries.contains(BackendServer.string(host, "country", ""))) continue;
            String liveState = BackendServer.string(live, "state", "");
            if (!liveState.equals("live") && !liveState.equals("recorded")) continue;
            if (state != null && !List.of(state.split("\\|")).contains(liveState)) continue; // one state or several ("recorded|recording")
            String kept = BackendServer.string(record(live), "type", "2");
            if (liveState.equals("recorded") && (kept.equals("0") || kept.equals("3"))) continue; // not kept (NONE, NEVER)
            if (!users.isEmpty() && !users.contains(creator)) continue;
            if (!mine && (live.get("isHidden").getAsBoolean() || live.get("isPrivate").getAsBoolean()) && !creator.equals(caller)) continue;
            if (!mine && live.get("isUploaded").getAsBoolean() && !"true".equals(BackendServer.string(live, "isRecordApproved", null)) && !creator.equals(caller)) continue; // content put up shows once published
            if (ignore.contains(live.get("id").getAsString())) continue;
            String text = lower(BackendServer.string(live, "description", ""));
            String creatorName = lower(nameOf(creator));
            List<String> liveTags = strings(live.get("tags"));
            if (!tags.isEmpty() && liveTags.stream().noneMatch(tags::contains)) continue;
            if (name != null && !creatorName.contains(name)) continue;
            if (description != null && !text.contains(description)) continue;
            if (term != null && !text.contains(term) && !creatorName.contains(term)
                    && liveTags.stream().noneMatch(t -> lower(t).contains(term))) continue;
            if (matched++ < skip || lives.size() >= limit) continue;
            lives.add(view(live, caller));
            if (!added.contains(creator)) {
                added.add(creator);
                creators.add(user(creator));
            }
        }
        JsonObject value = new JsonObject();
        value.add("lives", lives);
        value.add("users", creators);
        return withValue(value);
    }

    private JsonObject preSearch(String term) {
        String lowered = lower(term);
        if (lowered == null || lowered.isEmpty()) return BackendServer.refused();
        JsonArray tags = new JsonArray(), names = new JsonArray(), descriptions = new JsonArray();
        for (JsonObject live : newestFirst()) {
            if (!"live".equals(BackendServer.string(live, "state", ""))) continue;
            for (String tag : strings(live.get("tags"))) {
                if (lower(tag).contains(lowered)) tags.add(result(tag, "tag"));
            }
            String name = nameOf(live.get("creator").getAsString());
            if (lower(name).contains(lowered)) names.add(result(name, "name"));
            String description = BackendServer.string(live, "description", "");
            if (lower(description).contains(lowered)) descriptions.add(result(description, "description"));
        }
        JsonObject value = new JsonObject();
        value.add("tags", tags);
        value.add("names", names);
        value.add("descriptions", descriptions);
        return withValue(value);
    }

    private static JsonObject result(String key, String type) {
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("value", 1);
        result.addProperty("type", type);
        return result;
    }

    // ---- a live's life ----

    private JsonObject create(JsonObject request, String caller) {
        if (store.user(caller) == null) return BackendServer.refused();
        boolean photo = request.has("isPhoto") && request.get("isPhoto").getAsBoolean();
        boolean upload = request.has("isUploadContent") && request.get("isUploadContent").getAsBoolean();
        String image = BackendServer.string(request, "image", null);
        if (photo && image == null) return BackendServer.refused();
        String id = store.newId();
        JsonObject live = new JsonObject();
        live.addProperty("id", id);
        live.addProperty("creator", caller);
        live.addProperty("description", BackendServer.string(request, "description", ""));
        live.add("tags", request.has("tags") ? request.get("tags") : new JsonArray());
        live.addProperty("liveImg", image);
        live.addProperty("isPhoto", photo);
        live.addProperty("isUploaded", photo || upload);
        live.addProperty("isExternal", request.has("isExternal") && request.get("isExternal").getAsBoolean());
        live.addProperty("isPrivate", request.has("isPrivate") && request.get("isPrivate").getAsBoolean());
        live.addProperty("isHidden", false);
        live.addProperty("state", photo ? "recorded" : upload ? "uploading" : "created");
        live.addProperty("streamName", id);
        String host = server.url().replaceFirst("^http://", "").replaceFirst("/$", "");
        live.addProperty("rtmpIngestUrl", "rtmp://" + host + "/live");
        live.addProperty("rtmpPlayUrl", "rtmp://" + host + "/live");
        for (String field : new String[]{"orientation", "callSettings", "showLocation", "blockAnimations"}) {
            if (request.has(field)) live.add(field, request.get(field));
        }
        live.add("counters", new JsonObject());
        JsonObject record = record(live);
        record.add("type", request.has("recordDuration") ? request.get("recordDuration") : new com.google.gson.JsonPrimitive(2));
        if (photo) record.addProperty("url", image);
        if (request.has("payToViewAskingPrice")) record.add("payToViewAskingPrice", request.get("payToViewAskingPrice"));
        live.addProperty("created", now());
        if (photo || upload) live.addProperty("started", now()); // content put up starts when it is put up (the app dates it by its start)
        store.lives.put(id, live);
        if (photo) recorded(live);
        return withValue(live);
    }

    private JsonObject update(JsonObject live, JsonObject request) {
        if (live == null) return BackendServer.refused();
        for (String field : new String[]{"description", "tags", "isPrivate", "callSettings", "showLocation",
                "blockAnimations", "wishBotAskingPrice", "orientation", "isHidden"}) {
            if (request.has(field) && !request.get(field).isJsonNull()) live.add(field, request.get(field));
        }
        if (request.has("image") && !request.get("image").isJsonNull()) live.add("liveImg", request.get("image"));
        if (request.has("recordDuration")) record(live).add("type", request.get("recordDuration"));
        if (request.has("payToViewAskingPrice") && !request.get("payToViewAskingPrice").isJsonNull()) {
            record(live).add("payToViewAskingPrice", request.get("payToViewAskingPrice"));
        }
        if ("live".equals(BackendServer.string(live, "state", ""))) publish(live, UPDATE_LIVE, live, null);
        return withValue(live);
    }

    private JsonObject setState(JsonObject live, String state, int type) {
        if (live == null) return BackendServer.refused();
        String now = BackendServer.string(live, "state", "");
        if (type == START_LIVE && !now.equals("created")) return BackendServer.refused();
        if (type == END_LIVE && !now.equals("live") && !now.equals("created")) return BackendServer.refused();
        live.addProperty("state", state);
        if (type == START_LIVE) {
            live.addProperty("started", now());
            broadcaster(store.user(live.get("creator").getAsString()));
        }
        if (type == END_LIVE) {
            live.addProperty("isEnded", true);
            live.addProperty("ended", now());
            if (live.has("started")) live.addProperty("duration", java.time.Duration.between( // the seconds it ran (LiveItem.duration)
                    java.time.Instant.parse(live.get("started").getAsString()), java.time.Instant.now()).toMillis() / 1000f);
            counters(live).addProperty("crrviews", 0);
            setOf(store.liveViewers, live.get("id").getAsString()).clear();
            publish(live, END_LIVE, live, null);
            recorded(live);
        }
        return withValue(live);
    }

    private JsonObject join(JsonObject live, String caller) {
        if (live == null || store.user(caller) == null) return BackendServer.refused();
        String id = live.get("id").getAsString();
        if (!"live".equals(BackendServer.string(live, "state", "")) || setOf(store.liveKicked, id).contains(caller)) {
            return BackendServer.refused();
        }
        if (!setOf(store.liveViewers, id).add(caller)) {
            JsonObject reply = withValue(live);
            reply.addProperty("isSuccess", false);
            reply.addProperty("errorCode", 57); // AlreadyJoinedStream
            return reply;
        }
        count(live, "crrviews", 1);
        count(live, "liveviews", 1);
        count(live, "totalViews", 1);
        JsonObject data = new JsonObject();
        data.addProperty("id", caller);
        publish(live, JOIN_LIVE, data, liveUser(caller));
        // the joined live with its creator, as the app's LiveItem deserializer reads it (creatorObject, with a Gson
        // that reads no date strings): without the recorded lives and follow dates, which the profile gets through
        // GETUSER, and the content pack's date as that Gson reads a Calendar
        JsonObject joined = live.deepCopy();
        JsonObject creator = user(live.get("creator").getAsString()).deepCopy();
        if (creator.get("additional") instanceof JsonObject) creator.getAsJsonObject("additional").remove("recorded");
        creator.remove("followingDates");
        if (creator.get("contentPackage") instanceof JsonObject) {
            JsonObject pack = creator.getAsJsonObject("contentPackage");
            java.time.ZonedDateTime date = java.time.ZonedDateTime.parse(pack.get("dateUpdated").getAsString()).withZoneSameInstant(java.time.ZoneId.systemDefault());
            JsonObject calendar = new JsonObject();
            calendar.addProperty("year", date.getYear());
            calendar.addProperty("month", date.getMonthValue() - 1);
            calendar.addProperty("dayOfMonth", date.getDayOfMonth());
            calendar.addProperty("hourOfDay", date.getHour());
            calendar.addProperty("minute", date.getMinute());
            calendar.addProperty("second", date.getSecond());
            pack.add("dateUpdated", calendar);
        }
        joined.add("creatorObject", creator);
        return withValue(joined);
    }

    private JsonObject leave(JsonObject live, String caller) {
        if (live == null || !setOf(store.liveViewers, live.get("id").getAsString()).remove(caller)) {
            return BackendServer.refused();
        }
        count(live, "crrviews", -1);
        JsonObject data = new JsonObject();
        data.addProperty("id", caller);
        publish(live, LEAVE_LIVE, data, liveUser(caller));
        return withValue(live);
    }

    private JsonObject kick(JsonObject live, String caller, String toKick) {
        if (live == null || !live.get("creator").getAsString().equals(caller) || toKick == null
                || toKick.equals(caller)) {
            return BackendServer.refused();
        }
        String id = live.get("id").getAsString();
        setOf(store.liveKicked, id).add(toKick);
        if (setOf(store.liveViewers, id).remove(toKick)) count(live, "crrviews", -1);
        JsonObject data = new JsonObject();
        data.add("user", liveUser(toKick));
        publish(live, KICKED, data, null);
        return BackendServer.ok();
    }

    /**
     * A chat line, like, gift or tip in a live, or a gift or tip outside one (to toPhone: a content
     * pack, a profile). Gifts and tips move credits from the sender to the live's creator or toPhone;
     * a tip or gift in a chat also leaves its row in the chat.
     */
    private JsonObject sendMessage(JsonObject request, String caller) {
        JsonObject live = store.lives.get(BackendServer.string(request, "liveid", ""));
        String liveId = live == null ? null : live.get("id").getAsString();
        String receiver = live != null ? live.get("creator").getAsString() : BackendServer.string(request, "toPhone", "");
        if (store.user(caller) == null || store.user(receiver) == null) return BackendServer.refused();
        if (live != null && setOf(store.liveKicked, liveId).contains(caller)) return BackendServer.refused();
        int type = request.has("messageType") && !request.get("messageType").isJsonNull()
                ? request.get("messageType").getAsInt() : TEXT;
        String text = BackendServer.string(request, "value", "");
        double price = 0;
        if (type == GIFT) {
            JsonObject gift = gift(text);
            if (gift == null) return BackendServer.refused();
            price = gift.has("price") ? gift.get("price").getAsDouble() : 0;
        } else if (type == TIP) {
            try {
                price = Double.parseDouble(text);
            } catch (NumberFormatException notAmount) {
                return BackendServer.refused();
            }
            if (price <= 0) return BackendServer.refused();
        } else if (live == null || type == TEXT && text.trim().isEmpty()) {
            return BackendServer.refused();
        }
        boolean forChat = live == null && "16".equals(BackendServer.string(request, "area", "")); // CreditTrsArea.CHAT_PACKAGE
        JsonObject chatPackage = forChat ? Money.chatPackageLevel(store, request, caller, receiver) : null;
        if (forChat && chatPackage == null) return BackendServer.refused();
        if (price > 0) {
            long cost = (long) Math.ceil(price);
            if (!store.transfer(caller, receiver, cost)) return BackendServer.refused();
            new Money(server).donate(receiver, cost); // the receiver's charity takes its share
            Money.publishCredit(server, receiver);
            log(caller, receiver, type, cost, false, request.get("area"));
            log(receiver, caller, type, cost, true, request.get("area"));
            JsonObject payment = new JsonObject();
            payment.addProperty("id", store.newId());
            payment.addProperty("liveId", liveId);
            payment.addProperty("payer", caller);
            payment.addProperty("receiver", receiver);
            payment.addProperty("amount", cost);
            payment.add("area", request.get("area"));
            payment.addProperty("type", type == GIFT ? "2" : "4"); // CreditTrsTypes GIFTS, TIPS
            payment.addProperty("dateCreated", now());
            store.livePayments.add(payment);
            if (live != null) {
                count(live, "credits", cost);
                count(live, type == GIFT ? "gifts" : "tips", 1);
                JsonObject paid = store.payedToView.get(liveId + "/" + caller);
                if (type == TIP && paid != null && cost >= price(live)) {
                    long hours = record(live).has("payToViewDurationHours") ? record(live).get("payToViewDurationHours").getAsLong() : 0;
                    paid.addProperty("amount", cost);
                    paid.addProperty("payTime", now(0));
                    paid.addProperty("validUntil", now((hours > 0 ? hours : 24 * 365) * 3600_000L));
                }
            } else if ("27".equals(BackendServer.string(request, "area", ""))) { // CreditTrsArea.CONTENT_PACK
                buyPack(caller, receiver, cost);
            } else if (chatPackage != null) {
                Money.payChatPackage(server, request, caller, chatPackage);
            } else if (BackendServer.string(request, "area", "").matches("1[345]")) { // CreditTrsArea.UNCOVER_*: a covered chat message
                Chats.paidFor(server, BackendServer.string(request, "messageId", ""), caller, cost);
            }
        }

        if (live != null) {
            JsonObject message = new JsonObject();
            message.addProperty("id", store.newId());
            message.addProperty("type", type);
            message.addProperty("value", text);
            message.addProperty("liveid", liveId);
            JsonObject sender = new JsonObject();
            sender.addProperty("id", caller);
            sender.addProperty("name", nameOf(caller));
            message.add("sender", sender);
            if (request.has("toPhone")) message.add("toPhone", request.get("toPhone"));
            message.addProperty("price", price);
            message.addProperty("createdAt", now());
            if (type == LIKE_MESSAGE) {
                count(live, "likes", 1);
            } else {
                count(live, "messages", 1);
                listOf(store.liveMessages, liveId).add(message);
            }
            publish(live, type == LIKE_MESSAGE ? LIKE : type == GIFT ? SEND_GIFT : type == TIP ? SEND_TIP : SEND_MESSAGE, message, null);
        } else if ((type == TIP || type == GIFT) && BackendServer.string(request, "area", "").matches("[45]")) { // CreditTrsArea.CHAT, GROUP
            // The tip's row in the chat: a type-101 message of the amount (a gift's: type 100 of the
            // gift's id), stored and published to the chat's members as SENDMESSAGE does (a chat the
            // caller is not in gets none). A gift names no chat: in a one-to-one chat it is the two users'.
            String chatId = BackendServer.string(request, "chatId", "");
            for (JsonObject chat : store.chats.values()) {
                if (chatId.isEmpty() && chat.get("type").getAsInt() == 1 && Messages.members(chat).contains(caller) && Messages.members(chat).contains(receiver)) chatId = chat.get("id").getAsString();
            }
            JsonObject message = new JsonObject();
            message.addProperty("chatId", chatId);
            message.addProperty("type", type == GIFT ? 100 : 101);
            message.addProperty("text", text);
            JsonObject extra = new JsonObject();
            extra.add("isJoker", request.get("isUseJoker"));
            message.add("extra", extra);
            JsonObject sent = new Messages(server).answer("SENDMESSAGE", message, caller);
            // The sender's app made a row of its own only: in a one-to-one chat its channel gets the message too,
            // under the name its chat has there (the parser names a one-to-one chat after the row's screen name).
            JsonObject chat = store.chats.get(chatId);
            if (sent.has("value") && chat.get("type").getAsInt() == 1) {
                JsonObject own = sent.getAsJsonObject("value").deepCopy();
                own.addProperty("senderScreenName", nameOf(receiver));
                server.realtime.publish(caller, Messages.opLog(chat, own, "i", caller));
            }
        }

        JsonObject value = new JsonObject();
        if (price > 0) value.add("updatedCredits", credit(caller));
        return withValue(value);
    }

    /** A gift or tip in the owner's credit transactions (Store.creditLogs, as the money area keeps them), in the area the app sent (CreditTrsArea). */
    private void log(String owner, String other, int type, long amount, boolean incoming, JsonElement area) {
        JsonObject log = new JsonObject();
        log.addProperty("id", store.newId());
        log.add("trxId", log.get("id"));
        log.addProperty("owner", owner);
        log.addProperty("type", type == GIFT ? "2" : "4"); // CreditTrsTypes GIFTS, TIPS
        log.addProperty("amount", amount);
        log.addProperty("dateCreated", now());
        log.addProperty("balanceBeforeTransaction", store.credits.getOrDefault(owner, 0L)); // read as the balance after
        log.addProperty("other", other);
        log.addProperty("incoming", incoming);
        log.add("area", area);
        JsonObject user = new JsonObject();
        user.addProperty("id", other);
        user.addProperty("phoneNumber", other);
        user.addProperty("name", nameOf(other));
        log.add("user", user);
        store.creditLogs.add(log);
    }

    /** A paid content pack becomes the buyer's (additional.purchasedContentPackages) when the tip covers its price. */
    private void buyPack(String buyer, String seller, long paid) {
        JsonObject pack = store.user(seller).getAsJsonObject("contentPackage");
        if (pack == null || paid < pack.get("price").getAsLong()) return;
        JsonObject me = store.user(buyer);
        if (!me.has("additional") || !me.get("additional").isJsonObject()) me.add("additional", new JsonObject());
        JsonObject additional = me.getAsJsonObject("additional");
        if (!additional.has("purchasedContentPackages")) additional.add("purchasedContentPackages", new JsonArray());
        additional.getAsJsonArray("purchasedContentPackages").add(pack.get("packageId"));
        pack.addProperty("purchaseCounter", pack.get("purchaseCounter").getAsInt() + 1);
    }

    /**
     * Pay-to-view of a recording: REQUESTTIP checks the balance covers the price, CONFIRMTIP holds
     * the request, and the tip that follows (SENDMESSAGELIVE) pays it and opens the recording.
     */
    private JsonObject payToView(String key, JsonObject live, String caller) {
        if (live == null || store.user(caller) == null) return BackendServer.refused();
        long price = price(live);
        if (price <= 0 || live.get("creator").getAsString().equals(caller)
                || store.credits.getOrDefault(caller, 0L) < price) {
            return BackendServer.refused();
        }
        if (key.equals("CONFIRMTIP")) store.payedToView.putIfAbsent(live.get("id").getAsString() + "/" + caller, new JsonObject());
        return BackendServer.ok();
    }

    private static long price(JsonObject live) {
        JsonObject record = record(live);
        return record.has("payToViewAskingPrice") && !record.get("payToViewAskingPrice").isJsonNull()
                ? record.get("payToViewAskingPrice").getAsLong() : 0;
    }

    /** The live as the caller sees it: with what the caller paid to view it. */
    private JsonObject view(JsonObject live, String caller) {
        JsonObject paid = store.payedToView.get(live.get("id").getAsString() + "/" + caller);
        if (paid == null || !paid.has("amount")) return live;
        JsonObject copy = live.deepCopy();
        copy.add("payedToView", paid);
        return copy;
    }

    private JsonObject goal(JsonObject request, String caller) {
        JsonObject live = own(request, caller);
        double amount = request.has("creditGoal") ? request.get("creditGoal").getAsDouble() : 0;
        if (live == null || amount <= 0) return BackendServer.refused();
        JsonObject goal = new JsonObject();
        goal.addProperty("goalId", BackendServer.string(request, "goalId", store.newId()));
        goal.addProperty("creditAmount", amount);
        goal.add("description", request.get("description"));
        goal.add("goPrivate", request.get("goPrivate"));
        goal.add("minAmount", request.get("minAmount"));
        JsonArray goals = new JsonArray();
        if (!(request.has("disableGoal") && request.get("disableGoal").getAsBoolean())) goals.add(goal);
        live.add("goal", goals);
        return withValue(live);
    }

    // ---- settings, credits, audience ----

    private JsonObject saveSettings(JsonObject request, String caller) {
        if (store.user(caller) == null) return BackendServer.refused();
        JsonObject settings = new JsonObject();
        for (String field : new String[]{"description", "tags", "useBots", "bots", "showLocation", "recordDuration",
                "blockAnimations", "firstName", "lastName", "isUnderAge", "callSettings", "image", "themeImage",
                "wishBot", "streamThanksMessage"}) {
            if (request.has(field) && !request.get(field).isJsonNull()) settings.add(field, request.get(field));
        }
        if (request.has("liveGoal") && !request.get("liveGoal").isJsonNull()) settings.add("goal", request.get("liveGoal"));
        if (request.has("actWheelVals") && !request.get("actWheelVals").isJsonNull()) {
            JsonArray values = new JsonArray();
            for (String v : request.get("actWheelVals").getAsString().split(",")) values.add(v.trim());
            settings.add("actWheelVals", values);
        }
        store.liveSettings.put(caller, settings);
        JsonObject live = new JsonObject();
        live.addProperty("creator", caller);
        live.add("description", settings.get("description"));
        live.add("tags", settings.get("tags"));
        live.add("liveImg", settings.get("image"));
        return withValue(live);
    }

    private JsonObject liveCredits(JsonObject live) {
        if (live == null) return BackendServer.refused();
        String liveId = live.get("id").getAsString();
        JsonArray value = new JsonArray();
        List<String> payers = new ArrayList<>();
        synchronized (store.livePayments) {
            for (JsonObject payment : store.livePayments) {
                String payer = payment.get("payer").getAsString();
                if (BackendServer.string(payment, "liveId", "").equals(liveId) && !payers.contains(payer)) payers.add(payer);
            }
            for (String payer : payers) {
                JsonArray transactions = new JsonArray();
                double ever = 0;
                for (JsonObject payment : store.livePayments) {
                    if (!payment.get("payer").getAsString().equals(payer)
                            || !payment.get("receiver").getAsString().equals(live.get("creator").getAsString())) continue;
                    ever += payment.get("amount").getAsDouble();
                    if (!BackendServer.string(payment, "liveId", "").equals(liveId)) continue;
                    JsonObject transaction = new JsonObject();
                    transaction.add("id", payment.get("id"));
                    transaction.add("amount", payment.get("amount"));
                    transaction.add("area", payment.get("area"));
                    transaction.add("type", payment.get("type"));
                    transaction.addProperty("liveId", liveId);
                    transaction.add("dateCreated", payment.get("dateCreated"));
                    transactions.add(transaction);
                }
                JsonObject entry = new JsonObject();
                entry.add("user", user(payer));
                entry.addProperty("totalSpentEver", ever);
                entry.add("currentLiveTransactions", transactions);
                value.add(entry);
            }
        }
        return withValue(value);
    }

    /** Who paid the caller in lives: each payer's statuses toward her, total ever and within the asked period (from, to). */
    private JsonObject audience(JsonObject request, String caller) {
        if (caller == null) return BackendServer.refused();
        String from = BackendServer.string(request, "from", null);
        String to = BackendServer.string(request, "to", null);
        String search = lower(BackendServer.string(request, "search", null));
        java.util.Map<String, double[]> totals = new java.util.LinkedHashMap<>();
        synchronized (store.livePayments) {
            for (JsonObject payment : store.livePayments) {
                if (!payment.get("receiver").getAsString().equals(caller)) continue;
                double[] total = totals.computeIfAbsent(payment.get("payer").getAsString(), k -> new double[2]);
                double amount = payment.get("amount").getAsDouble();
                total[0] += amount;
                String date = payment.get("dateCreated").getAsString();
                if ((from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)) total[1] += amount;
            }
        }
        JsonArray audience = new JsonArray();
        // one page ("pageNum" from 0, "itemsPerPage" long) of the members found; all when no size is asked
        int perPage = Integer.parseInt(BackendServer.string(request, "itemsPerPage", "0"));
        int skip = perPage * Integer.parseInt(BackendServer.string(request, "pageNum", "0"));
        for (java.util.Map.Entry<String, double[]> total : totals.entrySet()) {
            String name = nameOf(total.getKey());
            if (search != null && !lower(name).contains(search)) continue;
            if (skip-- > 0 || (perPage > 0 && audience.size() == perPage)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("phoneNumber", total.getKey());
            item.addProperty("name", name);
            item.add("viewerStatuses", new Money(server).statuses(total.getKey(), caller));
            item.addProperty("total", total.getValue()[0]);
            item.addProperty("totalPeriod", total.getValue()[1]);
            item.addProperty("live", total.getValue()[0]);
            item.addProperty("livePeriod", total.getValue()[1]);
            audience.add(item);
        }
        JsonObject value = new JsonObject();
        value.addProperty("from", from);
        value.addProperty("to", to);
        value.add("audience", audience);
        return withValue(value);
    }

    // ---- comments ----

    private JsonObject comments(JsonObject request, String caller) {
        JsonObject live = store.lives.get(BackendServer.string(request, "liveId", ""));
        if (live == null) return BackendServer.refused();
        String original = BackendServer.string(request, "originalComment", null);
        int perPage = request.has("commentsPerPage") ? request.get("commentsPerPage").getAsInt() : 10;
        int page = request.has("page") ? Math.max(1, request.get("page").getAsInt()) : 1;
        JsonArray views = new JsonArray();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject comment : store.comments.values()) {
            if (comment.get("liveId").getAsString().equals(live.get("id").getAsString())
                    && java.util.Objects.equals(original, BackendServer.string(comment, "originalComment", null))) {
                matching.add(comment);
            }
        }
        matching.sort((a, b) -> Long.compare(Long.parseLong(b.get("id").getAsString()), Long.parseLong(a.get("id").getAsString())));
        for (int i = (page - 1) * perPage; i < matching.size() && i < page * perPage; i++) {
            views.add(commentView(matching.get(i), caller));
        }
        JsonObject value = new JsonObject();
        value.add("commentViews", views);
        value.add("liveCounters", counters(live));
        return withValue(value);
    }

    private JsonObject commentView(JsonObject comment, String caller) {
        JsonObject view = new JsonObject();
        view.add("comment", comment);
        view.add("userDetails", user(comment.get("commenterPhone").getAsString()));
        String reaction = caller == null ? null : store.commentReactions.get(comment.get("id").getAsString() + "/" + caller);
        view.addProperty("myReactionToComment", reaction != null ? reaction : "0");
        return view;
    }

    private JsonObject addComment(JsonObject request, String caller) {
        JsonObject live = store.lives.get(BackendServer.string(request, "liveID", ""));
        String text = BackendServer.string(request, "text", "").trim();
        if (live == null || store.user(caller) == null || text.isEmpty()) return BackendServer.refused();
        if (setOf(store.commentBlocks, live.get("creator").getAsString()).contains(caller)) return BackendServer.refused();
        String original = BackendServer.string(request, "OriginalComment", null);
        JsonObject parent = original == null ? null : store.comments.get(original);
        if (original != null && parent == null) return BackendServer.refused();
        JsonObject comment = new JsonObject();
        comment.addProperty("id", store.newId());
        comment.addProperty("text", text);
        comment.addProperty("liveId", live.get("id").getAsString());
        comment.addProperty("type", "1");
        comment.addProperty("commenterPhone", caller);
        comment.addProperty("createdAt", now());
        comment.addProperty("updatedAt", now());
        comment.addProperty("repliesCount", 0);
        comment.addProperty("likesCount", 0);
        comment.addProperty("disLikesCount", 0);
        if (parent != null) {
            comment.addProperty("originalComment", original);
            parent.addProperty("repliesCount", parent.get("repliesCount").getAsInt() + 1);
            count(live, "replies", 1);
        } else {
            count(live, "comments", 1);
        }
        store.comments.put(comment.get("id").getAsString(), comment);
        return withValue(comment);
    }

    private JsonObject changeComment(String key, JsonObject request, String caller) {
        JsonObject comment = store.comments.get(BackendServer.string(request, "commentId", ""));
        if (comment == null || caller == null) return BackendServer.refused();
        JsonObject live = store.lives.get(comment.get("liveId").getAsString());
        boolean author = comment.get("commenterPhone").getAsString().equals(caller);
        if (key.equals("UPDATECOMMENT")) {
            String text = BackendServer.string(request, "text", "").trim();
            if (!author || text.isEmpty()) return BackendServer.refused();
            comment.addProperty("text", text);
            comment.addProperty("updatedAt", now());
            return withValue(comment);
        }
        if (!author && (live == null || !live.get("creator").getAsString().equals(caller))) return BackendServer.refused();
        store.comments.remove(comment.get("id").getAsString());
        String original = BackendServer.string(comment, "originalComment", null);
        JsonObject parent = original == null ? null : store.comments.get(original);
        if (parent != null) parent.addProperty("repliesCount", parent.get("repliesCount").getAsInt() - 1);
        if (live != null) count(live, parent != null ? "replies" : "comments", -1);
        return BackendServer.ok();
    }

    /** A like (1) or dislike (2) of a comment, or of a recording when no comment is named; 0 takes it back. */
    private JsonObject react(JsonObject request, String caller) {
        String like = BackendServer.string(request, "likeType", "0");
        String liveId = BackendServer.string(request, "liveID", "");
        // the comments' fire names its comment by the id alone, as liveID
        String commentId = BackendServer.string(request, "commentID", store.comments.containsKey(liveId) ? liveId : null);
        if (caller == null || !(like.equals("0") || like.equals("1") || like.equals("2"))) return BackendServer.refused();
        JsonObject target = commentId != null ? store.comments.get(commentId)
                : store.lives.get(liveId);
        if (target == null) return BackendServer.refused();
        String reactionKey = target.get("id").getAsString() + "/" + caller;
        String before = store.commentReactions.getOrDefault(reactionKey, "0");
        if (commentId != null) {
            if (before.equals("1")) target.addProperty("likesCount", target.get("likesCount").getAsInt() - 1);
            if (before.equals("2")) target.addProperty("disLikesCount", target.get("disLikesCount").getAsInt() - 1);
            if (like.equals("1")) target.addProperty("likesCount", target.get("likesCount").getAsInt() + 1);
            if (like.equals("2")) target.addProperty("disLikesCount", target.get("disLikesCount").getAsInt() + 1);
        } else {
            count(target, "reclikes", (like.equals("1") ? 1 : 0) - (before.equals("1") ? 1 : 0));
        }
        store.commentReactions.put(reactionKey, like);
        return BackendServer.ok();
    }

    // ---- content packs and media ----

    private JsonObject addMedia(JsonObject request, String caller) {
        JsonObject me = store.user(caller);
        if (me == null || !request.has("items")) return BackendServer.refused();
        JsonArray added = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            String path = BackendServer.string(item, "path", "");
            if (path.isEmpty()) return BackendServer.refused();
            JsonObject media = new JsonObject();
            media.addProperty("mediaId", store.newId());
            JsonObject creator = new JsonObject();
            creator.addProperty("phoneNumber", caller);
            creator.addProperty("username", BackendServer.string(me, "userName", null));
            media.add("creator", creator);
            media.addProperty("path", path);
            media.add("size", item.get("size"));
            media.add("durationSeconds", item.get("duration"));
            media.add("thumbnail", item.get("thumbnail"));
            media.addProperty("type", BackendServer.string(item, "type", "1"));
            media.add("counters", new JsonObject());
            added.add(media);
        }
        JsonArray items = listOf(store.mediaItems, caller);
        synchronized (items) {
            items.addAll(added);
        }
        return withValue(added);
    }

    /** The caller's content pack (ContentPack shape: its media items in full), replaced or, with disable, taken down. */
    private JsonObject contentPack(JsonObject request, String caller) {
        JsonObject me = store.user(caller);
        if (me == null) return BackendServer.refused();
        if (request.has("disable") && request.get("disable").getAsBoolean()) {
            me.remove("contentPackage");
            return BackendServer.ok();
        }
        String name = BackendServer.string(request, "name", "").trim();
        List<String> ids = strings(request.get("mediaItems"));
        int price = request.has("price") ? request.get("price").getAsInt() : 0;
        if (name.isEmpty() || ids.isEmpty() || price <= 0) return BackendServer.refused();
        JsonArray items = new JsonArray();
        for (JsonElement media : listOf(store.mediaItems, caller)) {
            if (ids.contains(media.getAsJsonObject().get("mediaId").getAsString())) items.add(media);
        }
        if (items.size() != ids.size()) return BackendServer.refused();
        JsonObject old = me.has("contentPackage") ? me.getAsJsonObject("contentPackage") : null;
        JsonObject pack = new JsonObject();
        pack.addProperty("packageId", old != null ? old.get("packageId").getAsString() : store.newId());
        pack.addProperty("name", name);
        pack.addProperty("description", BackendServer.string(request, "description", ""));
        pack.addProperty("thumbnail", BackendServer.string(request, "thumbnail", ""));
        pack.addProperty("price", price);
        pack.add("mediaItems", items);
        pack.addProperty("purchaseCounter", old != null ? old.get("purchaseCounter").getAsInt() : 0);
        pack.addProperty("dateUpdated", now());
        pack.add("additional", new JsonObject());
        me.add("contentPackage", pack);
        return BackendServer.ok();
    }

    // ---- helpers ----

    /** The live the request names (liveId, liveid or liveID), or null. */
    private JsonObject live(JsonObject request) {
        for (String field : new String[]{"liveId", "liveid", "liveID"}) {
            String id = BackendServer.string(request, field, null);
            if (id != null) return store.lives.get(id);
        }
        return null;
    }

    /** The named live when the caller made it, else null. */
    private JsonObject own(JsonObject request, String caller) {
        JsonObject live = live(request);
        return live != null && live.get("creator").getAsString().equals(caller) ? live : null;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> lives = new ArrayList<>(store.lives.values());
        lives.sort((a, b) -> Long.compare(Long.parseLong(b.get("id").getAsString()), Long.parseLong(a.get("id").getAsString())));
        return lives;
    }

    /** Lists a recording among its creator's (the user's additional.recorded, which the profile reads); its creator is a broadcaster. */
    private void recorded(JsonObject live) {
        JsonObject user = store.user(live.get("creator").getAsString());
        if (user == null) return;
        if (!user.has("additional") || !user.get("additional").isJsonObject()) user.add("additional", new JsonObject());
        JsonObject additional = user.getAsJsonObject("additional");
        if (!additional.has("recorded") || !additional.get("recorded").isJsonArray()) additional.add("recorded", new JsonArray());
        additional.getAsJsonArray("recorded").add(live);
        broadcaster(user);
    }

    /** One who has broadcast or put up content is a broadcaster, at least at the first stage (the stage the app's going-live tour gives itself, StreamInfoActivity). */
    private static void broadcaster(JsonObject user) {
        if (user != null && (!user.has("broadcasterStage") || user.get("broadcasterStage").getAsInt() < 1)) user.addProperty("broadcasterStage", 1);
    }

    private void publish(JsonObject live, int type, JsonObject data, JsonObject user) {
        JsonObject value = new JsonObject();
        value.addProperty("type", type);
        value.add("data", data);
        if (user != null) value.add("user", user);
        JsonObject message = new JsonObject();
        message.addProperty("isLiveMsg", true);
        message.add("value", value);
        server.realtime.publish(live.get("id").getAsString(), message);
    }

    private JsonObject gift(String id) {
        JsonElement gifts = store.catalogue.get("gifts");
        if (gifts == null || !gifts.isJsonArray()) return null;
        for (JsonElement gift : gifts.getAsJsonArray()) {
            if (id.equals(BackendServer.string(gift.getAsJsonObject(), "giftId", null))) return gift.getAsJsonObject();
        }
        return null;
    }

    /** The whole credit (the app replaces its own with it), as the money area's replies give it. */
    private JsonObject credit(String id) {
        return Money.credit(store, id);
    }

    private JsonObject user(String id) {
        JsonObject user = store.user(id);
        if (user != null) return user;
        JsonObject unknown = new JsonObject();
        unknown.addProperty("phoneNumber", id);
        return unknown;
    }

    private JsonObject liveUser(String id) {
        JsonObject user = user(id);
        JsonObject liveUser = new JsonObject();
        liveUser.addProperty("id", id);
        liveUser.addProperty("name", nameOf(id));
        liveUser.add("img", user.get("picture"));
        liveUser.add("userName", user.get("userName"));
        return liveUser;
    }

    private String nameOf(String id) {
        JsonObject user = store.user(id);
        return user == null ? "" : BackendServer.string(user, "name", BackendServer.string(user, "userName", ""));
    }

    private static JsonObject counters(JsonObject live) {
        if (!live.has("counters")) live.add("counters", new JsonObject());
        return live.getAsJsonObject("counters");
    }

    private static void count(JsonObject live, String counter, long by) {
        JsonObject counters = counters(live);
        synchronized (counters) {
            long now = counters.has(counter) ? counters.get(counter).getAsLong() : 0;
            counters.addProperty(counter, Math.max(0, now + by));
        }
    }

    private static JsonObject record(JsonObject live) {
        if (!live.has("record")) live.add("record", new JsonObject());
        return live.getAsJsonObject("record");
    }

    private static JsonArray listOf(java.util.Map<String, JsonArray> lists, String key) {
        return lists.computeIfAbsent(key, k -> new JsonArray());
    }

    private static Set<String> setOf(java.util.Map<String, Set<String>> sets, String key) {
        return sets.computeIfAbsent(key, k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    private static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item.isJsonPrimitive()) list.add(item.getAsString());
            }
        }
        return list;
    }

    private static String lower(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }

    private static JsonObject withValue(JsonElement value) {
        if (value == null) return BackendServer.ok();
        JsonObject reply = BackendServer.ok();
        reply.add("value", value);
        return reply;
    }

    /** The time now in the server's date format (DateUtil's pattern). */
    private static String now() {
        return now(0);
    }

    /** The time a given number of milliseconds from now, in the server's date format. */
    private static String now(long fromNow) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + fromNow));
    }
}
