/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, the account settings: number
 * change, account deletion, chat backup, notification settings, support e-mail, answered from the
 * shared Store.
 *
 * - CHANGENUMBER makes a code for the new number and prints it (no SMS gateway); VERIFYCODE2 checks
 *   it as a sign-in code and then moves the account to the new number (Store.changeNumber).
 * - SETPASSWORDRECOVERY keeps the user's backup code and marks the user (extraFlags); GETBACKUP
 *   answers errorCode 32 to a wrong code and a ready backup to the right one; backupFile makes the
 *   backup, a zip of one JSON BackupObject {chatUsers, chats, users, messages} of the user's chats.
 * - UPDATEPUSHNOTIFICATIONS and SETLOCATIONBLOCKEDLIST are kept on the user record, in the shape the
 *   user's own record is read (settings.notifications); SENDEMAIL keeps the mail (no mail gateway).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Settings implements Area {
    /** What GETBACKUP answers to a code that is not the user's backup code. */
    static final int WRONG_CODE = 32;
    private static final String[] NOTIFICATIONS = {"newMessage", "groupMessage", "incomingCalls", "joinRequest",
            "callRequest", "activityReminder", "notifyWhenLive"};

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();

    Settings(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        switch (key) {
            case "CHANGENUMBER": return changeNumber(request, caller);
            case "DELETEACCOUNT": return deleteAccount(caller);
            case "SETPASSWORDRECOVERY": return setBackupCode(request, caller);
            case "GETBACKUP": return backupStatus(request, caller);
            case "REMOVEBACKUP": return removeBackup(request, caller);
            case "SKIPRECOVERY": return caller != null ? BackendServer.ok() : BackendServer.refused();
            case "UPDATEPUSHNOTIFICATIONS": return notifications(request, caller);
            case "SETLOCATIONBLOCKEDLIST": return locationBlocked(request, caller);
            case "SENDEMAIL": return sendEmail(request, caller);
            default:
                return null;
        }
    }

    /** The user a call is about: the token's, or (for the calls sent without one) the phone field's. */
    private JsonObject userOf(JsonObject request, String caller) {
        return server.store.user(caller != null ? caller : BackendServer.string(request, "phone", null));
    }

    private JsonObject changeNumber(JsonObject request, String caller) {
        String newPhone = BackendServer.string(request, "newPhone", "").replace("+", "");
        JsonObject reply = BackendServer.refused();
        reply.addProperty("status", "");
        reply.addProperty("errorCode", 0);
        if (server.store.user(caller) == null || !newPhone.matches("\\d{6,15}")) return reply;
        if (server.store.ids.containsKey(newPhone)) return reply;
        String code = String.format("%06d", random.nextInt(1_000_000));
        server.store.numberChanges.put(caller, newPhone);
        server.store.codes.put(caller, code);
        System.out.println("backend stand-in: code for the new number +" + newPhone + ": " + code);
        reply.addProperty("isSuccess", true);
        reply.addProperty("status", "codeSent");
        return reply;
    }

    private JsonObject deleteAccount(String caller) {
        if (server.store.users.remove(caller == null ? "" : caller) == null) return BackendServer.refused();
        server.store.tokens.values().removeIf(caller::equals);
        server.store.secrets.remove(caller);
        server.store.credits.remove(caller);
        server.store.backupCodes.remove(caller);
        return BackendServer.ok();
    }

    private JsonObject setBackupCode(JsonObject request, String caller) {
        JsonObject user = server.store.user(caller);
        String code = BackendServer.string(request, "password", "");
        if (user == null || !code.matches("\\d{6}")) return BackendServer.refused();
        server.store.backupCodes.put(caller, code);
        if (!user.has("extraFlags")) user.add("extraFlags", new JsonObject());
        user.getAsJsonObject("extraFlags").addProperty("hasrecoverypassowrd",
                Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        return BackendServer.ok();
    }

    private boolean codeMatches(JsonObject request, String caller) {
        JsonObject user = userOf(request, caller);
        String id = user == null ? null : BackendServer.string(user, "phoneNumber", null);
        return id != null && BackendServer.string(request, "password", "").equals(server.store.backupCodes.get(id));
    }

    private JsonObject backupStatus(JsonObject request, String caller) {
        if (!codeMatches(request, caller)) {
            JsonObject reply = BackendServer.refused();
            reply.addProperty("errorCode", WRONG_CODE);
            return reply;
        }
        JsonObject reply = BackendServer.ok();
        reply.addProperty("errorCode", 0);
        JsonObject value = new JsonObject();
        value.addProperty("recoveryProcessStatus", 1);
        reply.add("value", value);
        return reply;
    }

    /**
     * The GETBACKUPFILE body: a zip holding one JSON BackupObject of the user's chats, their
     * members, those members' records and the chats' messages; null for a wrong code.
     */
    byte[] backupFile(JsonObject request, String caller) {
        if (!codeMatches(request, caller)) return null;
        String id = BackendServer.string(userOf(request, caller), "phoneNumber", "");
        JsonArray chats = new JsonArray();
        JsonArray chatUsers = new JsonArray();
        JsonArray users = new JsonArray();
        JsonArray messages = new JsonArray();
        Set<String> chatIds = new HashSet<>();
        Set<String> members = new HashSet<>();
        for (JsonObject chat : server.store.chats.values()) {
            JsonArray phones = chat.has("phones") ? chat.getAsJsonArray("phones") : new JsonArray();
            if (!phones.contains(new JsonPrimitive(id))) continue;
            chats.add(new Chats(server).seenBy(chat, id)); // as GETCHAT gives it
            chatIds.add(BackendServer.string(chat, "id", ""));
            for (JsonElement phone : phones) {
                JsonObject chatUser = new JsonObject();
                chatUser.addProperty("chatId", BackendServer.string(chat, "id", ""));
                chatUser.addProperty("phoneNumber", phone.getAsString());
                chatUsers.add(chatUser);
                if (members.add(phone.getAsString()) && server.store.user(phone.getAsString()) != null) {
                    users.add(server.store.user(phone.getAsString()));
                }
            }
        }
        synchronized (server.store.messages) {
            for (JsonObject message : server.store.messages) {
                if (chatIds.contains(BackendServer.string(message, "chatId", ""))) messages.add(message);
            }
        }
        JsonObject backup = new JsonObject();
        backup.add("chatUsers", chatUsers);
        backup.add("chats", chats);
        backup.add("users", users);
        backup.add("messages", messages);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("backup.json"));
            zip.write(backup.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private JsonObject removeBackup(JsonObject request, String caller) {
        JsonObject user = userOf(request, caller);
        if (user == null) return BackendServer.refused();
        server.store.backupCodes.remove(BackendServer.string(user, "phoneNumber", ""));
        if (user.has("extraFlags")) user.getAsJsonObject("extraFlags").remove("hasrecoverypassowrd");
        return BackendServer.ok();
    }

    private JsonObject notifications(JsonObject request, String caller) {
        JsonObject user = server.store.user(caller);
        if (user == null) return BackendServer.refused();
        if (!user.has("settings")) user.add("settings", new JsonObject());
        JsonObject notifications = new JsonObject();
        for (String name : NOTIFICATIONS) {
            if (request.has(name)) notifications.add(name, request.get(name));
        }
        user.getAsJsonObject("settings").add("notifications", notifications);
        return BackendServer.ok();
    }

    private JsonObject locationBlocked(JsonObject request, String caller) {
        JsonObject user = server.store.user(caller);
        if (user == null || !request.has("phones") || !request.get("phones").isJsonArray()) return BackendServer.refused();
        user.add("locationBlockedList", request.get("phones"));
        return BackendServer.ok();
    }

    private JsonObject sendEmail(JsonObject request, String caller) {
        String message = BackendServer.string(request, "emailMessage", "").trim();
        if (message.isEmpty()) return BackendServer.refused();
        JsonObject mail = new JsonObject();
        mail.addProperty("from", caller);
        mail.addProperty("emailType", BackendServer.string(request, "emailType", ""));
        mail.addProperty("emailAddress", BackendServer.string(request, "emailAddress", ""));
        mail.addProperty("emailMessage", message);
        server.store.supportMails.add(mail);
        System.out.println("backend stand-in: support mail from " + caller + ": " + message);
        return BackendServer.ok();
    }
}
