/*
 * Stand-in for the realtime (PubNub) network, which can't be had: the calls that pubnub-gson 6.4.5
 * sends for what the app uses, served beside the backend stand-in on its HTTP server, so that the
 * app reaches both through the live.backend setting (PubnubManager takes it as its origin).
 *
 * - GET v2/subscribe/<sub key>/<channels>/0?tt=<timetoken>: tt 0 answers the current timetoken at
 *   once; a later tt waits (long-poll) until something is published on one of the channels after it,
 *   and answers those messages with the timetoken to go on from.
 * - GET publish/<pub key>/<sub key>/0/<channel>/0/<message> or POST without the message (body),
 *   GET signal/... the same: kept under a new timetoken and delivered to every subscriber.
 * - GET v2/presence/sub-key/<sub key>/channel/<channels>/heartbeat or leave, GET time/0.
 *
 * publish(channel, message) is how the backend stand-in publishes what users' actions cause.
 * Messages stay in memory; timetokens are ten-thousandths of a millisecond, as PubNub's.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealtimeServer {
    /**
     * The keys the app model gives (pubnubKeys); calls with another publish or subscribe key are
     * refused. The client signs its calls with the secret key; this server does not check them.
     */
    public final String publishKey = "pub-local";
    public final String subscribeKey = "sub-local";
    private final String secretKey = "sec-local";
    /** How long a subscribe waits for a message before it answers empty (the SDK asks again). */
    private static final long WAIT_MILLIS = 20_000;

    /** One published message. */
    private static final class Published {
        final long timetoken;
        final String channel;
        final JsonElement message;
        final String publisher;
        final Integer type;

        Published(long timetoken, String channel, JsonElement message, String publisher, Integer type) {
            this.timetoken = timetoken;
            this.channel = channel;
            this.message = message;
            this.publisher = publisher;
            this.type = type;
        }
    }

    /** Everything published, in timetoken order. */
    private final List<Published> log = new ArrayList<>();
    private long lastTimetoken;
    private boolean stopped;

    /** Serves the PubNub paths on the backend stand-in's server. */
    synchronized void serveOn(HttpServer server) {
        stopped = false;
        for (String path : new String[]{"/v2/subscribe/", "/publish/", "/signal/", "/v2/presence/", "/time/"}) {
            server.createContext(path, this::handle);
        }
    }

    /** Releases the subscribes that are waiting. */
    synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    /** The app model's pubnubKeys. */
    JsonObject keys() {
        JsonObject keys = new JsonObject();
        keys.addProperty("publishKey", publishKey);
        keys.addProperty("subscribeKey", subscribeKey);
        keys.addProperty("secretKey", secretKey);
        return keys;
    }

    /** Publishes a message on a channel, as the real server does when a user acts. */
    public void publish(String channel, JsonElement message) {
        add(channel, message, "server", null);
    }

    /** The messages published on a channel so far. */
    public synchronized List<JsonElement> published(String channel) {
        List<JsonElement> list = new ArrayList<>();
        for (Published p : log) {
            if (p.channel.equals(channel)) list.add(p.message);
        }
        return list;
    }

    private synchronized long add(String channel, JsonElement message, String publisher, Integer type) {
        lastTimetoken = Math.max(System.currentTimeMillis() * 10_000, lastTimetoken + 1);
        log.add(new Published(lastTimetoken, channel, message, publisher, type));
        notifyAll();
        return lastTimetoken;
    }

    private synchronized long now() {
        return Math.max(System.currentTimeMillis() * 10_000, lastTimetoken);
    }

    /** The messages on the channels after the timetoken, waiting for one until WAIT_MILLIS pass. */
    private synchronized List<Published> after(long timetoken, List<String> channels) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        List<Published> found = new ArrayList<>();
        while (true) {
            for (Published p : log) {
                if (p.timetoken > timetoken && channels.contains(p.channel)) found.add(p);
            }
            long left = end - System.currentTimeMillis();
            if (!found.isEmpty() || left <= 0 || stopped) return found;
            wait(left);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "").split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement reply;
        int status = 200;
        try {
            reply = answer(parts, query, body);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            reply = null;
        } catch (RuntimeException badRequest) {
            reply = null;
        }
        if (reply == null) {
            status = 400;
            reply = JsonParser.parseString("{\"status\":400,\"error\":true,\"message\":\"Invalid Request\"}");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one call, or null for a call this server refuses (unknown path or key). */
    private JsonElement answer(String[] parts, Map<String, String> query, String body) throws InterruptedException {
        String uuid = query.getOrDefault("uuid", "");
        if (parts[0].equals("time")) {
            JsonArray reply = new JsonArray();
            reply.add(now());
            return reply;
        }
        if (parts[0].equals("publish") || parts[0].equals("signal")) {
            if (!parts[1].equals(publishKey) || !parts[2].equals(subscribeKey)) return null;
            String text = parts.length > 6 ? parts[6] : body;
            long timetoken = add(parts[4], JsonParser.parseString(text), uuid, parts[0].equals("signal") ? 1 : null);
            JsonArray reply = new JsonArray();
            reply.add(1);
            reply.add("Sent");
            reply.add(Long.toString(timetoken));
            return reply;
        }
        if (parts[0].equals("v2") && parts[1].equals("presence")) {
            if (!parts[3].equals(subscribeKey)) return null;
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 200);
            reply.addProperty("message", "OK");
            if (parts[6].equals("leave")) reply.addProperty("action", "leave");
            reply.addProperty("service", "Presence");
            return reply;
        }
        if (parts[0].equals("v2") && parts[1].equals("subscribe")) {
            if (!parts[2].equals(subscribeKey)) return null;
            List<String> channels = Arrays.asList(parts[3].split(","));
            long timetoken = Long.parseLong(query.getOrDefault("tt", "0"));
            List<Published> messages = timetoken == 0 ? new ArrayList<>() : after(timetoken, channels);
            JsonArray m = new JsonArray();
            long next = timetoken == 0 ? now() : timetoken;
            for (Published p : messages) {
                JsonObject message = new JsonObject();
                message.addProperty("a", "1");
                message.addProperty("f", 0);
                if (p.type != null) message.addProperty("e", p.type);
                message.addProperty("i", p.publisher);
                message.addProperty("k", subscribeKey);
                message.addProperty("c", p.channel);
                message.add("d", p.message);
                JsonObject published = new JsonObject();
                published.addProperty("t", Long.toString(p.timetoken));
                published.addProperty("r", 1);
                message.add("p", published);
                m.add(message);
                next = Math.max(next, p.timetoken);
            }
            JsonObject t = new JsonObject();
            t.addProperty("t", Long.toString(next));
            t.addProperty("r", 1);
            JsonObject reply = new JsonObject();
            reply.add("t", t);
            reply.add("m", m);
            return reply;
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
