/*
 * Part of the backend stand-in (see BackendServer): the keys of one area, credits, gifts, purchases,
 * redemptions, donations, calls and the agent programme, answered from the shared Store.
 *
 * - Credits: a balance per user (Store.credits) that starts at zero and rises only by BUYCREDIT,
 *   which credits the catalogue product the purchase names (the app sends it only once Play billing
 *   reports the purchase paid, which outside tests it never does). Tips, gifts and paid calls move
 *   credits with Store.transfer to the receiver, who can redeem them (as far as the balance still
 *   holds them): a redemption request takes at least MIN_REDEEM credits, at USD_RATE dollars each,
 *   and is paid out at once (no payout provider or review is rebuilt).
 * - Chat packages: a tip in a priced chat (SENDMESSAGELIVE, answered by Lives) at one of its levels'
 *   prices adds that level's period to the payer's time in the chat (payersExpiryDate).
 * - Angels (GETANGELS): who gave a user one tip of the model's angel price (the angel purchase,
 *   BuyAngelSingleDialog's), or whom the user gave one; each with those tips.
 * - Donations: a user who chose a charity and a share (AUTODONATION) gives it that share of each
 *   income (tips, gifts, paid calls), logged on both sides as a donation.
 * - Documents (identity, agent application, parent request, charity request) are held as sent and
 *   stay pending: no one here reviews them.
 * - Agents: GENERATELINK for an agent link gives the caller an agent code (the link's "agent"
 *   parameter); ADDAGENTBYCODE with that code makes the caller that agent's talent, at the agent's
 *   default commission.
 * - Calls: a pay-per-minute session starts only when the payer's balance covers a minute of the
 *   talent's price; the chat holds it (ppmSession) and both members are told; the talent's update
 *   of the open session keeps its cashback. The payer is told (-7) once the balance pays for no
 *   minute after the one running. Its end marks it ended, charges the minutes used at its rate
 *   less the cashback's share and tells both phones on their channels (the call's end, and each
 *   one's new credit).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

class Money implements Area {
    static final long MIN_REDEEM = 100;
    static final double USD_RATE = 0.01;
    /** Looks at the open paid sessions for a payer whose credits run out (watchRunOut). */
    private static final Timer RUN_OUT = new Timer("ppm-run-out", true);

    /** The keys this area answers, all for a signed-in caller. */
    static final Set<String> KEYS = Set.of(("BUYCREDIT GETCREDITTRANSACTIONS GETREDEEMCALCULATION CREATEREDEEMREQUEST "
            + "UPDATEPAYMENTMETHOD ADDDOCUMENT GETDOCUMENTSBYUSER PARENTREQUEST PARENTSUBMITDETAILS AUTODONATION GETDONATORS "
            + "GETPAYERS GETANGELS GETFOLLOWINGPAYING GETSPONSORS UPDATEFAVGIFTS UPDATECALLAVAILABILITY UPDATEAMAZONA ADDAGENTBYCODE "
            + "GENERATELINK UPDATEAGENTSETTINGS GETSPECIALAGENTTALENTS2 SETTALENTCOMMISSION TALENTSUMMARY TALENTBONUSPROMOTIOS "
            + "TALENTPERFORMANCE TOPGIFTERS STARTPPMSESSION UPDATEPPMSESSION").split(" "));

    private final BackendServer server;
    private final Store store;

    Money(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public JsonObject answer(String key, JsonObject request, String caller) {
        if (!KEYS.contains(key)) return null;
        JsonObject me = store.user(caller);
        if (me == null) return BackendServer.refused();
        JsonObject reply = BackendServer.ok();
        switch (key) {
            case "BUYCREDIT":
                return buy(request, caller, me);
            case "GETCREDITTRANSACTIONS":
                reply.add("value", transactions(request, caller));
                return reply;
            case "GETREDEEMCALCULATION": {
                double amount = number(request, "amount");
                JsonObject row = new JsonObject();
                row.addProperty("source", "1");
                row.addProperty("amount", amount);
                row.addProperty("usdAmount", amount * USD_RATE);
                row.addProperty("revShare", 1.0);
                row.addProperty("rate", USD_RATE);
                JsonArray rows = new JsonArray();
                rows.add(row);
                reply.add("value", rows);
                return reply;
            }
            case "CREATEREDEEMREQUEST": {
                long amount = (long) number(request, "amount");
                synchronized (store) {
                    long redeemable = store.received.getOrDefault(caller, 0L);
                    if (amount < MIN_REDEEM || amount > Math.min(redeemable, store.credits.getOrDefault(caller, 0L))) return failure(39);
                    store.received.put(caller, redeemable - amount);
                    store.credits.merge(caller, -amount, Long::sum);
                }
                // paid out at once (REDEEM_APPROVED): credits out, the cash they fetched
                JsonObject redemption = log(caller, null, 6, -amount, false);
                redemption.addProperty("currencyAmount", amount * USD_RATE);
                JsonObject share = new JsonObject();
                share.addProperty("revShare", 1.0);
                redemption.add("additional", share);
                reply.add("value", ownReply(caller, me));
                return reply;
            }
            case "UPDATEPAYMENTMETHOD": {
                if (BackendServer.string(request, "mainIdentifier", "").isEmpty()) return failure(3);
                JsonObject method = new JsonObject();
                method.add("type", request.get("type"));
                method.add("mainIdentifier", request.get("mainIdentifier"));
                method.add("additional", request.get("additional"));
                creditRecord(me).add("paymentMethod", method);
                reply.add("value", ownReply(caller, me));
                return reply;
            }
            case "ADDDOCUMENT":
                if (!request.has("type")) return failure(3);
                addDocument(caller, request.get("type").getAsString(), BackendServer.string(request, "path", null),
                        request.get("additional"));
                return reply;
            case "GETDOCUMENTSBYUSER":
                reply.add("value", documentsOf(caller, null));
                return reply;
            case "PARENTREQUEST": {
                String parent = BackendServer.string(request, "parentPhone", "");
                if (store.user(parent) == null || parent.equals(caller)) return failure(4);
                JsonObject additional = new JsonObject();
                additional.addProperty("parentPhone", parent);
                addDocument(caller, "3", null, additional);
                return reply;
            }
            case "PARENTSUBMITDETAILS": {
                String child = BackendServer.string(request, "childPhone", "");
                JsonObject asked = null;
                for (JsonElement d : documentsOf(child, "3")) {
                    JsonObject add = d.getAsJsonObject().getAsJsonObject("additional");
                    if (asked == null && add != null && caller.equals(BackendServer.string(add, "parentPhone", null))) asked = d.getAsJsonObject();
                }
                if (asked == null || BackendServer.string(request, "document", "").isEmpty()) return failure(28);
                JsonObject additional = asked.getAsJsonObject("additional");
                for (String field : new String[]{"fullName", "email", "childFullName"}) additional.add(field, request.get(field));
                synchronized (store.documents) {
                    for (JsonObject d : store.documents) {
                        if (d.get("id").equals(asked.get("id"))) {
                            d.add("additional", additional);
                            d.add("path", request.get("document"));
                        }
                    }
                }
                return reply;
            }
            case "AUTODONATION": {
                String to = BackendServer.string(request, "donateToUserPhone", "");
                int percentage = (int) number(request, "precentage");
                if (store.user(to) == null || percentage < 0 || percentage > 100) return failure(3);
                JsonObject donation = new JsonObject();
                donation.addProperty("donateToUserPhone", to);
                donation.addProperty("precentage", percentage);
                me.add("autoDonation", donation);
                reply.addProperty("value", to);
                return reply;
            }
            case "GETDONATORS": {
                String of = BackendServer.string(request, "otherPhone", caller);
                JsonArray donators = new JsonArray();
                for (JsonObject user : store.users.values()) {
                    JsonObject donation = user.getAsJsonObject("autoDonation");
                    if (donation == null || !of.equals(BackendServer.string(donation, "donateToUserPhone", null))) continue;
                    String id = BackendServer.string(user, "phoneNumber", "");
                    JsonObject donator = userReply(id);
                    long given = donated(store, of, id, true); // what the charity's history shows of each, and sorts by
                    object(donator, "additional").addProperty("creditSpentOnMe", given);
                    object(donator, "additional").addProperty("donatedByThisUser", given);
                    donators.add(donator);
                }
                reply.add("value", donators);
                return reply;
            }
            case "GETPAYERS": // isMy: who paid the user; else whom the user paid
                reply.add("value", page(payers(BackendServer.string(request, "otherPhone", caller),
                        !request.has("isMy") || request.get("isMy").getAsBoolean()), request, 1));
                return reply;
            case "GETANGELS": // isMy: the user's angels, else whom the user angels
                reply.add("value", page(payers(BackendServer.string(request, "otherPhone", caller), !request.has("isMy") || request.get("isMy").getAsBoolean(),
                        BackendServer.liveSettings().get("angelPurchaseAmount").getAsLong()), request, 1));
                return reply;
            case "GETSPONSORS":
                reply.add("value", page(payers(BackendServer.string(request, "otherPhone", caller), true), request, 1));
                return reply;
            case "GETFOLLOWINGPAYING": // the caller's followers and payers, paged from 1 as the share sheet asks
                reply.add("value", page(followersAndPayers(caller), request, 1));
                return reply;
            case "TOPGIFTERS":
                reply.add("value", page(payers(caller, true), request, 0));
                return reply;
            case "UPDATEFAVGIFTS":
                me.add("favGifts", request.has("favGifts") ? request.get("favGifts") : new JsonArray());
                return reply;
            case "UPDATECALLAVAILABILITY": {
                JsonObject availability = new JsonObject();
                availability.add("workDays", request.get("availabilityDays"));
                availability.add("callType", request.get("callType"));
                availability.add("alwaysAvailable", request.get("alwaysAvailable"));
                availability.add("showMeAsAvailable", request.get("showMeAsAvailable"));
                me.add("callAvailability", availability);
                return reply;
            }
            case "UPDATEAMAZONA": {
                JsonObject additional = object(me, "additional");
                object(additional, "amazonaOptions").add("isActive", request.get("isActive"));
                return reply;
            }
            case "GENERATELINK": {
                String type = BackendServer.string(request, "shareType", "Profile");
                String id = BackendServer.string(request, "id", caller);
                if (type.equals("Agent")) {
                    JsonObject agent = agentCode(me, caller);
                    reply.add("value", agent.get("link"));
                    return reply;
                }
                String host = type.matches("Live|Recording") ? "liveid" : type.equals("Chat") ? "chat" : "profile";
                reply.addProperty("value", "trufflelive://" + host + "/" + id);
                return reply;
            }
            case "ADDAGENTBYCODE":
                return joinAgent(BackendServer.string(request, "code", ""), caller, me) ? reply : failure(32);
            case "UPDATEAGENTSETTINGS":
                object(me, "agentData").add("wantToBeAgent", request.get("wantToBeAgent"));
                return reply;
            case "GETSPECIALAGENTTALENTS2": {
                JsonArray talents = new JsonArray();
                String search = BackendServer.string(request, "search", "");
                for (String talent : talentsOf(caller)) {
                    JsonObject user = userReply(talent);
                    JsonObject streamed = new JsonObject(); // the row's counters, of all its lives (it shows the time as seconds)
                    JsonObject counters = new JsonObject();
                    counters.addProperty("amountOfLivesEver", streams(streamed, talent, new JsonObject()));
                    counters.addProperty("totalStreamTimeMinutes", Math.round(streamed.get("timeStream").getAsDouble()));
                    user.add("counters", counters);
                    if (BackendServer.string(user, "name", "").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                        talents.add(user);
                }
                if ("1".equals(BackendServer.string(request, "sortBy", null))) { // TalentSortBy.NameOfTalent; sortDir 1 up, 2 down
                    Comparator<JsonElement> byName = Comparator.comparing(t -> BackendServer.string(t.getAsJsonObject(), "name", "").toLowerCase(Locale.ROOT));
                    talents.asList().sort("1".equals(BackendServer.string(request, "sortDir", "2")) ? byName : byName.reversed());
                }
                reply.add("value", page(talents, request, 0));
                return reply;
            }
            case "SETTALENTCOMMISSION": {
                String talent = BackendServer.string(request, "talentPhone", "");
                boolean all = request.has("changeForAll") && request.get("changeForAll").getAsBoolean();
                boolean own = talent.equals(caller); // the agent's default, with changeForAll its talents' too
                List<String> mine = talentsOf(caller);
                if (!own && !mine.contains(talent)) return failure(28);
                if (own) object(me, "agentData").add("defaultCommission", request.get("newCommission"));
                for (String t : own ? (all ? mine : List.<String>of()) : List.of(talent)) {
                    JsonObject commission = object(object(store.user(t), "agentData"), "commissionData");
                    commission.addProperty("previousCommission", commission.has("currentCommission") ? commission.get("currentCommission").getAsDouble() : 0);
                    commission.add("currentCommission", request.get("newCommission"));
                }
                return reply;
            }
            case "TALENTSUMMARY":
            case "TALENTBONUSPROMOTIOS":
            case "TALENTPERFORMANCE": {
                String talent = BackendServer.string(request, "talentPhone", "");
                if (!talentsOf(caller).contains(talent)) return failure(28);
                if (key.equals("TALENTSUMMARY")) {
                    reply.add("value", userReply(talent));
                } else if (key.equals("TALENTBONUSPROMOTIOS")) {
                    reply.add("value", new JsonArray()); // no promotion runs on this server
                } else {
                    double earned = store.received.getOrDefault(talent, 0L) + redeemed(store, talent);
                    JsonObject commission = object(object(store.user(talent), "agentData"), "commissionData");
                    double percent = commission.has("currentCommission") ? commission.get("currentCommission").getAsDouble() : 0;
                    JsonObject performance = new JsonObject();
                    performance.addProperty("totalEarned", earned);
                    performance.addProperty("agentEarned", earned * percent / 100);
                    streams(performance, talent, request);
                    reply.add("value", performance);
                }
                return reply;
            }
            case "STARTPPMSESSION":
            case "UPDATEPPMSESSION":
                return session(key, request, caller);
            default:
                return BackendServer.refused();
        }
    }

    /**
     * What a talent streamed, put up and was paid calls for in the asked days (from's day through
     * to's day): the days and seconds of its lives, its content (photos, uploads), its paid calls.
     * Gives the number of its lives.
     */
    private int streams(JsonObject performance, String talent, JsonObject request) {
        Date from = time(request, "from");
        Date to = time(request, "to");
        if (to != null) to = new Date(to.getTime() + 24 * 3600_000L);
        Set<String> days = new HashSet<>();
        double seconds = 0;
        int content = 0;
        int lives = 0;
        for (JsonObject live : store.lives.values()) {
            if (!talent.equals(BackendServer.string(live, "creator", null))) continue;
            boolean uploaded = live.has("isUploaded") && live.get("isUploaded").getAsBoolean();
            Date started = time(live, uploaded ? "created" : "started");
            if (started == null || from != null && started.before(from) || to != null && !started.before(to)) continue;
            if (uploaded) {
                content++;
                continue;
            }
            Date ended = time(live, "ended");
            lives++;
            days.add(date(started).substring(0, 10));
            seconds += ((ended != null ? ended : new Date()).getTime() - started.getTime()) / 1000.0;
        }
        int calls = 0;
        synchronized (store.creditLogs) {
            for (JsonObject log : store.creditLogs) {
                Date paid = time(log, "dateCreated");
                if (talent.equals(BackendServer.string(log, "owner", null)) && "26".equals(BackendServer.string(log, "type", null))
                        && log.get("incoming").getAsBoolean() && paid != null && (from == null || !paid.before(from)) && (to == null || paid.before(to))) calls++;
            }
        }
        performance.addProperty("daysStreamed", days.size());
        performance.addProperty("timeStream", seconds);
        performance.addProperty("totalPPMCalls", calls);
        performance.addProperty("contentUploaded", content);
        return lives;
    }

    /** A time of a record or request in the server format; null when it has none. */
    private static Date time(JsonObject o, String name) {
        try {
            return format().parse(BackendServer.string(o, name, ""));
        } catch (java.text.ParseException none) {
            return null;
        }
    }

    /** A purchase that billing reported paid: the catalogue's product is credited (and a patron one kept). */
    private JsonObject buy(JsonObject request, String caller, JsonObject me) {
        boolean recurring = request.has("isRecurring") && request.get("isRecurring").getAsBoolean();
        String productId = BackendServer.string(request, "productId", "");
        if (BackendServer.string(request, "receipt", "").isEmpty()) return failure(22);
        JsonObject product = null;
        JsonObject matrix = store.catalogue.getAsJsonObject("billingMatrix");
        for (JsonElement p : matrix.getAsJsonArray(recurring ? "patronProducts" : "products")) {
            if (productId.equals(BackendServer.string(p.getAsJsonObject(), "productId", null))) product = p.getAsJsonObject();
        }
        if (product == null) return failure(22);
        long credits = product.get("credits").getAsLong();
        store.credits.merge(caller, credits, Long::sum);
        log(caller, null, recurring ? 11 : 1, credits, false);
        if (recurring) {
            Calendar expire = Calendar.getInstance();
            expire.add(Calendar.MONTH, product.getAsJsonObject("additional").get("month").getAsInt());
            JsonObject status = new JsonObject();
            status.addProperty("productId", productId);
            status.add("amount", product.get("price"));
            status.addProperty("created", date(new Date()));
            status.addProperty("expire", date(expire.getTime()));
            me.add("patronStatus", status);
            object(me, "viewerStatuses").addProperty("isPatron", true);
        }
        JsonObject reply = BackendServer.ok();
        reply.add("value", ownReply(caller, me));
        return reply;
    }

    /**
     * A paid call's session between a payer and a talent. It opens when the payer's balance covers
     * a minute at the talent's price, on the chat; the talent's update of the open one sets its
     * cashback; its end charges the minutes begun, less the cashback's share, and tells both phones.
     */
    private JsonObject session(String key, JsonObject request, String caller) {
        String talent = BackendServer.string(request, "talent", "");
        String payer = BackendServer.string(request, "payer", caller);
        JsonObject talentUser = store.user(talent);
        if (talentUser == null || store.user(payer) == null) return failure(4);
        JsonObject ppm = talentUser.getAsJsonObject("ppmSetting");
        JsonObject pack = request.has("desiredPackageForPPM") && request.get("desiredPackageForPPM").isJsonObject()
                ? request.getAsJsonObject("desiredPackageForPPM") : null;
        double price = request.has("pricePerMinute") ? number(request, "pricePerMinute")
                : pack != null && pack.has("ratePerMinute") ? pack.get("ratePerMinute").getAsDouble()
                : ppm != null && ppm.has("defaultPrice") ? ppm.get("defaultPrice").getAsDouble() : 0;
        boolean ended = request.has("isEnded") && request.get("isEnded").getAsBoolean();
        JsonObject chat = store.chats.get(BackendServer.string(request, "chatId", ""));
        JsonObject open = chat != null && chat.has("ppmSession") && !chat.getAsJsonObject("ppmSession").has("endedTime") ? chat.getAsJsonObject("ppmSession") : null;
        if (!ended && open != null && caller.equals(BackendServer.string(open, "talent", ""))) { // the talent's update of the running session: its cashback
            open.addProperty("cashBackPercentage", (int) number(request, "cashBackPercentage"));
            publishChat(server, chat);
            return BackendServer.ok();
        }
        if (!ended) {
            if (store.credits.getOrDefault(payer, 0L) < Math.ceil(price)) return failure(39);
            if (chat != null) { // the chat holds the session (GETCHAT), which the call screen takes once the phone has it
                JsonObject session = new JsonObject();
                session.addProperty("id", store.newId());
                session.addProperty("payer", payer);
                session.addProperty("talent", talent);
                session.addProperty("ratePerMinute", price);
                session.addProperty("prePurchasedMinutes", pack != null && pack.has("minutes") ? pack.get("minutes").getAsInt() : 0);
                JsonArray packages = new JsonArray();
                if (pack != null) packages.add(pack);
                session.add("prePurchasedPackages", packages);
                session.addProperty("startTime", date(new Date()));
                chat.add("ppmSession", session);
                publishChat(server, chat);
                watchRunOut(chat, session);
            }
            return BackendServer.ok();
        }
        if (chat != null && chat.has("ppmSession") && chat.getAsJsonObject("ppmSession").has("endedTime")) return BackendServer.ok(); // both phones close it: charged once
        long minutes = (long) Math.ceil(number(request, "durationSeconds") / 60.0);
        long cost = Math.min((long) Math.ceil(minutes * (open != null ? open.get("ratePerMinute").getAsDouble() : price)), store.credits.getOrDefault(payer, 0L));
        // the talent's cashback (kept on the session, else the end's) goes back to the payer
        long back = (long) (cost * (open != null && open.has("cashBackPercentage") ? open.get("cashBackPercentage").getAsDouble() : number(request, "cashBackPercentage")) / 100);
        if (cost > 0 && store.transfer(payer, talent, cost - back)) {
            log(payer, talent, 26, cost, false);
            log(talent, payer, 26, cost, true);
            if (back > 0) {
                log(payer, talent, 25, back, true);
                log(talent, payer, 25, back, false);
            }
            donate(talent, cost - back);
            publishCredit(server, payer);
            publishCredit(server, talent);
        }
        if (chat != null && chat.has("ppmSession")) {
            chat.getAsJsonObject("ppmSession").addProperty("endedTime", date(new Date()));
            publishChat(server, chat);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", store.newId());
        o.add("chatId", request.get("chatId"));
        o.addProperty("sender", caller);
        o.addProperty("type", 24);
        o.addProperty("dateCreated", date(new Date()));
        JsonObject extra = new JsonObject();
        extra.addProperty("endReason", 0);
        o.add("extra", extra);
        JsonObject message = opLog("Message", o.get("id").getAsString(), o);
        server.realtime.publish(payer, message);
        server.realtime.publish(talent, message);
        return BackendServer.ok();
    }

    /**
     * Tells the payer (-7, on the payer's channel) once the credits pay for no minute after the one
     * running at the session's rate; looked at every 5 seconds while the session is the chat's open one.
     */
    private void watchRunOut(JsonObject chat, JsonObject session) {
        long start = System.currentTimeMillis();
        RUN_OUT.schedule(new TimerTask() {
            @Override
            public void run() {
                if (chat.get("ppmSession") != session || session.has("endedTime")) {
                    cancel();
                    return;
                }
                String payer = session.get("payer").getAsString();
                long minute = (System.currentTimeMillis() - start) / 60_000 + 1;
                if (store.credits.getOrDefault(payer, 0L) >= Math.ceil((minute + 1) * session.get("ratePerMinute").getAsDouble())) return;
                JsonObject o = new JsonObject();
                o.addProperty("id", store.newId());
                o.add("chatId", chat.get("id"));
                o.add("sender", session.get("talent"));
                o.addProperty("type", -7);
                o.addProperty("dateCreated", date(new Date()));
                server.realtime.publish(payer, opLog("Message", o.get("id").getAsString(), o));
                cancel();
            }
        }, 5000, 5000);
    }

    /** One op-log update ("u") of a User, Message or Chat document, as the app's parser reads it. */
    private static JsonObject opLog(String ns, String id, JsonObject o) {
        JsonObject op = new JsonObject();
        op.addProperty("ns", ns);
        op.addProperty("op", "u");
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        op.add("q", q);
        op.add("o", o);
        JsonArray log = new JsonArray();
        log.add(op);
        JsonObject value = new JsonObject();
        value.add("opLog", log);
        JsonObject message = new JsonObject();
        message.add("value", value);
        return message;
    }

    /** What a purchase, redemption or payment method changes of the caller: credit and patron status. */
    private JsonObject ownReply(String id, JsonObject me) {
        JsonObject user = new JsonObject();
        user.addProperty("phoneNumber", id);
        user.add("credit", credit(store, id));
        for (String field : new String[]{"patronStatus", "viewerStatuses", "additional"}) {
            if (me.has(field)) user.add(field, me.get(field).deepCopy());
        }
        return user;
    }

    /** The stored user with its credit as this area counts it. */
    private JsonObject userReply(String id) {
        JsonObject user = store.user(id);
        JsonObject copy = user != null ? user.deepCopy() : new JsonObject();
        if (user == null) copy.addProperty("phoneNumber", id);
        copy.add("credit", credit(store, id));
        return copy;
    }

    /** A user's credit as the app's Credit model reads it; other areas' user replies may carry it. */
    static JsonObject credit(Store store, String id) {
        JsonObject user = store.user(id);
        JsonObject credit = user != null && user.has("credit") ? user.getAsJsonObject("credit").deepCopy() : new JsonObject();
        long balance = store.credits.getOrDefault(id, 0L);
        long redeemable = Math.min(store.received.getOrDefault(id, 0L), balance);
        double redeemed = redeemed(store, id);
        credit.addProperty("totalCredit", balance);
        credit.addProperty("redeemableCredit", redeemable);
        double received = store.received.getOrDefault(id, 0L) + redeemed; // all received: what is kept and what was redeemed
        credit.addProperty("totalReceivedCredit", received);
        credit.addProperty("totalReceivedNetoCredit", received); // at a revenue share of 1
        credit.addProperty("totalDonatedCredit", donated(store, id, null, false));
        credit.addProperty("totalReceivedDonationCredit", donated(store, id, null, true));
        credit.addProperty("totalRedeemedCashUsd", redeemed * USD_RATE);
        credit.addProperty("minRedeemableCredit", MIN_REDEEM);
        credit.addProperty("creditToUSDRate", USD_RATE);
        credit.addProperty("refshare", 1.0);
        return credit;
    }

    /**
     * Tells a user's phone its credit as a payment left it (a User update on its channel). One who
     * has earned credits from others is a talent, at the first broadcaster status at least; the
     * update carries that status with the credit, as the app reads it.
     */
    static void publishCredit(BackendServer server, String id) {
        JsonObject user = new JsonObject();
        user.addProperty("phoneNumber", id);
        user.add("credit", credit(server.store, id));
        JsonObject stored = server.store.user(id);
        if (stored != null && server.store.received.getOrDefault(id, 0L) > 0) {
            stored.addProperty("isTalent", true);
            if (!stored.has("broadcasterStatus") || stored.get("broadcasterStatus").getAsInt() < 1) stored.addProperty("broadcasterStatus", 1);
        }
        for (String field : new String[]{"isTalent", "broadcasterStatus", "broadcasterStage"}) {
            if (stored != null && stored.has(field)) user.add(field, stored.get(field).deepCopy());
        }
        server.realtime.publish(id, opLog("User", id, user));
    }

    /**
     * The price level that a tip in a chat (SENDMESSAGELIVE, area CreditTrsArea.CHAT_PACKAGE) buys:
     * one of the chat's activated package, set by the receiver, at the tip's price, for another
     * member; null when the tip buys none. A level's id names its period: price_count_unit[_discount].
     */
    static JsonObject chatPackageLevel(Store store, JsonObject request, String payer, String receiver) {
        JsonObject chat = store.chats.get(BackendServer.string(request, "chatId", ""));
        JsonElement paid = chat == null ? null : chat.get("chatPackage");
        if (paid == null || !paid.isJsonObject() || payer.equals(receiver) || !chat.getAsJsonArray("phones").contains(new JsonPrimitive(payer))
                || !receiver.equals(BackendServer.string(paid.getAsJsonObject(), "packageInitiatorPhone", ""))) return null;
        for (JsonElement level : paid.getAsJsonObject().getAsJsonArray("packagePricingLevel")) {
            String[] id = BackendServer.string(level.getAsJsonObject(), "id", "").split("_");
            if (id.length > 2 && BackendServer.string(level.getAsJsonObject(), "price", "").equals(BackendServer.string(request, "value", "")) && id[1].matches("\\d+")
                    && List.of("hour", "day", "week", "month").contains(id[2].toLowerCase(Locale.ROOT))) return level.getAsJsonObject();
        }
        return null;
    }

    /** The payer's time in the chat grows by the level's period (from now, or from a time not yet over); its members are told. */
    static void payChatPackage(BackendServer server, JsonObject request, String payer, JsonObject level) {
        JsonObject chat = server.store.chats.get(BackendServer.string(request, "chatId", ""));
        String[] id = BackendServer.string(level, "id", "").split("_");
        JsonObject payers = object(chat, "payersExpiryDate");
        Calendar until = Calendar.getInstance();
        try {
            Date left = payers.has(payer) ? format().parse(BackendServer.string(payers.getAsJsonObject(payer), "expiry", "")) : null;
            if (left != null && left.after(until.getTime())) until.setTime(left);
        } catch (java.text.ParseException unreadable) {
            // counted from now
        }
        int unit = List.of(Calendar.HOUR, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH)
                .get(List.of("hour", "day", "week", "month").indexOf(id[2].toLowerCase(Locale.ROOT)));
        until.add(unit, Integer.parseInt(id[1]));
        if (!payers.has(payer)) object(chat, "counters").addProperty("currentPayers", (long) number(object(chat, "counters"), "currentPayers") + 1);
        JsonObject expiry = new JsonObject();
        expiry.addProperty("expiry", date(until.getTime()));
        payers.add(payer, expiry);
        publishChat(server, chat);
    }

    /** Tells a chat's members it changed (a Chat update on each one's channel): their apps fetch it again. */
    private static void publishChat(BackendServer server, JsonObject chat) {
        JsonObject o = new JsonObject();
        o.addProperty("id", chat.get("id").getAsString());
        o.addProperty("chatId", chat.get("id").getAsString());
        o.add("type", chat.get("type"));
        o.add("extra", new JsonObject());
        for (JsonElement phone : chat.getAsJsonArray("phones")) server.realtime.publish(phone.getAsString(), opLog("Chat", chat.get("id").getAsString(), o));
    }

    /** The user record's own credit part (the payment method lives there). */
    private static JsonObject creditRecord(JsonObject user) {
        return object(user, "credit");
    }

    private static double redeemed(Store store, String id) {
        double sum = 0;
        synchronized (store.creditLogs) {
            for (JsonObject log : store.creditLogs) {
                if (id.equals(BackendServer.string(log, "owner", null)) && "6".equals(BackendServer.string(log, "type", null)))
                    sum -= log.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    /** The credits a user gave its charities (incoming false), or a charity was given (true); with other, those between the two only. */
    private static long donated(Store store, String id, String other, boolean incoming) {
        long sum = 0;
        synchronized (store.creditLogs) {
            for (JsonObject log : store.creditLogs) {
                if (id.equals(BackendServer.string(log, "owner", null)) && "17".equals(BackendServer.string(log, "type", null))
                        && (other == null || other.equals(BackendServer.string(log, "other", null)))
                        && log.get("incoming").getAsBoolean() == incoming) sum += log.get("amount").getAsLong();
            }
        }
        return sum;
    }

    /** A user's charity as the app's DonationUser reads it: the share set (AUTODONATION) and the credits given it; null without one. */
    static JsonObject donationUser(Store store, String id) {
        JsonObject donation = store.user(id).getAsJsonObject("autoDonation");
        if (donation == null) return null;
        String to = BackendServer.string(donation, "donateToUserPhone", "");
        JsonObject charity = new JsonObject();
        charity.addProperty("id", to);
        for (String field : new String[]{"name", "picture"}) charity.add(field, store.user(to).get(field));
        charity.add("precentage", donation.get("precentage"));
        charity.addProperty("totalDonatedToCurrentUser", donated(store, id, to, false));
        return charity;
    }

    /** Gives the receiver's charity its share of an income as the receiver set it (AUTODONATION), a donation (17) on both sides. */
    void donate(String receiver, long income) {
        JsonObject donation = store.user(receiver).getAsJsonObject("autoDonation");
        if (donation == null) return;
        String charity = BackendServer.string(donation, "donateToUserPhone", "");
        long share = income * (long) number(donation, "precentage") / 100;
        if (share <= 0 || !store.transfer(receiver, charity, share)) return;
        log(receiver, charity, 17, share, false);
        log(charity, receiver, 17, share, true);
        publishCredit(server, charity);
    }

    /**
     * The area (CreditTrsArea) of each type logged here: a purchase BALANCE_AND_REDEMPTION, a redemption
     * REDEEM_REQUEST, a donation PROFILE (where the app sends its own), a paid call's minutes and cashback PPM; another NONE.
     */
    private static final Map<Integer, Integer> AREAS = Map.of(1, 18, 11, 18, 6, -4, 17, 3, 25, 17, 26, 17);

    /** Keeps a transaction in its owner's list, in its type's area; incoming marks the receiver's copy of a transfer. */
    private JsonObject log(String owner, String other, int type, long amount, boolean incoming) {
        JsonObject log = new JsonObject();
        log.addProperty("id", store.newId());
        log.add("trxId", log.get("id"));
        log.addProperty("owner", owner);
        log.addProperty("type", Integer.toString(type));
        log.addProperty("area", AREAS.getOrDefault(type, 0).toString());
        log.addProperty("amount", amount);
        log.addProperty("currencyAmount", amount * USD_RATE);
        log.addProperty("dateCreated", date(new Date()));
        log.addProperty("balanceBeforeTransaction", store.credits.getOrDefault(owner, 0L));
        if (other != null) {
            log.addProperty("other", other);
            log.addProperty("incoming", incoming);
            JsonObject user = new JsonObject();
            user.addProperty("id", other);
            user.addProperty("phoneNumber", other);
            JsonObject stored = store.user(other);
            if (stored != null && stored.has("name")) user.add("name", stored.get("name"));
            log.add("user", user);
        }
        store.creditLogs.add(log);
        return log;
    }

    /**
     * The caller's transactions, newest first (oldest first for sortDir 1, SortDirection.Ascending), of the
     * asked type and areas, with the asked phones, way (searchType 1 sent, 2 received) and dates, one page.
     */
    private JsonArray transactions(JsonObject request, String caller) {
        String type = BackendServer.string(request, "type", null);
        String way = BackendServer.string(request, "searchType", "0"), from = BackendServer.string(request, "from", null), to = BackendServer.string(request, "to", null);
        JsonElement phones = request.get("phonesList"), areas = request.get("area");
        boolean oldestFirst = "1".equals(BackendServer.string(request, "sortDir", null));
        List<JsonObject> mine = new ArrayList<>();
        synchronized (store.creditLogs) {
            for (JsonObject log : store.creditLogs) {
                String date = BackendServer.string(log, "dateCreated", "");
                if (caller.equals(BackendServer.string(log, "owner", null))
                        && (type == null || type.equals(BackendServer.string(log, "type", null)))
                        && (phones == null || !phones.isJsonArray() || phones.getAsJsonArray().contains(log.get("other")))
                        && (areas == null || !areas.isJsonArray() || areas.getAsJsonArray().contains(new JsonPrimitive(BackendServer.string(log, "area", ""))))
                        && (!way.matches("[12]") || log.has("incoming") && log.get("incoming").getAsBoolean() == way.equals("2"))
                        && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)) mine.add(oldestFirst ? mine.size() : 0, log);
            }
        }
        int per = (int) number(request, "itemsPerPage");
        int page = (int) number(request, "pageNum");
        JsonArray rows = new JsonArray();
        for (int i = per > 0 ? page * per : 0; i < mine.size() && (per <= 0 || i < (page + 1) * per); i++) rows.add(mine.get(i));
        return rows;
    }

    /** Who paid a user (payers true) or whom a user paid, from the transfers' logs; each with those payments, oldest first (additional.creditLog). */
    private JsonArray payers(String of, boolean payers) {
        return payers(of, payers, 0);
    }

    /** As above, with only the tips of at least [least] credits when least is above 0. */
    private JsonArray payers(String of, boolean payers, long least) {
        Map<String, JsonArray> seen = new LinkedHashMap<>();
        synchronized (store.creditLogs) {
            for (JsonObject log : store.creditLogs) {
                String other = BackendServer.string(log, "other", null);
                if (other != null && of.equals(BackendServer.string(log, "owner", null))
                        && log.get("incoming").getAsBoolean() == payers
                        && (least == 0 || "4".equals(BackendServer.string(log, "type", "")) && log.get("amount").getAsLong() >= least)) {
                    JsonObject payment = new JsonObject();
                    payment.add("amountOfCredits", log.get("amount"));
                    payment.add("dateOfSpending", log.get("dateCreated"));
                    seen.computeIfAbsent(other, id -> new JsonArray()).add(payment);
                }
            }
        }
        JsonArray users = new JsonArray();
        for (Map.Entry<String, JsonArray> payer : seen.entrySet()) {
            JsonObject user = userReply(payer.getKey());
            object(user, "additional").add("creditLog", payer.getValue());
            users.add(user);
        }
        return users;
    }

    /**
     * A member's statuses as a user's audience item gives them: his patron flag as his record has it, and
     * whether he sponsors or angels her, with how many he does, as GETSPONSORS and GETANGELS count them
     * (the logs are kept on both sides: she is among whom he paid when he is among her payers).
     */
    JsonObject statuses(String member, String of) {
        JsonObject user = store.user(member);
        JsonObject statuses = user != null && user.has("viewerStatuses") ? user.getAsJsonObject("viewerStatuses").deepCopy() : new JsonObject();
        JsonArray sponsoring = payers(member, false);
        JsonArray angeling = payers(member, false, BackendServer.liveSettings().get("angelPurchaseAmount").getAsLong());
        statuses.addProperty("sponsoringCount", sponsoring.size());
        statuses.addProperty("isSponsoringFetcher", lists(sponsoring, of));
        statuses.addProperty("angelingCount", angeling.size());
        statuses.addProperty("isAngelingFetcher", lists(angeling, of));
        return statuses;
    }

    private static boolean lists(JsonArray users, String id) {
        for (JsonElement user : users) if (id.equals(BackendServer.string(user.getAsJsonObject(), "phoneNumber", null))) return true;
        return false;
    }

    /** A user's followers (whose followingDates name the user), then the others who paid the user. */
    private JsonArray followersAndPayers(String of) {
        JsonArray users = new JsonArray();
        Set<String> listed = new HashSet<>();
        for (JsonObject user : store.users.values()) {
            JsonElement follows = user.get("followingDates");
            String id = BackendServer.string(user, "phoneNumber", "");
            if (follows != null && follows.isJsonObject() && follows.getAsJsonObject().has(of) && listed.add(id)) users.add(userReply(id));
        }
        for (JsonElement payer : payers(of, true)) {
            if (listed.add(BackendServer.string(payer.getAsJsonObject(), "phoneNumber", ""))) users.add(payer);
        }
        return users;
    }

    /** One page of rows ("page" counted from first, "itemsPerPage" long); all rows when no size is asked. */
    private static JsonArray page(JsonArray rows, JsonObject request, int first) {
        int per = (int) number(request, "itemsPerPage");
        if (per <= 0) return rows;
        JsonArray page = new JsonArray();
        int from = ((int) number(request, "page") - first) * per;
        for (int i = Math.max(from, 0); i < rows.size() && i < from + per; i++) page.add(rows.get(i));
        return page;
    }

    private void addDocument(String owner, String type, String path, JsonElement additional) {
        JsonObject document = new JsonObject();
        document.addProperty("id", store.newId());
        document.addProperty("owner", owner);
        document.addProperty("type", Integer.parseInt(type));
        document.addProperty("status", 1); // pending
        document.addProperty("declineCase", 0);
        if (path != null) document.addProperty("path", path);
        document.add("additional", additional != null ? additional : new JsonObject());
        store.documents.add(document);
    }

    private JsonArray documentsOf(String owner, String type) {
        JsonArray rows = new JsonArray();
        synchronized (store.documents) {
            for (int i = store.documents.size() - 1; i >= 0; i--) { // newest first
                JsonObject d = store.documents.get(i);
                if (owner.equals(BackendServer.string(d, "owner", null)) && (type == null || type.equals(BackendServer.string(d, "type", null))))
                    rows.add(d.deepCopy());
            }
        }
        return rows;
    }

    /** The caller's agent code and link (made with the user, Accounts), shared the first time. */
    private JsonObject agentCode(JsonObject me, String caller) {
        JsonObject agent = object(me, "agentData");
        if (!agent.has("agentType")) {
            agent.addProperty("agentType", "1");
        }
        return agent;
    }

    private JsonObject agentByCode(String code) {
        if (code.isEmpty()) return null;
        for (JsonObject user : store.users.values()) {
            JsonObject agent = user.getAsJsonObject("agentData");
            if (agent != null && code.equals(BackendServer.string(agent, "uniqueId", null))) return user;
        }
        return null;
    }

    /** Makes the caller a talent of the agent whose code this is; false for an unknown code or one's own. */
    private boolean joinAgent(String code, String caller, JsonObject me) {
        JsonObject agent = agentByCode(code);
        if (agent == null || agent == me) return false;
        JsonObject data = object(me, "agentData");
        data.addProperty("agent", BackendServer.string(agent, "phoneNumber", ""));
        data.addProperty("agentUniqueId", code);
        data.addProperty("joinedDate", date(new Date()));
        object(data, "commissionData").addProperty("currentCommission", number(object(agent, "agentData"), "defaultCommission"));
        return true;
    }

    private List<String> talentsOf(String agent) {
        List<String> talents = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            JsonObject data = user.getAsJsonObject("agentData");
            if (data != null && agent.equals(BackendServer.string(data, "agent", null)))
                talents.add(BackendServer.string(user, "phoneNumber", ""));
        }
        return talents;
    }

    private static JsonObject object(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    private static double number(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsDouble() : 0;
    }

    private static JsonObject failure(int errorCode) {
        JsonObject reply = BackendServer.refused();
        reply.addProperty("errorCode", errorCode);
        return reply;
    }

    /** A time in the server format the app parses. */
    static String date(Date date) {
        return format().format(date);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
