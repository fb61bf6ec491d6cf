/*
 * Stand-in for the outside maps web services (reverse geocoding, nearby and typed place search,
 * place details, the static map picture), which can't be had, served on the backend stand-in's
 * host, where the live.backend setting sends the app. The places are catalogue.json's "places";
 * distances are measured on the sphere; the static map is a plain picture with a marker at its
 * centre, of the size asked for.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class Maps {
    private final JsonArray places;

    private Maps(JsonArray places) {
        this.places = places;
    }

    /** Answers the maps paths on the backend stand-in's server. */
    static void serve(HttpServer server, Store store) {
        Maps maps = new Maps(store.catalogue.getAsJsonArray("places"));
        server.createContext("/maps/api/geocode/json", exchange -> Translator.reply(exchange, maps.geocode(query(exchange))));
        server.createContext("/maps/api/place/search/json", exchange -> Translator.reply(exchange, maps.nearby(query(exchange))));
        server.createContext("/maps/api/place/autocomplete/json", exchange -> Translator.reply(exchange, maps.autocomplete(query(exchange))));
        server.createContext("/maps/api/place/details/json", exchange -> Translator.reply(exchange, maps.details(query(exchange))));
        server.createContext("/maps/api/staticmap", exchange -> maps.staticMap(exchange, query(exchange)));
    }

    /** The address of the nearest place within a kilometre of latlng. */
    private JsonObject geocode(Map<String, String> query) {
        double[] at = point(query.get("latlng"));
        JsonArray results = new JsonArray();
        JsonObject nearest = null;
        for (JsonElement place : places) {
            double d = distance(at, place.getAsJsonObject());
            if (d <= 1000 && (nearest == null || d < distance(at, nearest))) nearest = place.getAsJsonObject();
        }
        if (nearest != null) {
            JsonObject result = result(nearest);
            JsonArray types = new JsonArray();
            types.add("street_address");
            result.add("types", types);
            results.add(result);
        }
        return status(results, "results");
    }

    /** The places within the radius of location. */
    private JsonObject nearby(Map<String, String> query) {
        double[] at = point(query.get("location"));
        double radius = Double.parseDouble(query.getOrDefault("radius", "500"));
        JsonArray results = new JsonArray();
        for (JsonElement place : places) {
            if (distance(at, place.getAsJsonObject()) <= radius) results.add(result(place.getAsJsonObject()));
        }
        return status(results, "results");
    }

    /** The places whose name or address holds the typed input. */
    private JsonObject autocomplete(Map<String, String> query) {
        String input = query.getOrDefault("input", "").toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            String description = place.get("name").getAsString() + ", " + place.get("address").getAsString();
            if (input.isEmpty() || !description.toLowerCase(Locale.ROOT).contains(input)) continue;
            JsonObject prediction = new JsonObject();
            prediction.add("place_id", place.get("place_id"));
            prediction.add("types", place.get("types"));
            prediction.addProperty("description", description);
            predictions.add(prediction);
        }
        return status(predictions, "predictions");
    }

    private JsonObject details(Map<String, String> query) {
        for (JsonElement place : places) {
            if (place.getAsJsonObject().get("place_id").getAsString().equals(query.get("placeid"))) {
                JsonObject reply = new JsonObject();
                reply.add("result", result(place.getAsJsonObject()));
                reply.addProperty("status", "OK");
                return reply;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "NOT_FOUND");
        return reply;
    }

    /** A plain picture of the size asked for (e.g. 150x150), with a red marker at its centre. */
    private void staticMap(HttpExchange exchange, Map<String, String> query) throws IOException {
        String[] size = query.getOrDefault("size", "150x150").split("x");
        int width = Integer.parseInt(size[0]), height = Integer.parseInt(size[1]);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8E4D8));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.RED);
        g.fillOval(width / 2 - 5, height / 2 - 5, 10, 10);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** A place in the shape the maps replies give: name, vicinity, address, types, id, location. */
    private static JsonObject result(JsonObject place) {
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject result = new JsonObject();
        result.add("place_id", place.get("place_id"));
        result.add("name", place.get("name"));
        result.add("vicinity", place.get("address"));
        result.add("formatted_address", place.get("address"));
        result.add("types", place.get("types"));
        result.add("geometry", geometry);
        return result;
    }

    private static JsonObject status(JsonArray list, String name) {
        JsonObject reply = new JsonObject();
        reply.add(name, list);
        reply.addProperty("status", list.size() > 0 ? "OK" : "ZERO_RESULTS");
        return reply;
    }

    /** Metres between a point and a place, on a sphere of the earth's mean radius. */
    private static double distance(double[] at, JsonObject place) {
        if (at == null) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(place.get("lng").getAsDouble() - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double[] point(String latLng) {
        if (latLng == null || !latLng.contains(",")) return null;
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
