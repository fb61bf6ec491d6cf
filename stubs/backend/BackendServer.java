/*
 * Stand-in for the app's own backend server, which can't be had: a plain HTTP server on this
 * machine (the JDK's com.sun.net.httpserver, JSON through Gson) that answers the program as
 * ServerApi, RestClient and the Retrofit services send it. The app is pointed at it with the
 * live.backend setting (app.api.LocalBackend), e.g. -Dlive.backend=http://127.0.0.1:8080/.
 *
 * - POST api/<app id>/getstartup: {"url"} naming the model file of the requested environment.
 * - POST appmodel/<environment>: the app model as plain JSON. Its servers are the address the
 *   request reached; its endpoint map names every key the app calls, each at api/v1/<key>; its
 *   suggested tags, live settings and external pages (on this server) come from catalogue.json; its
 *   pub/sub keys are those of the realtime stand-in (RealtimeServer, served on this same server); it
 *   has no texts (langs) and no streaming licence.
 * - POST api/v1/<key>: the start's own calls are answered here (catalogues from catalogue.json,
 *   PING keeps the sender's last report, GETCALLAUTH one calling token per phone); every other key
 *   goes to the areas in turn (Accounts, Settings, Messages, Chats, Social, Lives, Money), which
 *   answer from the one Store. The caller is the user whose token came in the Authorization header;
 *   a token this server did not issue gets 401. A key no area knows is refused (isSuccess false).
 * - uploads/...: the addresses GETUPLOADPATH hands out; the blob client's PUTs store the file there
 *   and a GET serves it back (the model's image and video servers are this server). uploads/avatar.png
 *   (every user's altPicture, which the app follows with ?initial=<the name's initial>) is a plain square.
 * - colors/...?letter=<initial>: the web's lettered picture that some screens ask for a user without
 *   one (DonationInfoActivity's charity): a plain square too.
 * - img/...: the model's image server, this server under img/ (what follows is served as above): the app
 *   puts some paths after its address with a slash of their own ("/colors/..."), and a request line
 *   starting "//" is refused by the JDK's HttpServer.
 * - gifts/<id>.png: the catalogue gifts' pictures (their "image" paths), plain art of one colour each.
 * - anim/msg/<name>.json: a message animation (AnimationQueue's, under the model's animation server,
 *   this server's address without the end slash as the app adds "/anim/msg/"): every name gets
 *   anim_placeholder.json, one plain circle.
 *
 * State lives in memory and starts empty: nobody is built in; people sign up through the same calls
 * (the sign-up codes are printed on stdout, and codeFor gives them to a test).
 * Run on its own: java -cp target/classes:<gson jar>:<libphonenumber jar> backend.BackendServer [port]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    /** The picture of a user without one: users' altPicture is its address, the app adds the name's initial. */
    static final String NO_PICTURE = "uploads/avatar.png";

    /** Every endpoint key the app's clients look up in the model's endpoint map. */
    static final String[] ENDPOINT_KEYS = (
            "ACCEPTCALLREQUEST ADDADMIN ADDAGENTBYCODE ADDCOMMENT ADDDOCUMENT ADDFAVORITETAGS ADDGOAL ADDHASHTAG "
            + "ADDMEDIAITEMS ADDMEMBERS ADDREACTION ADDREPORT ADDTOLIST AGREETOCHATPACKAGE APPROVELIVE AUTH "
            + "AUTODONATION BILLINGMATRIX BLOCKCOMMENTS BLOCKGROUP BLOCKPUBLICGROUPMEMBER BLOCKUSER BUYCREDIT "
            + "CHANGEGROUPNAME CHANGENOTIFYMEWHENLIVE CHANGENUMBER CHECKNUMBER CHECKPROMOCODE CLOSEGROUP "
            + "CLOSEPUBLICGROUP CONTACTAUDIENCE COUNTCHATAPPROVALREQUESTS CREATEBROADCAST CREATECHAT CREATEGROUP "
            + "CREATELIVE CREATEPUBLICGROUP CREATEREDEEMREQUEST DECLINECALLREQUEST DELETEACCOUNT DELETEMEDIAITEMS "
            + "DELETEMESSAGE DELETEUSERNOTIFICATION DESTROYMESSAGE ENDLIVE ENDWATCHRECORDING FILESUPLOAD "
            + "FILEUPLOAD FINDUSER FOLLOWLIVE GENERATELINK GETACTIVEPOLL GETANGELS GETAPPROVALREQUESTSTATUS "
            + "GETBACKUP GETBACKUPFILE GETBADWORDSNEW GETBLOCKEDMEMBERS GETBLOCKEDUSERS GETCALLAUTH GETCHAT "
            + "GETCHATMEMBERS GETCHATORMESSAGETRUFFLES GETCODE GETCOMMENTS GETCOUNTRIES GETCREDITTRANSACTIONS "
            + "GETDOCUMENTSBYUSER GETDONATORS GETFOLLOWING GETFOLLOWINGPAYING GETGIFTS GETGROUPS GETINTERESTS "
            + "GETLIVECREDITS GETLIVEHISTORY GETLIVESETTINGS GETMESSAGEINFO GETPAYERS GETPUBLICGROUPHISTORY "
            + "GETREACTIONINFO GETREDEEMCALCULATION GETREPORTRESONSV2 GETROULETTES GETSMALLUSERS "
            + "GETSPECIALAGENTTALENTS2 GETSPONSORS GETSUGGESTEDTAGS GETSUGGESTEDTAGS2 GETUPLOADPATH GETUSER "
            + "GETUSERHASHTAGS GETUSERNOTIFICATIONS GETUSERS GETUSERSTATUS GETVERYSMALLUSERS GETVIEWERS "
            + "GROUPSCOUNT GROUPSINCOMMON HASHTAGAUTOCOMPLETE HIDECONTENT JOINLIVE JOINPUBLICGROUP KICKFROMLIVE "
            + "LEAVEGROUP LEAVELIVE LIVEFEED LIVEGETBYID LIVEGETMESSAGES LIVEGOPRIVATE LIVELEVELSCONFIG "
            + "LIVEPRESEARCH LIVESETDEFAULTGROUP MAKECHATPAID MAXIMISEDVIDEO MEDIAITEMS MUTE MUTEEMOTICONREPLIES "
            + "PARENTREQUEST PARENTSUBMITDETAILS PING POLL POLLANSWER POLLREMINDER REACTTOCOMMENT RECEIVEDMESSAGE "
            + "REQUESTTIP CONFIRMTIP "
            + "REDEEMREQUESTCHANGESTATUS REGISTER REMOVEADMIN REMOVEBACKUP REMOVECHAT REMOVECOMMENT REMOVEFROMLIST "
            + "REMOVEHASHTAG REMOVEIMAGE REMOVEMEMBERS RESETBADGE SAVELIVESETTINGS SEARCHGROUPS SENDCALLREQUEST "
            + "SENDEMAIL SENDMESSAGE SENDMESSAGELIVE SENDMESSAGEREQUEST SERACHHASHTAGS SETGROUPPIC SETLASTSEEN "
            + "SETLOCATIONBLOCKEDLIST SETPASSWORDRECOVERY SETPUBLICGROUPDESCRIPTION SETTALENTCOMMISSION "
            + "SETUSERFLAG SHAREGROUPWITHFOLLOWERS SKIPRECOVERY STARTLIVE STARTPPMSESSION STARTWATCHRECORDING "
            + "SYNCV2 TAGAUTOCOMPLETE TAKEACTIONONMESSAGEREQUEST TALENTBONUSPROMOTIOS TALENTPERFORMANCE "
            + "TALENTSUMMARY TOPGIFTERS TRANSCODEUPLOADEDCONTENT UNBLOCKPUBLICGROUPMEMBER UNBLOCKUSER "
            + "UPDATEAGENTSETTINGS UPDATEAMAZONA UPDATEAPPROVALREQUESTS UPDATEAUTOMESSAGEBOTS UPDATECALL "
            + "UPDATECALLAVAILABILITY UPDATECHAT UPDATECOMMENT UPDATECONTENTPACKAGE UPDATEFAVGIFTS UPDATEGOAL "
            + "UPDATEGROUPAPPROVAL UPDATELIVE UPDATELIVERECORD UPDATEPAYMENTMETHOD UPDATEPPMSESSION UPDATEPRIVACY "
            + "UPDATEPROFILE UPDATEPUBLICGROUPTAGS UPDATEPUSHNOTIFICATIONS UPDATEUSERTAGS USEPROMOCODE "
            + "USERNAMEVALIDITY VERIFYCAPTCHA VERIFYCODE2 VERIFYNUMBER VIEWCHAT VIEWERSDIST").split(" ");

    /** RegisterType values of the sign-up ways this server can serve: phone and e-mail. */
    private static final int[] SIGN_IN_OPTIONS = {1, 2};

    private HttpServer server;
    private final int port;
    /** The one in-memory store that the areas answer from. */
    public final Store store = new Store();
    /** Where the areas publish what users' actions cause. */
    public final RealtimeServer realtime = new RealtimeServer();
    /** The areas, asked in turn for each key that the start's own answers leave. */
    final Accounts accounts = new Accounts(this);
    private final Settings settings = new Settings(this);
    private final List<Area> areas = List.of(accounts, settings, new Messages(this),
            new Chats(this), new Social(this), new Lives(this), new Money(this));
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> pings = new ConcurrentHashMap<>();
    private final Map<String, String> callTokens = new ConcurrentHashMap<>();
    private final String lastUpdate = Long.toString(System.currentTimeMillis());
    private volatile boolean available = true;
    private volatile long minAndroidVersion = 0;

    /** Listens on 127.0.0.1 at the given port; 0 takes a free one. */
    public BackendServer(int port) throws IOException {
        server = listen(port);
        this.port = server.getAddress().getPort();
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        realtime.serveOn(server);
        Translator.serve(server, store); // the outside translator and maps, on the same host
        Maps.serve(server, store);
        return server;
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        realtime.stop();
        server.stop(0);
    }

    /** After stop: the server back on the same port, over the same store. */
    public BackendServer restart() throws IOException {
        server = listen(port);
        return start();
    }

    /** The address to give the live.backend setting. */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Whether the model reports the service available (false sends the app to maintenance). */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setMinAndroidVersion(long version) {
        this.minAndroidVersion = version;
    }

    /** The calls received so far, in order: "getstartup", "appmodel" or the endpoint key. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The sign-up code last made for a phone number (digits) or e-mail and not yet used, or null. */
    public String codeFor(String phoneOrEmail) {
        String id = store.ids.get(phoneOrEmail.replace("+", "").toLowerCase(Locale.ROOT));
        return id == null ? null : store.codes.get(id);
    }

    /** The last PING body a phone sent, or null. */
    public JsonObject lastPing(String phone) {
        return pings.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^img/+", "");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("uploads/")) {
            files(exchange, path, bytes);
            return;
        }
        if (path.startsWith("gifts/")) {
            giftPicture(exchange, path);
            return;
        }
        // the web's lettered picture (?letter=) of a user without one: a plain square
        if (path.startsWith("colors/")) {
            byte[] png = square(String.valueOf(exchange.getRequestURI().getQuery()));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
            return;
        }
        if (path.startsWith("anim/msg/") && path.endsWith(".json")) {
            byte[] anim;
            try (java.io.InputStream in = BackendServer.class.getResourceAsStream("anim_placeholder.json")) {
                anim = in.readAllBytes();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, anim.length);
            exchange.getResponseBody().write(anim);
            exchange.close();
            return;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = type != null && type.startsWith("multipart/form-data")
                ? parts(bytes, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1")) : Map.of();
        if (parts.containsKey("info")) text = new String(parts.get("info"), StandardCharsets.UTF_8);
        JsonObject request = new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) request = parsed.getAsJsonObject();
        } catch (RuntimeException notJson) {
            // a body that is not a JSON object is read as an empty one
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = host != null ? "http://" + host + "/" : url();

        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String caller = token == null || token.isEmpty() ? null : store.tokens.get(token);

        JsonObject reply;
        int status = 200;
        if (path.endsWith("/getstartup")) {
            calls.add("getstartup");
            reply = ok();
            reply.addProperty("url", base + "appmodel/" + string(request, "environment", "PROD").toLowerCase(Locale.ROOT));
        } else if (path.startsWith("appmodel/")) {
            calls.add("appmodel");
            reply = appModel(base, request);
        } else if (path.startsWith("api/")) {
            String key = keyOf(path);
            calls.add(key != null ? key : path);
            if (key != null && caller == null && token != null && !token.isEmpty() && !key.equals("AUTH")) {
                reply = refused(); // a token this server did not issue: the app refreshes it (AUTH)
                status = 401;
            } else {
                reply = key == null ? null : parts.containsKey("file")
                        ? accounts.upload(key, caller, new String(parts.get("file.name"), StandardCharsets.UTF_8), parts.get("file"))
                        : answer(key, request, caller);
            }
        } else {
            reply = null;
        }
        if (reply != null && status == 200 && path.equals(pathOf("GETBACKUPFILE"))) {
            byte[] zip = settings.backupFile(request, caller); // the backup's zip, not JSON; none: 404
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(zip != null ? 200 : 404, zip != null ? zip.length : -1);
            if (zip != null) exchange.getResponseBody().write(zip);
            exchange.close();
            return;
        }
        byte[] body = (reply != null ? reply.toString() : "{\"isSuccess\":false}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply != null ? status : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An upload address: the blob client's PUTs go to Accounts, a GET gets the file back. */
    private void files(HttpExchange exchange, String path, byte[] body) throws IOException {
        Map<String, String> query = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], java.net.URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        byte[] file = path.equals(NO_PICTURE) ? square(query.getOrDefault("initial", "")) : store.files.get(path);
        int status = exchange.getRequestMethod().equals("PUT") ? accounts.put(path, query, body) : file != null ? 200 : 404;
        if (status == 200) exchange.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(path));
        byte[] out = status == 200 ? file : new byte[0];
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** A catalogue gift's picture (its "image" path, under the model's animation server): a plain square, one colour per gift. */
    private void giftPicture(HttpExchange exchange, String path) throws IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        for (JsonElement gift : store.catalogue.getAsJsonArray("gifts")) {
            if (!("/" + path).equals(string(gift.getAsJsonObject(), "image", null))) continue;
            png.write(square(path));
        }
        if (png.size() > 0) exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(png.size() > 0 ? 200 : 404, png.size() > 0 ? png.size() : -1);
        png.writeTo(exchange.getResponseBody());
        exchange.close();
    }

    /** A plain square PNG of one colour, picked by the seed. */
    private static byte[] square(String seed) throws IOException {
        java.awt.image.BufferedImage art = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        java.util.Arrays.fill(pixels, java.awt.Color.HSBtoRGB((seed.hashCode() & 0xff) / 256f, 0.6f, 0.8f));
        art.setRGB(0, 0, 96, 96, pixels, 0, 96);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(art, "png", png);
        return png.toByteArray();
    }

    /** The parts of a multipart body by name; the one with a file name under "file" and its name under "file.name". */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new java.util.HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char a byte
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            parts.put(name.group(2) != null ? "file" : name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            if (name.group(2) != null) parts.put("file.name", name.group(2).getBytes(StandardCharsets.UTF_8));
        }
        return parts;
    }

    /** The path of an endpoint in the model; PING keeps the path RestClient leaves out of its log. */
    static String pathOf(String key) {
        return key.equals("PING") ? "api/user/v1/ping" : "api/v1/" + key.toLowerCase(Locale.ROOT);
    }

    private static String keyOf(String path) {
        for (String key : ENDPOINT_KEYS) {
            if (pathOf(key).equals(path)) return key;
        }
        return null;
    }

    private JsonObject appModel(String base, JsonObject request) {
        JsonObject app = new JsonObject();
        app.addProperty("available", available);
        if (request.has("appid")) app.addProperty("appId", string(request, "appid", null));
        for (String server : new String[]{"server", "imageServer", "staticServer", "videoCdn"}) {
            app.addProperty(server, server.equals("imageServer") ? base + "img/" : base);
        }
        app.addProperty("animationServer", base.substring(0, base.length() - 1)); // the app adds "/anim/msg/"
        app.addProperty("lastUpdate", lastUpdate);
        JsonObject versions = new JsonObject();
        versions.addProperty("minAppVersion", 0);
        versions.addProperty("minAndroidVersion", minAndroidVersion);
        app.add("versionSettings", versions);
        JsonArray endpoints = new JsonArray();
        for (String key : ENDPOINT_KEYS) {
            JsonObject endpoint = new JsonObject();
            endpoint.addProperty("service", key);
            endpoint.addProperty("url", pathOf(key));
            endpoints.add(endpoint);
        }
        app.add("endpoints", endpoints);
        app.add("oovooKeys", new JsonObject());
        app.add("pubnubKeys", realtime.keys());
        JsonObject liveSettings = liveSettings();
        store.catalogue.getAsJsonObject("liveSettings").entrySet().forEach(value -> liveSettings.add(value.getKey(), value.getValue().deepCopy()));
        app.add("liveSettings", liveSettings);

        JsonObject urls = new JsonObject(); // the catalogue's pages, on this server
        store.catalogue.getAsJsonObject("externalUrls").entrySet().forEach(url -> urls.addProperty(url.getKey(), base + url.getValue().getAsString()));
        app.add("externalUrls", urls);
        JsonObject tags = store.catalogue.getAsJsonObject("suggestedTags").deepCopy();
        JsonObject suggestedTags = new JsonObject();
        suggestedTags.add("tags", tags);
        suggestedTags.add("extendedTags", tags.deepCopy());

        JsonObject model = new JsonObject();
        model.add("app", app);
        model.add("suggestedTags", suggestedTags);
        model.add("langs", store.catalogue.get("langs").deepCopy()); // the few texts a screen parses
        return model;
    }

    /**
     * The live settings the screens read: the limits the app itself starts LiveSettings with (Gson
     * fills no constructor defaults; the favourite gifts' least is 2, below the catalogue's 4 gifts),
     * the sign-up ways, and no streaming licence.
     */
    static JsonObject liveSettings() {
        JsonObject s = JsonParser.parseString("{"
                + "\"minWishBotAmount\":10,\"angelPurchaseAmount\":5000,\"sponsorPurchaseAmount\":6000,"
                + "\"publicgroup_max_members\":1500,\"broadcast_max_members\":1500,\"group_notifications_max_members\":100,"
                + "\"favGiftsLimit\":{\"min\":2,\"max\":90},\"broadcastRouletteValuesLimit\":{\"min\":8,\"max\":8},"
                + "\"minAutoPlayRecordTime\":10,\"shortVidPlaysNum\":2,\"supportEmail\":\"\","
                + "\"contentUploadData\":{},\"talentAnimationsCategory\":4,\"joinDelaySecsOnSwipes\":2,"
                + "\"joinDelaySecsOnFeed\":7,\"updateRecordingLastTimeWatched\":7,\"maxDonationPercentage\":100,"
                + "\"wishbotExtraSeconds\":90,\"refreshLiveFeed\":1800,\"refreshProfileFeed\":300,\"refreshPeopleFeed\":300,"
                + "\"ppmCallSettings\":{},\"mireToDonation\":{\"min\":5,\"max\":20},\"mireToCommission\":{\"min\":0,\"max\":60},"
                + "\"ppVideoSettingsModel\":{},\"maxTimesTranslationPopup\":3,\"liveGoal\":{},\"contentPackage\":{}}")
                .getAsJsonObject();
        JsonArray options = new JsonArray();
        for (int type : SIGN_IN_OPTIONS) {
            JsonObject option = new JsonObject();
            option.addProperty("type", type);
            options.add(option);
        }
        s.add("availableSignInOptions", options);
        return s;
    }

    /** The reply to one endpoint call, in the shape its caller parses. */
    private JsonObject answer(String key, JsonObject request, String caller) {
        String phone = string(request, "phone", "");
        JsonObject reply = ok();
        switch (key) {
            case "GETGIFTS":
                reply.add("value", store.catalogue.get("gifts").deepCopy());
                return reply;
            case "BILLINGMATRIX":
                reply.add("value", store.catalogue.get("billingMatrix").deepCopy());
                return reply;
            case "LIVELEVELSCONFIG":
                reply.add("value", store.catalogue.get("levels").deepCopy());
                return reply;
            case "GETBADWORDSNEW":
                JsonObject lists = new JsonObject();
                for (String list : new String[]{"forbidden", "forbiddenExtended", "suspected"}) {
                    lists.add(list, JsonParser.parseString("{\"pattern\":\"\",\"options\":0}"));
                }
                reply.add("value", lists);
                return reply;
            case "PING":
                if (phone.isEmpty()) return refused();
                pings.put(phone, request);
                return reply;
            case "GETCALLAUTH":
                if (phone.isEmpty()) return refused();
                reply.addProperty("value", callTokens.computeIfAbsent(phone, p -> UUID.randomUUID().toString()));
                return reply;
            default:
                for (Area area : areas) {
                    JsonObject answer = area.answer(key, request, caller);
                    if (answer != null) return answer;
                }
                return refused();
        }
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", true);
        return reply;
    }

    static JsonObject refused() {
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", false);
        return reply;
    }

    static String string(JsonObject object, String name, String fallback) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : fallback;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in at " + backend.url() + " (run the app with -Dlive.backend=" + backend.url() + ")");
    }
}
