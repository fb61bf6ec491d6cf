/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, groups and public channels,
 * people, profiles, follows, tags, reports, notifications, answered from the shared Store.
 *
 * Groups are chat records in Store.chats in the shape of the app's Chat: type 2 a private group,
 * 3 a list, 5 a public group or channel; phones (members, the owner first), admins, blocked, tags,
 * counters.membersCount; "pending" holds the phones that asked to join an approval-only group
 * ("asked" the time each asked), "rejected" those refused.
 * Follows, tags and badges are kept on the user records as the app's User has them
 * (followingDates, followersCount, hashTags, tags, badges). Members hear of a group change as the
 * real server tells them: a Chat op on their own channel ("i" when they join, "u" after), which
 * makes the app fetch the chat (GETCHAT); the followed user hears of a follow by a User op.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static backend.BackendServer.ok;
import static backend.BackendServer.refused;
import static backend.BackendServer.string;

/**
 * Answers social and group requests against the shared Store by finding the caller from the
 * session, or else from the request's phone, and giving null when that user is unknown so the key
 * can fall through. Each key then reads or changes the user, chat and notification records in
 * place. Group keys that change a chat go through group(), which checks admin or membership first.
 * Each change that falls past its switch then refreshes the chat's counters and rebuilds the group
 * lists of its old and new members. It ends by sending an "i" op to the phones that joined and a
 * "u" op to those who stayed, while reads return early and send nothing. The array() helper stores
 * an empty array under any missing or non-array name, so lookups such as has(), and even reads of
 * the request, add those fields to the object they read.
 */
class Social implements Area {
    private static final int GROUP = 2, LIST = 3, PUBLIC_GROUP = 5;
    private static final String NEW_FOLLOWER = "22";

    private final BackendServer server;
    private final Store store;

    Social(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        String me = caller != null ? caller : string(request, "phone", null);
        JsonObject user = store.user(me);
        if (user == null) return null;
        JsonObject chat = store.chats.get(string(request, "chatId", ""));
        switch (key) {
            case "CREATEGROUP":
            case "CREATEPUBLICGROUP":
            case "CREATEBROADCAST":
                return create(key, request, me);
            case "SEARCHGROUPS":
                return searchGroups(request, me);
            case "SERACHHASHTAGS":
                return searchPeople(request, me);
            case "GETGROUPS":
                return value(groupsOf(me));
            case "GROUPSINCOMMON": {
                String other = string(request, "otherPhone", "");
                JsonArray groups = new JsonArray();
                for (JsonElement g : groupsOf(me)) {
                    JsonObject group = g.getAsJsonObject();
                    if (has(group, "phones", other)
                            && (!bool(request, "getGroupsOwnedByOtherPhone") || other.equals(string(group, "owner", "")))) {
                        groups.add(group);
                    }
                }
                return value(groups);
            }
            case "GROUPSCOUNT":
                return groupsCount(request);
            case "GETCOUNTRIES":
                return countries(request, me);
            case "HASHTAGAUTOCOMPLETE":
            case "TAGAUTOCOMPLETE":
                return autoComplete(request, me);
            case "GETUSERS":
            case "GETSMALLUSERS":
            case "GETVERYSMALLUSERS": {
                JsonArray users = new JsonArray();
                for (JsonElement phone : array(request, "phones")) {
                    JsonObject other = store.user(phone.getAsString());
                    if (other != null) users.add(card(other));
                }
                return value(users);
            }
            case "FOLLOWLIVE":
                return follow(user, store.user(string(request, "followPhone", "")), bool(request, "follow"));
            case "CHANGENOTIFYMEWHENLIVE":
                for (JsonElement other : array(request, "toNotify")) {
                    if (bool(request, "isNotify")) add(user, "notifyWhenLive", other.getAsString());
                    else remove(user, "notifyWhenLive", other.getAsString());
                }
                return ok();
            case "GETFOLLOWING":
                return following(request);
            case "SHAREGROUPWITHFOLLOWERS":
                return share(request, me);
            case "GETUSERHASHTAGS":
                for (JsonElement tag : array(user, "tags").deepCopy()) addHashTag(user, tag.getAsString(), null);
                return value(array(user, "hashTags").deepCopy());
            case "ADDHASHTAG":
                return addHashTag(user, string(request, "text", "").trim(), string(request, "description", ""));
            case "REMOVEHASHTAG": {
                JsonArray tags = array(user, "hashTags");
                for (int i = 0; i < tags.size(); i++) {
                    if (string(tags.get(i).getAsJsonObject(), "id", "").equals(string(request, "tagId", ""))) {
                        remove(user, "tags", string(tags.remove(i).getAsJsonObject(), "text", ""));
                        return ok();
                    }
                }
                return refused();
            }
            case "UPDATEUSERTAGS": {
                user.add("tags", new JsonArray());
                user.add("hashTags", new JsonArray());
                for (JsonElement tag : array(request, "tags")) addHashTag(user, tag.getAsString(), "");
                return value(user.deepCopy());
            }
            case "ADDFAVORITETAGS":
                user.add("favTags", array(request, "tags").deepCopy());
                user.addProperty("notifyWhenTagsLive", bool(request, "notifyWhenLive"));
                return ok();
            case "REMOVEIMAGE":
                user.remove("picture");
                publishUser(user);
                return ok();
            case "GETREPORTRESONSV2":
                return value(store.catalogue.get("reportReasons").deepCopy());
            case "ADDREPORT":
                return report(request, me);
            case "GETUSERNOTIFICATIONS":
                return notifications(request, me);
            case "DELETEUSERNOTIFICATION":
                return store.notifications(me).removeIf(n -> string(n, "id", "").equals(string(request, "notificationId", "")))
                        ? ok() : refused();
            case "RESETBADGE":
                for (String badge : new String[]{"userNotifications", "notificationBadges", "allBadges"}) badges(user).addProperty(badge, 0);
                for (JsonObject n : store.notifications(me)) n.addProperty("isNew", false);
                return ok();
            case "BLOCKGROUP":
                if (chat == null) return refused();
                if (bool(request, "unblock")) remove(user, "blockedGroups", string(chat, "id", ""));
                else add(user, "blockedGroups", string(chat, "id", ""));
                return ok();
            default:
                return chat == null || !isGroupKey(key) ? null : group(key, request, me, chat);
        }
    }

    private static boolean isGroupKey(String key) {
        return List.of("ADDMEMBERS", "REMOVEMEMBERS", "BLOCKPUBLICGROUPMEMBER", "UNBLOCKPUBLICGROUPMEMBER", "ADDADMIN",
                "REMOVEADMIN", "CHANGEGROUPNAME", "SETGROUPPIC", "SETPUBLICGROUPDESCRIPTION", "UPDATEPUBLICGROUPTAGS",
                "UPDATEGROUPAPPROVAL", "MAKECHATPAID", "AGREETOCHATPACKAGE", "LEAVEGROUP", "CLOSEGROUP", "CLOSEPUBLICGROUP",
                "JOINPUBLICGROUP", "GETCHATMEMBERS", "GETBLOCKEDMEMBERS", "COUNTCHATAPPROVALREQUESTS",
                "UPDATEAPPROVALREQUESTS", "GETAPPROVALREQUESTSTATUS", "GETPUBLICGROUPHISTORY").contains(key);
    }

    /** A group, public group or list made by the caller, with the members the request names. */
    private JsonObject create(String key, JsonObject request, String me) {
        String name = string(request, "name", "").trim();
        JsonArray members = array(request, key.equals("CREATEBROADCAST") ? "phones" : "Phones");
        if (bool(request, "includeAllFollowers")) {
            for (JsonObject other : store.users.values()) {
                if (followed(other).has(me)) members.add(string(other, "phoneNumber", ""));
            }
        }
        for (JsonElement phone : members) {
            if (store.user(phone.getAsString()) == null) return failure(2);
        }
        if (name.isEmpty()) return failure(1);
        JsonObject owner = store.user(me);
        JsonObject chat = new JsonObject();
        String id = store.newId();
        chat.addProperty("id", id);
        chat.addProperty("name", name);
        chat.addProperty("type", key.equals("CREATEBROADCAST") ? LIST
                : key.equals("CREATEPUBLICGROUP") ? PUBLIC_GROUP : GROUP);
        chat.addProperty("owner", me);
        chat.addProperty("ownerName", string(owner, "name", ""));
        chat.addProperty("ownerPicture", string(owner, "picture", null));
        chat.addProperty("picture", string(request, "imageUrl", null));
        chat.addProperty("landscapePicture", string(request, "landscapeImageUrl", null));
        chat.addProperty("description", string(request, "description", null));
        chat.addProperty("isChannel", bool(request, "isChannel"));
        chat.addProperty("historyVisible", bool(request, "historyVisible") || key.equals("CREATEPUBLICGROUP"));
        chat.addProperty("isApprovalRequired", bool(request, "isApprovalRequired") || bool(request, "IsApprovalRequired"));
        chat.addProperty("isLiveGroupDefault", bool(request, "isLiveGroupDefault"));
        chat.addProperty("isHidden", bool(request, "hidden"));
        chat.addProperty("includeAllFollowers", bool(request, "includeAllFollowers"));
        chat.addProperty("status", 1);
        chat.addProperty("shareUrl", server.url() + "group/" + id);
        chat.addProperty("dateCreated", now());
        chat.add("tags", array(request, "tags").deepCopy());
        chat.add("admins", new JsonArray());
        chat.add("phones", new JsonArray());
        chat.add("blocked", new JsonArray());
        chat.add("pending", new JsonArray());
        add(chat, "admins", me);
        add(chat, "phones", me);
        for (JsonElement phone : members) add(chat, "phones", phone.getAsString());
        store.chats.put(id, touch(chat));
        for (String phone : phones(chat)) publicGroups(phone);
        List<String> told = phones(chat);
        told.remove(me);
        if (chat.get("type").getAsInt() != LIST) publishChat(chat, "i", told);
        JsonObject reply = value(chat.deepCopy());
        reply.addProperty("status", "");
        reply.addProperty("errorCode", 0);
        return reply;
    }

    /** The keys that act on one group, named by the request's chatId. */
    private JsonObject group(String key, JsonObject request, String me, JsonObject chat) {
        boolean admin = has(chat, "admins", me);
        boolean member = has(chat, "phones", me);
        List<String> before = phones(chat);
        String other = string(request, "newPhone", "");
        switch (key) {
            case "ADDMEMBERS":
                if (!admin) return refused();
                for (JsonElement phone : array(request, "phones")) {
                    if (store.user(phone.getAsString()) == null) return refused();
                }
                for (JsonElement phone : array(request, "phones")) {
                    add(chat, "phones", phone.getAsString());
                    remove(chat, "pending", phone.getAsString());
                }
                break;
            case "REMOVEMEMBERS":
            case "BLOCKPUBLICGROUPMEMBER":
                if (!admin) return refused();
                for (JsonElement phone : array(request, "phones")) {
                    if (!has(chat, "phones", phone.getAsString()) || phone.getAsString().equals(string(chat, "owner", ""))) return refused();
                }
                for (JsonElement phone : array(request, "phones")) {
                    leave(chat, phone.getAsString());
                    if (key.equals("BLOCKPUBLICGROUPMEMBER")) add(chat, "blocked", phone.getAsString());
                }
                break;
            case "UNBLOCKPUBLICGROUPMEMBER":
                if (!admin) return refused();
                for (JsonElement phone : array(request, "phones")) remove(chat, "blocked", phone.getAsString());
                return ok();
            case "ADDADMIN":
                if (!admin || !has(chat, "phones", other)) return refused();
                add(chat, "admins", other);
                break;
            case "REMOVEADMIN":
                if (!admin || !has(chat, "admins", other) || other.equals(string(chat, "owner", ""))) return refused();
                remove(chat, "admins", other);
                break;
            case "CHANGEGROUPNAME":
                if (!admin || string(request, "name", "").trim().isEmpty()) return refused();
                chat.addProperty("name", string(request, "name", "").trim());
                break;
            case "SETGROUPPIC":
                if (!admin) return refused();
                chat.addProperty("picture", string(request, "link", null));
                chat.addProperty("landscapePicture", string(request, "landscapeLink", null));
                break;
            case "SETPUBLICGROUPDESCRIPTION":
                if (!admin) return refused();
                chat.addProperty("description", string(request, "description", ""));
                break;
            case "UPDATEPUBLICGROUPTAGS":
                if (!admin) return refused();
                chat.add("tags", array(request, "tags").deepCopy());
                break;
            case "UPDATEGROUPAPPROVAL":
                if (!admin) return refused();
                chat.addProperty("isApprovalRequired", bool(request, "isApprovalRequired"));
                break;
            case "MAKECHATPAID": {
                if (!admin && !(member && number(chat, "type", 0) == 1)) return refused(); // either side prices a one-to-one chat
                JsonObject chosen = chatPackage(string(request, "chatPackage", ""));
                if (chosen == null) return refused();
                JsonObject paid = new JsonObject();
                paid.addProperty("packageId", string(request, "chatPackage", ""));
                JsonArray levels = new JsonArray();
                JsonObject additional = chosen.getAsJsonObject("additional");
                for (JsonElement level : additional == null ? new JsonArray() : array(additional, "priceLevels")) {
                    String levelId = string(level.getAsJsonObject(), "id", "");
                    if (array(request, "pricingLevel").isEmpty() || array(request, "pricingLevel").contains(new JsonPrimitive(levelId))) {
                        levels.add(level.deepCopy());
                    }
                }
                paid.add("packagePricingLevel", levels);
                paid.addProperty("packageInitiatorPhone", me);
                paid.addProperty("isActivated", true);
                paid.addProperty("dateCreated", now());
                paid.add("usersWhoAgreedToChatPackage", new JsonArray());
                chat.add("chatPackage", paid);
                break;
            }
            case "AGREETOCHATPACKAGE":
                if (!member || !chat.has("chatPackage")) return refused();
                add(chat.getAsJsonObject("chatPackage"), "usersWhoAgreedToChatPackage", me);
                break;
            case "LEAVEGROUP":
                if (!member) return refused();
                leave(chat, me);
                break;
            case "CLOSEGROUP":
            case "CLOSEPUBLICGROUP":
                if (!me.equals(string(chat, "owner", ""))) return refused();
                chat.addProperty("status", -1);
                chat.addProperty("isRemoved", true);
                break;
            case "JOINPUBLICGROUP": {
                if (chat.get("type").getAsInt() != PUBLIC_GROUP || has(chat, "blocked", me)
                        || chat.get("status").getAsInt() == -1) {
                    return failure(3);
                }
                if (bool(chat, "isApprovalRequired") && !member) {
                    add(chat, "pending", me);
                    if (!chat.has("asked")) chat.add("asked", new JsonObject());
                    chat.getAsJsonObject("asked").addProperty(me, now());
                } else add(chat, "phones", me);
                break;
            }
            case "GETCHATMEMBERS":
            case "GETBLOCKEDMEMBERS": {
                String status = string(request, "approvalStatus", "1");
                String list = key.equals("GETBLOCKEDMEMBERS") ? "blocked" : status.equals("0") ? "pending" : status.equals("2") ? "rejected" : "phones";
                String name = string(request, "name", "").toLowerCase(Locale.ROOT);
                JsonArray users = new JsonArray();
                for (JsonElement phone : array(chat, list)) {
                    JsonObject u = store.user(phone.getAsString());
                    if (u == null || !string(u, "name", "").toLowerCase(Locale.ROOT).contains(name)) continue;
                    JsonObject row = card(u);
                    row.addProperty("distance", 500); // no positions are kept here: shown as the farthest, "500+ km"
                    if ((list.equals("pending") || list.equals("rejected")) && chat.has("asked")) {
                        JsonObject additional = new JsonObject(); // the request rows show when each asked
                        additional.add("approvalRequestDate", chat.getAsJsonObject("asked").get(phone.getAsString()));
                        row.add("additional", additional);
                    }
                    users.add(row);
                }
                return value(page(users, number(request, "page", 0), number(request, "amount", 30)));
            }
            case "COUNTCHATAPPROVALREQUESTS": {
                JsonObject reply = ok();
                reply.addProperty("value", admin ? array(chat, "pending").size() : 0);
                return reply;
            }
            case "GETAPPROVALREQUESTSTATUS": {
                JsonObject reply = ok();
                reply.addProperty("value", has(chat, "pending", me) ? 0 : member ? 1 : has(chat, "rejected", me) ? 2 : -1);
                return reply;
            }
            case "UPDATEAPPROVALREQUESTS": {
                if (!admin) return refused();
                // a request is approved (1), rejected (2, kept among the rejected) or deleted (3)
                for (JsonElement phone : array(request, "phones")) {
                    if (!has(chat, "pending", phone.getAsString()) && !has(chat, "rejected", phone.getAsString())) return refused();
                }
                String status = string(request, "status", "");
                for (JsonElement phone : array(request, "phones")) {
                    remove(chat, "pending", phone.getAsString());
                    remove(chat, "rejected", phone.getAsString());
                    if (status.equals("1")) add(chat, "phones", phone.getAsString());
                    if (status.equals("2")) add(chat, "rejected", phone.getAsString());
                }
                break;
            }
            case "GETPUBLICGROUPHISTORY": {
                if (!member && !bool(chat, "historyVisible")) return refused();
                JsonArray messages = new JsonArray();
                JsonArray users = new JsonArray();
                List<String> senders = new ArrayList<>();
                String owner = string(chat, "owner", ""); // the owner too, posted or not: a priced group's paywall reads his record
                if (store.user(owner) != null && senders.add(owner)) users.add(card(store.user(owner)));
                synchronized (store.messages) {
                    for (JsonObject message : store.messages) {
                        if (!string(chat, "id", "").equals(string(message, "chatId", ""))) continue;
                        messages.add(message.deepCopy());
                        String sender = string(message, "sender", "");
                        if (!senders.contains(sender) && store.user(sender) != null) {
                            senders.add(sender);
                            users.add(card(store.user(sender)));
                        }
                    }
                }
                int size = number(request, "pageSize", 100);
                while (messages.size() > size) messages.remove(0);
                JsonObject history = new JsonObject();
                history.add("users", users);
                history.add("messages", messages);
                return value(history);
            }
            default:
                return null;
        }
        touch(chat);
        for (String phone : before) publicGroups(phone);
        for (String phone : phones(chat)) publicGroups(phone);
        List<String> joined = phones(chat);
        joined.removeAll(before);
        publishChat(chat, "i", joined);
        before.retainAll(phones(chat));
        publishChat(chat, "u", before);
        return ok();
    }

    /**
     * Lists on the user's record the groups they are in, as the profile's groups tab and my groups
     * show them: the public ones, the private ones, and the public ones they own or administer.
     */
    void publicGroups(String phone) {
        JsonObject user = store.user(phone);
        if (user == null) return;
        JsonArray groups = new JsonArray();
        JsonArray privateGroups = new JsonArray();
        JsonArray managed = new JsonArray();
        for (JsonObject chat : store.chats.values()) {
            int type = number(chat, "type", 0);
            if ((type == PUBLIC_GROUP || type == GROUP) && has(chat, "phones", phone) && number(chat, "status", 1) != -1) {
                JsonObject group = new JsonObject();
                for (String field : new String[]{"id", "name", "picture", "type", "owner", "ownerName", "isChannel", "isLiveGroupDefault", "counters"}) {
                    if (chat.has(field)) group.add(field, chat.get(field).deepCopy());
                }
                if (chat.has("owner")) group.add("phoneNumber", chat.get("owner").deepCopy()); // a Group's owner, as its rows read it
                JsonObject owner = store.user(string(chat, "owner", ""));
                if (owner != null) group.addProperty("screenNameFormat", string(owner, "name", "")); // the owner's name ("managed by")
                if (type == GROUP) {
                    privateGroups.add(group);
                    continue;
                }
                groups.add(group);
                if (has(chat, "admins", phone)) managed.add(group);
            }
        }
        user.add("myPublicGroups", groups);
        user.add("myPrivateGroups", privateGroups);
        user.add("publicGroupsIManage", managed);
    }

    /** Takes a member out of a group (and out of its admins); the owner's leaving hands it to an admin or member. */
    private void leave(JsonObject chat, String phone) {
        remove(chat, "phones", phone);
        remove(chat, "admins", phone);
        add(chat, "left", phone); // still reads the group (GETCHAT), as the app asks after the update below
        publishChat(chat, "u", List.of(phone));
        if (phone.equals(string(chat, "owner", "")) && !array(chat, "phones").isEmpty()) {
            String next = array(chat, "admins").isEmpty() ? array(chat, "phones").get(0).getAsString()
                    : array(chat, "admins").get(0).getAsString();
            chat.addProperty("owner", next);
            add(chat, "admins", next);
        }
    }

    private JsonObject searchGroups(JsonObject request, String me) {
        String name = string(request, "name", "");
        List<String> tags = filter(request, "interest");
        JsonArray found = new JsonArray();
        for (JsonObject chat : store.chats.values()) {
            if (chat.get("type").getAsInt() != PUBLIC_GROUP || bool(chat, "isHidden") || chat.get("status").getAsInt() == -1
                    || has(store.user(me), "blockedGroups", string(chat, "id", ""))) continue;
            if (name != null && !string(chat, "name", "").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) continue;
            if (!tags.isEmpty() && tags.stream().noneMatch(tag -> has(chat, "tags", tag))) continue;
            found.add(chat.deepCopy());
        }
        JsonObject value = new JsonObject();
        int start = number(request, "start", 0);
        JsonArray page = slice(found, start, number(request, "rows", 20));
        value.add("chats", page);
        value.addProperty("nextStart", start + page.size());
        return value(value);
    }

    private JsonObject searchPeople(JsonObject request, String me) {
        String name = string(request, "name", "");
        List<String> tags = filter(request, "interest");
        List<String> countries = filter(request, "country");
        int gender = filter(request, "male") != null ? 1 : filter(request, "female") != null ? 2 : 0;
        JsonArray found = new JsonArray();
        for (JsonObject other : store.users.values()) {
            if (me.equals(string(other, "phoneNumber", "")) || string(other, "name", "").isEmpty()) continue;
            if (name != null && !string(other, "name", "").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) continue;
            if (gender != 0 && number(other, "gender", 0) != gender) continue;
            if (bool(request, "isPictureOnly") && string(other, "picture", null) == null) continue;
            if (!tags.isEmpty() && tags.stream().noneMatch(tag -> has(other, "tags", tag))) continue;
            if (!countries.isEmpty() && !countries.contains(string(other, "country", ""))) continue;
            if (filter(request, "charity") != null && number(other, "type", 0) != 6 && number(other, "type", 0) != 5) continue;
            if (filter(request, "id") != null && !filter(request, "id").contains(string(other, "id", ""))) continue;
            found.add(card(other));
        }
        JsonObject value = new JsonObject();
        int start = number(request, "start", 0);
        JsonArray page = slice(found, start, number(request, "rows", 20));
        value.add("users", page);
        value.addProperty("nextStart", start + page.size());
        return value(value);
    }

    /** The params of the request's filter of a type: empty when it has none, null when no such filter came. */
    private static List<String> filter(JsonObject request, String type) {
        for (JsonElement f : array(request, "filters")) {
            if (!type.equals(string(f.getAsJsonObject(), "type", ""))) continue;
            List<String> params = new ArrayList<>();
            for (JsonElement p : array(f.getAsJsonObject(), "params")) params.add(p.getAsString().replaceFirst("^#", ""));
            return params;
        }
        return type.equals("male") || type.equals("female") || type.equals("charity") || type.equals("id") ? null : new ArrayList<>();
    }

    /** How many public groups carry each of the terms. */
    private JsonObject groupsCount(JsonObject request) {
        JsonArray counts = new JsonArray();
        for (JsonElement term : array(request, "terms")) {
            String tag = term.getAsString().replaceFirst("^#", "");
            int count = 0;
            for (JsonObject chat : store.chats.values()) {
                if (chat.get("type").getAsInt() == PUBLIC_GROUP && has(chat, "tags", tag)) count++;
            }
            counts.add(hashTag(null, tag, "", count));
        }
        JsonObject value = new JsonObject();
        value.add("counts", counts);
        return value(value);
    }

    /**
     * The countries of the people the caller can find (counterType 1), of the users live now (2) or of
     * the public groups' owners (3), with how many in each: people and hosts of the gender asked, with
     * a picture when asked; sorted by count (countriesSortType 1) or name, descending (sortDirection 2).
     * Each flag is the server's plain square of colors/, seeded by the country's code.
     */
    private JsonObject countries(JsonObject request, String me) {
        int type = number(request, "counterType", 1), gender = number(request, "gender", 0);
        List<String> holders = new ArrayList<>(); // a person, a host or a group's owner each
        if (type == 3) for (JsonObject chat : store.chats.values()) {
            if (number(chat, "type", 0) == PUBLIC_GROUP && !bool(chat, "isHidden") && number(chat, "status", 1) != -1) holders.add(string(chat, "owner", ""));
        } else if (type == 2) for (JsonObject live : store.lives.values()) {
            String host = string(live, "creator", "");
            if ("live".equals(string(live, "state", "")) && !bool(live, "isHidden") && !bool(live, "isPrivate") && !holders.contains(host)) holders.add(host);
        } else for (JsonObject other : store.users.values()) {
            if (!me.equals(string(other, "phoneNumber", "")) && !string(other, "name", "").isEmpty()) holders.add(string(other, "phoneNumber", ""));
        }
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        for (String id : holders) {
            JsonObject holder = store.user(id);
            if (holder == null || string(holder, "country", null) == null || type != 3 && (gender != 0 && number(holder, "gender", 0) != gender
                    || bool(request, "withPhoto") && string(holder, "picture", null) == null)) continue;
            counts.merge(string(holder, "country", ""), 1, Integer::sum);
        }
        List<JsonObject> found = new ArrayList<>();
        String search = string(request, "search", "").toLowerCase(Locale.ROOT);
        counts.forEach((code, count) -> {
            JsonObject country = new JsonObject();
            country.addProperty("name", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            country.addProperty("code", code);
            country.addProperty("flag", "colors/flag.png?code=" + code);
            country.addProperty("counter", count);
            if (string(country, "name", "").toLowerCase(Locale.ROOT).contains(search)) found.add(country);
        });
        java.util.Comparator<JsonObject> order = number(request, "countriesSortType", 1) == 1
                ? java.util.Comparator.comparingInt(c -> number(c, "counter", 0)) : java.util.Comparator.comparing(c -> string(c, "name", ""));
        found.sort(number(request, "sortDirection", 2) == 2 ? order.reversed() : order);
        JsonArray value = new JsonArray();
        found.forEach(value::add);
        return value(value);
    }

    /** Tags starting with the term, with how many people (or groups) carry them, and the people (or groups) named so. */
    private JsonObject autoComplete(JsonObject request, String me) {
        String term = string(request, "term", "").toLowerCase(Locale.ROOT);
        boolean groups = number(request, "searchForGroups", 0) == 1;
        String tagTerm = term.replaceFirst("^#", "");
        java.util.Map<String, Integer> tagCounts = new java.util.TreeMap<>();
        JsonArray named = new JsonArray();
        for (JsonObject holder : groups ? store.chats.values() : store.users.values()) {
            if (groups && number(holder, "type", 0) != PUBLIC_GROUP) continue;
            for (JsonElement tag : array(holder, "tags")) {
                if (tag.getAsString().toLowerCase(Locale.ROOT).startsWith(tagTerm)) tagCounts.merge(tag.getAsString(), 1, Integer::sum);
            }
            String id = string(holder, groups ? "id" : "phoneNumber", "");
            String name = string(holder, "name", "");
            String userName = string(holder, "userName", "");
            boolean match = term.startsWith("@") ? userName.toLowerCase(Locale.ROOT).startsWith(term.substring(1))
                    : !term.isEmpty() && name.toLowerCase(Locale.ROOT).contains(term);
            if (match && !id.equals(me)) {
                JsonObject row = hashTag(groups ? null : id, name, "", 0);
                row.addProperty("userName", userName);
                if (groups) row.addProperty("chatId", id);
                named.add(row);
            }
        }
        JsonArray tags = new JsonArray();
        tagCounts.forEach((tag, count) -> tags.add(hashTag(null, tag, "", count)));
        JsonObject value = new JsonObject();
        value.add("counts", tags.deepCopy()); // the tag editors read value.counts, the search value.tags.counts
        value.add("tags", wrapCounts(tags));
        value.add("users", wrapCounts(named));
        return value(value);
    }

    private static JsonObject wrapCounts(JsonArray counts) {
        JsonObject wrapped = new JsonObject();
        wrapped.add("counts", counts);
        return wrapped;
    }

    /** The caller's groups: chats of type 2 and 5 that list them and are not closed. */
    private JsonArray groupsOf(String me) {
        JsonArray groups = new JsonArray();
        for (JsonObject chat : store.chats.values()) {
            int type = number(chat, "type", 0);
            if ((type == GROUP || type == PUBLIC_GROUP) && has(chat, "phones", me) && number(chat, "status", 1) != -1) {
                groups.add(chat.deepCopy());
            }
        }
        return groups;
    }

    private JsonObject follow(JsonObject user, JsonObject followed, boolean on) {
        String me = string(user, "phoneNumber", "");
        if (followed == null || followed == user) return refused();
        String id = string(followed, "phoneNumber", "");
        JsonObject dates = user.has("followingDates") && user.get("followingDates").isJsonObject()
                ? user.getAsJsonObject("followingDates") : new JsonObject();
        user.add("followingDates", dates);
        if (on == dates.has(id)) return ok();
        if (on) dates.addProperty(id, now());
        else dates.remove(id);
        followed.addProperty("followersCount", number(followed, "followersCount", 0) + (on ? 1 : -1));
        if (on) {
            JsonObject n = new JsonObject();
            n.addProperty("id", store.newId());
            n.addProperty("messageId", "");
            n.addProperty("text", string(user, "name", me) + " follows you");
            n.addProperty("isNew", true);
            n.addProperty("type", NEW_FOLLOWER);
            n.addProperty("phoneNumber", me);
            n.addProperty("updatedAt", now());
            n.addProperty("counter", 1);
            store.notifications(id).add(0, n);
            for (String badge : new String[]{"userNotifications", "allBadges"}) {
                badges(followed).addProperty(badge, number(badges(followed), badge, 0) + 1);
            }
        }
        publishUser(followed);
        return ok();
    }

    /**
     * A group or channel shared with followers: those named (followersToShare), else all the
     * caller's followers, but the excluded; each gets its card, as ShareGroup makes it (type 40, a
     * channel's 41, the note typed as text), in the one-to-one chat with the caller.
     */
    private JsonObject share(JsonObject request, String me) {
        JsonObject group = store.chats.get(string(request, "idToShare", ""));
        if (group == null) return refused();
        List<String> to = new ArrayList<>();
        for (JsonElement phone : array(request, "followersToShare")) to.add(phone.getAsString());
        for (JsonObject other : store.users.values()) {
            if (array(request, "followersToShare").isEmpty() && followed(other).has(me)) to.add(string(other, "phoneNumber", ""));
        }
        for (JsonElement phone : array(request, "excludedFollowers")) to.remove(phone.getAsString());
        JsonElement additional = request.get("additional");
        for (String phone : to) {
            JsonObject with = new JsonObject();
            with.addProperty("withPhone", phone);
            JsonObject chat = new Chats(server).answer("CREATECHAT", with, me);
            if (!chat.has("value")) continue;
            JsonObject message = new JsonObject();
            message.addProperty("chatId", string(chat.getAsJsonObject("value"), "id", ""));
            message.addProperty("type", string(request, "shareType", "1").equals("2") ? 41 : 40);
            message.addProperty("text", additional != null && additional.isJsonObject() ? string(additional.getAsJsonObject(), "extra", "") : "");
            JsonObject extra = new JsonObject();
            extra.addProperty("name", string(group, "name", ""));
            extra.addProperty("internationalPhone", string(group, "id", ""));
            extra.addProperty("picture", string(group, "picture", null));
            message.add("extra", extra);
            new Messages(server).answer("SENDMESSAGE", message, me);
        }
        return ok();
    }

    /** Followers of otherPhone (isMy), or the people otherPhone follows, one page of them. */
    private JsonObject following(JsonObject request) {
        String whose = string(request, "otherPhone", "");
        String term = string(request, "searchTerm", "");
        boolean followers = bool(request, "isMy");
        JsonObject them = store.user(whose);
        JsonArray found = new JsonArray();
        for (JsonObject other : store.users.values()) {
            String id = string(other, "phoneNumber", "");
            boolean listed = followers ? followed(other).has(whose) : them != null && followed(them).has(id);
            if (listed && (term == null || string(other, "name", "").toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT)))) {
                found.add(card(other));
            }
        }
        return value(page(found, number(request, "page", 1) - 1, number(request, "itemsPerPage", 100)));
    }

    private static JsonObject followed(JsonObject user) {
        JsonElement dates = user.get("followingDates");
        return dates != null && dates.isJsonObject() ? dates.getAsJsonObject() : new JsonObject();
    }

    /** Adds (or, for the same text, updates) one of the user's interest tags. */
    private JsonObject addHashTag(JsonObject user, String text, String description) {
        text = text.replaceFirst("^#", "");
        if (text.isEmpty()) return refused();
        JsonObject tag = null;
        for (JsonElement t : array(user, "hashTags")) {
            if (text.equalsIgnoreCase(string(t.getAsJsonObject(), "text", ""))) tag = t.getAsJsonObject();
        }
        if (tag == null) {
            tag = hashTag(string(user, "phoneNumber", ""), text, "", 1);
            tag.addProperty("id", store.newId());
            tag.addProperty("isSelected", true);
            array(user, "hashTags").add(tag);
            add(user, "tags", text);
        }
        if (description != null) tag.addProperty("description", description);
        return value(tag.deepCopy());
    }

    private static JsonObject hashTag(String phone, String text, String description, int count) {
        JsonObject tag = new JsonObject();
        if (phone != null) tag.addProperty("phoneNumber", phone);
        tag.addProperty("text", text);
        tag.addProperty("description", description);
        tag.addProperty("count", count);
        return tag;
    }

    /** Holds a report that names what it is about; one that names nothing is refused. */
    private JsonObject report(JsonObject request, String me) {
        boolean about = false;
        for (String target : new String[]{"reportedPhone", "liveId", "commentId", "messageId", "chatId"}) {
            about |= !string(request, target, "").isEmpty();
        }
        if (!about || number(request, "reason", 0) == 0) return refused();
        JsonObject report = request.deepCopy();
        report.addProperty("reporter", me);
        report.addProperty("dateCreated", now());
        store.reports.add(report);
        return ok();
    }

    private JsonObject notifications(JsonObject request, String me) {
        JsonArray all = new JsonArray();
        JsonObject pictures = new JsonObject();
        for (JsonObject n : store.notifications(me)) {
            if (bool(request, "onlyNew") && !bool(n, "isNew")) continue;
            all.add(n.deepCopy());
            JsonObject from = store.user(string(n, "phoneNumber", ""));
            if (from != null && string(from, "picture", null) != null) pictures.addProperty(string(n, "phoneNumber", ""), string(from, "picture", ""));
        }
        JsonObject value = new JsonObject();
        value.add("userNotification", page(all, number(request, "page", 1) - 1, number(request, "itemsPerPage", 30)));
        value.add("phoneToPhotoDictionary", pictures);
        return value(value);
    }

    /** The chat package of the billing matrix with this product id, or null. */
    private JsonObject chatPackage(String id) {
        JsonObject matrix = store.catalogue.getAsJsonObject("billingMatrix");
        for (JsonElement p : matrix == null ? new JsonArray() : array(matrix, "chatPackages")) {
            if (id.equals(string(p.getAsJsonObject(), "productId", "")) || id.equals(string(p.getAsJsonObject(), "id", ""))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user record as others see it. */
    private static JsonObject card(JsonObject user) {
        return user.deepCopy();
    }

    private static JsonObject badges(JsonObject user) {
        if (!user.has("badges") || !user.get("badges").isJsonObject()) {
            JsonObject badges = new JsonObject();
            for (String badge : new String[]{"contactYourAudience", "creditTransactions", "notificationBadges",
                    "userNotifications", "hiddenOrNewLives", "allBadges"}) {
                badges.addProperty(badge, 0);
            }
            user.add("badges", badges);
        }
        return user.getAsJsonObject("badges");
    }

    private static JsonObject touch(JsonObject chat) {
        JsonObject counters = chat.has("counters") ? chat.getAsJsonObject("counters") : new JsonObject();
        counters.addProperty("membersCount", array(chat, "phones").size());
        counters.addProperty("PendingApproval", array(chat, "pending").size());
        chat.add("counters", counters);
        chat.addProperty("dateUpdated", now());
        return chat;
    }

    /**
     * A Chat op on each given member's own channel, as PubnubParserManager reads it; an insert names
     * the chat's type and, as approved, the members it lets in (the app then lists the group as theirs);
     * to those taken out it names them as removed and no type (the app drops the group from theirs).
     */
    private void publishChat(JsonObject chat, String op, List<String> to) {
        boolean out = to.stream().noneMatch(phone -> has(chat, "phones", phone));
        JsonObject o = new JsonObject();
        o.addProperty("id", string(chat, "id", ""));
        o.addProperty("chatId", string(chat, "id", ""));
        if (!out) o.addProperty("type", number(chat, "type", 0));
        JsonObject extra = new JsonObject();
        JsonArray approved = new JsonArray();
        if (op.equals("i") || out) to.forEach(approved::add);
        extra.add(out ? "removed" : "approved", approved);
        o.add("extra", extra);
        for (String phone : to) server.realtime.publish(phone, opLog("Chat", op, string(chat, "id", ""), o));
    }

    /** A User op with the user's changed fields on their own channel. */
    private void publishUser(JsonObject user) {
        JsonObject o = new JsonObject();
        String id = string(user, "phoneNumber", "");
        for (String field : new String[]{"phoneNumber", "name", "picture", "followersCount", "badges"}) {
            if (user.has(field)) o.add(field, user.get(field).deepCopy());
        }
        server.realtime.publish(id, opLog("User", "u", id, o));
    }

    private static JsonObject opLog(String ns, String op, String id, JsonObject o) {
        JsonObject entry = new JsonObject();
        entry.addProperty("ns", ns);
        entry.addProperty("op", op);
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        entry.add("q", q);
        entry.add("o", o);
        JsonArray log = new JsonArray();
        log.add(entry);
        JsonObject value = new JsonObject();
        value.add("opLog", log);
        JsonObject message = new JsonObject();
        message.add("value", value);
        return message;
    }

    private static List<String> phones(JsonObject chat) {
        List<String> phones = new ArrayList<>();
        for (JsonElement phone : array(chat, "phones")) phones.add(phone.getAsString());
        return phones;
    }

    private static JsonObject value(JsonElement value) {
        JsonObject reply = ok();
        reply.add("value", value);
        return reply;
    }

    /** A refusal that also carries the status and value that CREATEGROUP's reader takes out. */
    private static JsonObject failure(int errorCode) {
        JsonObject reply = refused();
        reply.addProperty("status", "");
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("value", "");
        return reply;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        return slice(all, Math.max(page, 0) * size, size);
    }

    private static JsonArray slice(JsonArray all, int start, int size) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && part.size() < size; i++) part.add(all.get(i));
        return part;
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || !value.isJsonArray()) {
            value = new JsonArray();
            object.add(name, value);
        }
        return value.getAsJsonArray();
    }

    private static boolean has(JsonObject object, String name, String item) {
        if (object == null) return false;
        for (JsonElement e : array(object, name)) {
            if (e.isJsonPrimitive() && e.getAsString().equals(item)) return true;
        }
        return false;
    }

    private static void add(JsonObject object, String name, String item) {
        if (object != null && !has(object, name, item)) array(object, name).add(item);
    }

    private static void remove(JsonObject object, String name, String item) {
        if (object == null) return;
        JsonArray list = array(object, name);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isJsonPrimitive() && list.get(i).getAsString().equals(item)) list.remove(i);
        }
    }

    private static boolean bool(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() && value.getAsString().equalsIgnoreCase("true");
    }

    private static int number(JsonObject object, String name, int fallback) {
        try {
            return Integer.parseInt(string(object, name, Integer.toString(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
