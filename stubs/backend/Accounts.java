/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, sign-up, sign-in, the
 * caller's own profile and privacy, uploads, answered from the shared Store.
 *
 * Sign-up: VERIFYNUMBER gives a phone number (or e-mail) an id and makes a 6-digit code for it,
 * printed on stdout (no SMS or mail gateway is rebuilt) and kept for VERIFYCODE2, which checks it,
 * makes the user record if it is new and hands the secret and a token (the Authorization header of
 * the user's later calls); AUTH swaps the secret for a new token. A promo code is the user name of
 * another user. Uploads go to an address on this server (GETUPLOADPATH, then the blob client's
 * PUTs, or FILEUPLOAD/FILESUPLOAD in one multipart call) and are served back from there.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.ok;
import static backend.BackendServer.refused;
import static backend.BackendServer.string;

class Accounts implements Area {
    /** The profile fields UPDATEPROFILE sends, kept as they come. */
    private static final String[] PROFILE = {"name", "gender", "birthDate", "occupation", "picture", "education",
            "relationship", "aboutMe", "myMotto", "homepage", "branches", "address", "wantsToReceiveTruffles", "userName", "ppmSetting"};
    private static final String[] PRIVACY = {"profileExposure", "locationExposure", "showMeOnline", "showLastSeen",
            "showMessageRead", "acceptIncomingCalls", "showMyViewerLevel"};

    /** The server's support account: the chat the help's contact-us link opens (ActivityNavigator.openSupportChat). */
    static final String SUPPORT = "4";

    private final BackendServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Upload path -> the blocks the blob client has put there, before it commits their list. */
    private final Map<String, Map<String, byte[]>> blocks = new ConcurrentHashMap<>();

    Accounts(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** The support account, held from the first chat asked with it on, under its name. */
    void support() {
        store.users.computeIfAbsent(SUPPORT, id -> {
            JsonObject user = newUser(id);
            user.addProperty("name", "Support");
            return user;
        });
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        String phone = string(request, "phone", "");
        JsonObject me = store.user(caller);
        JsonObject reply = ok();
        switch (key) {
            case "VERIFYNUMBER": {
                int type = request.has("registerType") ? request.get("registerType").getAsInt() : 1;
                boolean valid = type == 1 ? phone.matches("[0-9]{8,15}") : type == 2 && phone.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
                if (!valid) return refused();
                String id = store.ids.computeIfAbsent(phone.toLowerCase(), p -> store.newId());
                sendCode(phone, id);
                // an e-mail sign-up hears its code check on the install's attribution channel (SignupViaEmail)
                if (type == 2) server.realtime.publish(string(request, "AppsFlyerId", string(request, "appsFlyerId", "")),
                        JsonParser.parseString("{\"verifyNumberCode\":\"" + store.codes.get(id) + "\"}"));
                JsonObject value = new JsonObject();
                value.addProperty("id", id);
                reply.add("value", value);
                return reply;
            }
            case "GETCODE": // a resend: the code goes out again
                if (!store.codes.containsKey(phone)) return refused();
                System.out.println("backend: sign-up code for " + phone + ": " + store.codes.get(phone));
                return reply;
            case "VERIFYCAPTCHA":
                reply.addProperty("value", !string(request, "captchaToken", "").isEmpty());
                return reply;
            case "VERIFYCODE2": {
                String code = store.codes.get(phone);
                if (code == null || !code.equals(string(request, "code", ""))) {
                    JsonObject wrong = refused();
                    wrong.addProperty("errorCode", 1);
                    return wrong;
                }
                store.codes.remove(phone);
                store.changeNumber(phone); // a number change (Settings' CHANGENUMBER) takes effect with its code
                JsonObject user = store.users.computeIfAbsent(phone, this::newUser);
                user.addProperty("lastOnline", Messages.date(System.currentTimeMillis()));
                reply.add("additionalData", signIn(phone));
                reply.add("value", withCredit(user));
                return reply;
            }
            case "AUTH":
                for (Map.Entry<String, String> secret : store.secrets.entrySet()) {
                    if (secret.getValue().equals(string(request, "secret", null))) {
                        store.tokens.values().removeIf(secret.getKey()::equals);
                        JsonObject data = new JsonObject();
                        data.addProperty("token", newToken(secret.getKey()));
                        reply.add("additionalData", data);
                        return reply;
                    }
                }
                return refused();
            case "REGISTER":
                if (me == null) return refused();
                me.addProperty("name", string(request, "name", ""));
                if (request.get("tags") instanceof JsonArray) me.add("tags", request.get("tags").deepCopy());
                if (request.has("promoCode") && store.userNamed(string(request, "promoCode", "")) != null) {
                    me.addProperty("promoCode", string(request, "promoCode", ""));
                }
                reply.add("additionalData", signIn(caller));
                reply.add("value", withCredit(me));
                return reply;
            case "UPDATEPROFILE": {
                if (me == null) return refused();
                String holder = store.userNamed(string(request, "userName", ""));
                if (holder != null && !holder.equals(caller)) {
                    JsonObject taken = refused();
                    taken.addProperty("errorCode", 1);
                    return taken;
                }
                for (String field : PROFILE) {
                    if (request.has(field)) me.add(field, request.get(field).deepCopy());
                }
                // the app keeps its copy as "@name" and sends it back on later saves: kept without the "@"
                if (string(request, "userName", null) != null) me.addProperty("userName", string(request, "userName", "").replaceFirst("^@", ""));
                reply.addProperty("errorCode", 0);
                return reply;
            }
            case "USERNAMEVALIDITY": {
                String name = string(request, "userName", "").trim();
                String holder = store.userNamed(name);
                reply.addProperty("value", !name.isEmpty() && (holder == null || holder.equals(caller)));
                return reply;
            }
            case "GETUSER": {
                JsonObject user = store.user(string(request, "otherPhone", phone));
                if (user == null) return refused();
                JsonObject value = withCredit(user);
                if (!value.has("additional")) value.add("additional", new JsonObject());
                value.getAsJsonObject("additional").addProperty("creditSpentOnHim", spentOn(caller, string(user, "id", "")));
                reply.add("value", value);
                return reply;
            }
            case "UPDATEPRIVACY": {
                if (me == null) return refused();
                JsonObject privacy = me.getAsJsonObject("privacy");
                for (String field : PRIVACY) {
                    // the app sends acceptIncomingCalls as 1 or 0; its user record reads a boolean
                    if (request.has(field)) privacy.add(field, request.get(field).getAsJsonPrimitive().isNumber() && field.equals("acceptIncomingCalls")
                            ? new JsonPrimitive(request.get(field).getAsInt() != 0) : request.get(field).deepCopy());
                }
                me.add("ignoreCountries", request.has("ignoreCountries") ? request.get("ignoreCountries").deepCopy() : new JsonArray());
                return reply;
            }
            case "CHECKNUMBER": {
                String holder = store.ids.get(phone);
                JsonObject value = new JsonObject();
                value.addProperty("isValid", phone.matches("[0-9]{8,15}") && (holder == null || holder.equals(caller)));
                value.addProperty("internationalFormat", "+" + phone);
                reply.add("value", value);
                return reply;
            }
            case "CHECKPROMOCODE": {
                String code = string(request, "code", "");
                String agent = store.userNamed(code);
                if (agent == null || agent.equals(caller)) return refused();
                JsonObject value = JsonParser.parseString("{\"isTracking\":true,\"isActive\":true,\"agent\":{\"type\":1}}").getAsJsonObject();
                value.addProperty("id", code);
                value.addProperty("code", code);
                value.getAsJsonObject("agent").addProperty("agentUniqueId", agent);
                reply.add("value", value);
                return reply;
            }
            case "USEPROMOCODE": {
                String code = string(request, "code", "");
                String agent = store.userNamed(code);
                if (me == null || agent == null || agent.equals(caller)) return refused();
                me.addProperty("promoCode", code);
                return reply;
            }
            case "GETUPLOADPATH": {
                if (me == null) return refused();
                String path = "uploads/" + store.newId() + "/" + fileName(string(request, "fileName", ""));
                String signature = UUID.randomUUID().toString().replace("-", "");
                store.uploads.put(path, signature);
                reply.addProperty("value", path + "?sv=2019-02-02&sr=b&sp=cw&sig=" + signature);
                return reply;
            }
            default:
                return null;
        }
    }

    /** FILEUPLOAD and FILESUPLOAD: the multipart file is kept and its link returned, one or in a list. */
    JsonObject upload(String key, String caller, String name, byte[] data) {
        if (store.user(caller) == null || data == null) return refused();
        String path = "uploads/" + store.newId() + "/" + fileName(name);
        store.files.put(path, data);
        JsonObject link = new JsonObject();
        link.addProperty("link", path);
        JsonObject reply = ok();
        if (key.equals("FILESUPLOAD")) {
            JsonArray links = new JsonArray();
            links.add(link);
            reply.add("value", links);
        } else {
            reply.add("value", link);
        }
        return reply;
    }

    /**
     * A PUT of the blob client at an upload address: the whole file, one block, or the list of
     * blocks that makes the file. Returns the HTTP status: 201 when taken, 403 without the
     * address's signature.
     */
    int put(String path, Map<String, String> query, byte[] body) {
        if (!store.uploads.containsKey(path) || !store.uploads.get(path).equals(query.get("sig"))) return 403;
        String comp = query.getOrDefault("comp", "");
        if (comp.equals("block")) {
            blocks.computeIfAbsent(path, p -> new ConcurrentHashMap<>()).put(query.get("blockid"), body);
        } else if (comp.equals("blocklist")) {
            Map<String, byte[]> put = blocks.getOrDefault(path, Map.of());
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            Matcher id = Pattern.compile("<(?:Latest|Uncommitted|Committed)>([^<]*)<").matcher(new String(body));
            while (id.find()) {
                byte[] block = put.get(id.group(1));
                if (block == null) return 400;
                file.writeBytes(block);
            }
            blocks.remove(path);
            store.files.put(path, file.toByteArray());
        } else {
            store.files.put(path, body);
        }
        return 201;
    }

    /** Makes the code for a phone number or e-mail and prints it, as the SMS or mail would bring it. */
    private void sendCode(String contact, String id) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.codes.put(id, code);
        System.out.println("backend: sign-up code for " + contact + ": " + code);
    }

    /** A new user as VERIFYCODE2 first sees it: no name yet, the privacy and notification defaults. */
    private JsonObject newUser(String id) {
        JsonObject user = JsonParser.parseString("{\"name\":\"\",\"userName\":\"\",\"tags\":[],\"extraFlags\":{},"
                + "\"privacy\":{\"profileExposure\":1,\"locationExposure\":1,\"showMeOnline\":true,\"showLastSeen\":true,"
                + "\"showMessageRead\":true,\"showMyViewerLevel\":true,\"acceptIncomingCalls\":true},\"agentData\":{\"isCanAddAgent\":true},"
                + "\"badges\":{\"contactYourAudience\":0,\"creditTransactions\":0,\"notificationBadges\":0,"
                + "\"userNotifications\":0,\"hiddenOrNewLives\":0,\"allBadges\":0},"
                + "\"settings\":{\"isAgent\":false,\"notifications\":{\"newMessage\":true,\"groupMessage\":true,"
                + "\"callRequest\":true,\"incomingCalls\":true,\"notifyWhenLive\":true}},"
                + "\"additional\":{\"maxRecordTimeAllowedSeconds\":3600,\"maxPhotosAllowed\":50}}").getAsJsonObject();
        user.addProperty("id", id);
        user.addProperty("phoneNumber", id);
        user.addProperty("altPicture", BackendServer.NO_PICTURE + "?initial="); // the app adds the name's initial
        user.getAsJsonObject("extraFlags").addProperty("invitelink", "trufflelive://profile/" + id); // what an invite shares
        String code = "A" + store.newId().substring(7); // the agent code and link each user has
        user.getAsJsonObject("agentData").addProperty("uniqueId", code);
        user.getAsJsonObject("agentData").addProperty("link", "trufflelive://profile/" + id + "?agent=" + code);
        user.getAsJsonObject("extraFlags").addProperty("agentlink", "trufflelive://profile/" + id + "?agent=" + code); // what the agent link shares
        user.getAsJsonObject("extraFlags").addProperty("sharelink", "trufflelive://profile/" + id); // what a profile share sends
        for (Map.Entry<String, String> contact : store.ids.entrySet()) {
            if (contact.getValue().equals(id)) { // the e-mail of an e-mail sign-up
                user.addProperty("internationalFormat", contact.getKey().contains("@") ? contact.getKey() : "+" + contact.getKey());
                try { // a number's country, as its calling code tells it (an e-mail has none)
                    PhoneNumberUtil phones = PhoneNumberUtil.getInstance();
                    user.addProperty("country", phones.getRegionCodeForCountryCode(phones.parse("+" + contact.getKey(), "ZZ").getCountryCode()));
                } catch (NumberParseException e) {
                    // no country
                }
            }
        }
        return user;
    }

    /** A user as replies carry it, with the credit Money keeps and the charity the user gives to. */
    private JsonObject withCredit(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.add("credit", Money.credit(store, string(user, "id", "")));
        copy.add("donationUser", Money.donationUser(store, string(user, "id", "")));
        return copy;
    }

    /** The credits a payer has sent a user (gifts, tips, paid calls), from the payer's transaction logs. */
    private double spentOn(String payer, String user) {
        double sum = 0;
        synchronized (store.creditLogs) {
            for (JsonObject log : store.creditLogs) {
                if (payer != null && payer.equals(string(log, "owner", null)) && user.equals(string(log, "other", null))
                        && log.has("incoming") && !log.get("incoming").getAsBoolean()) sum += log.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    /** The secret (kept for AUTH) and a new token of a user, as additionalData carries them. */
    private JsonObject signIn(String id) {
        JsonObject data = new JsonObject();
        data.addProperty("secret", store.secrets.computeIfAbsent(id, i -> UUID.randomUUID().toString()));
        data.addProperty("token", newToken(id));
        return data;
    }

    private String newToken(String id) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        store.tokens.put(token, id);
        return token;
    }

    private static String fileName(String name) {
        String plain = name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        return plain.isEmpty() ? "file" : plain;
    }
}
