/*
 * Stand-in for the outside text translator (its /languages and /translate calls), which can't be
 * had, served on the backend stand-in's host, where the live.backend setting sends the app. The
 * languages and a small word list of each come from catalogue.json ("languages"); a text is
 * translated word by word, from the language whose words it holds most, and a word without an
 * entry stays as it is.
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
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Translator {
    private final JsonArray languages;

    private Translator(JsonArray languages) {
        this.languages = languages;
    }

    /** Answers /languages and /translate on the backend stand-in's server. */
    static void serve(HttpServer server, Store store) {
        Translator translator = new Translator(store.catalogue.getAsJsonArray("languages"));
        server.createContext("/languages", exchange -> reply(exchange, translator.languages()));
        server.createContext("/translate", exchange -> reply(exchange, translator.translate(exchange)));
    }

    /** {"translation": {code: {name, nativeName, dir}}}. */
    private JsonElement languages() {
        JsonObject table = new JsonObject();
        for (JsonElement element : languages) {
            JsonObject language = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("name", language.get("name"));
            entry.add("nativeName", language.get("nativeName"));
            entry.addProperty("dir", "ltr");
            table.add(language.get("code").getAsString(), entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("translation", table);
        return reply;
    }

    /** One {detectedLanguage, translations:[{text, to}]} for each {Text} of the body. */
    private JsonElement translate(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Matcher to = Pattern.compile("(?:^|&)to=([^&]*)").matcher(query == null ? "" : query);
        JsonObject target = language(to.find() ? to.group(1) : "");
        if (target == null) return null;
        JsonArray replies = new JsonArray();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (JsonElement item : JsonParser.parseString(body).getAsJsonArray()) {
            String text = item.getAsJsonObject().get("Text").getAsString();
            JsonObject source = detect(text);
            JsonObject detected = new JsonObject();
            detected.add("language", source.get("code"));
            detected.addProperty("score", 1.0);
            JsonObject translation = new JsonObject();
            translation.addProperty("text", translate(text, source, target));
            translation.add("to", target.get("code"));
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject one = new JsonObject();
            one.add("detectedLanguage", detected);
            one.add("translations", translations);
            replies.add(one);
        }
        return replies;
    }

    /** Each word through the meaning both languages' lists give it (English is the key). */
    private static String translate(String text, JsonObject source, JsonObject target) {
        StringBuilder out = new StringBuilder();
        Matcher word = Pattern.compile("\\p{L}+|[^\\p{L}]+").matcher(text);
        while (word.find()) {
            String part = word.group();
            String meaning = meaning(part.toLowerCase(Locale.ROOT), source);
            JsonElement found = meaning == null ? null : target.getAsJsonObject("words").get(meaning);
            out.append(found != null ? found.getAsString() : part);
        }
        return out.toString();
    }

    private static String meaning(String word, JsonObject language) {
        for (String meaning : language.getAsJsonObject("words").keySet()) {
            if (language.getAsJsonObject("words").get(meaning).getAsString().equals(word)) return meaning;
        }
        return null;
    }

    /** The language whose word list holds most of the text's words. */
    private JsonObject detect(String text) {
        JsonObject best = languages.get(0).getAsJsonObject();
        int bestCount = 0;
        for (JsonElement element : languages) {
            int count = 0;
            Matcher word = Pattern.compile("\\p{L}+").matcher(text);
            while (word.find()) if (meaning(word.group().toLowerCase(Locale.ROOT), element.getAsJsonObject()) != null) count++;
            if (count > bestCount) {
                best = element.getAsJsonObject();
                bestCount = count;
            }
        }
        return best;
    }

    private JsonObject language(String code) {
        for (JsonElement element : languages) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) return element.getAsJsonObject();
        }
        return null;
    }

    /** JSON, or a 400 with the translator's error shape when the call names no known language. */
    static void reply(HttpExchange exchange, JsonElement reply) throws IOException {
        byte[] body = (reply != null ? reply.toString() : "{\"error\":{\"code\":400036,\"message\":\"The target language is not valid.\"}}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply != null ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
