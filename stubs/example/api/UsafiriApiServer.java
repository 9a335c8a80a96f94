package example.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the app's web API at api.example, transit-info.example and registry.example,
 * which can't be had here. It answers from its data file (stations, taxis and bajaj) and from what
 * it was sent:
 * <ul>
 * <li>GET /api/usafiri/taxi/withinlet/{lat}/{lon}/ and /api/usafiri/bajaj/bajajall/{lat}/{lon}:
 * the vehicles whose station lies within RADIUS_METERS of the point, nearest first, each with its
 * station and its Distance in meters;</li>
 * <li>GET /api/usafiri/taxi/stats/hit/{vehicleId}/{userId}/{flag}/ and
 * /api/grab_usafiri_mobile_taxi/GetAddHit?taxiId=&amp;userid=&amp;flag=: records a hit and
 * answers the vehicle's count of hits with that flag (1: views);</li>
 * <li>POST .../PostCallTransaction and .../PostRegister: stores the JSON record, prints it and
 * answers how many that path holds; a GET of the same path lists them.</li>
 * </ul>
 * Run: java -cp target/classes:gson.jar example.api.UsafiriApiServer data.json keystore.p12
 * [httpPort httpsPort] (80 and 443 by default); a hosts file (jdk.net.hosts.file) points the host
 * names at this machine.
 */
public class UsafiriApiServer {

    static final double RADIUS_METERS = 5000;
    private static final double EARTH_RADIUS_METERS = 6371000;
    private static final char[] KEYSTORE_PASSWORD = "usafiri".toCharArray();

    private static final Pattern NEAR = Pattern.compile(
            "/api/usafiri/(?:taxi/withinlet|bajaj/bajajall)/(-?[0-9.]+)/(-?[0-9.]+)/?");
    private static final Pattern HIT = Pattern.compile(
            "/api/usafiri/taxi/stats/hit/([^/]+)/([^/]+)/([^/]+)/?");
    private static final Pattern STORE = Pattern.compile(
            "/api/grab_usafiri_mobile_(?:taxi_trans_call/PostCallTransaction|register/PostRegister)");

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, JsonArray> stored = new HashMap<>();

    UsafiriApiServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        UsafiriApiServer api;
        try (FileReader reader = new FileReader(args[0])) {
            api = new UsafiriApiServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(args.length > 2 ? Integer.parseInt(args[2]) : 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(args.length > 3 ? Integer.parseInt(args[3]) : 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[1])));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", api::handle);
            server.start();
        }
        System.out.println("API replacement listening on ports " + http.getAddress().getPort()
                + " and " + https.getAddress().getPort());
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        Object answer = null;
        Matcher m;
        if (!post && (m = NEAR.matcher(path)).matches()) {
            answer = near(path.contains("/taxi/") ? "Taxi" : "Bajaj",
                    Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
        } else if (!post && (m = HIT.matcher(path)).matches()) {
            answer = hit(m.group(1), m.group(3));
        } else if (!post && path.equals("/api/grab_usafiri_mobile_taxi/GetAddHit")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            answer = hit(query.get("taxiId"), query.get("flag"));
        } else if (STORE.matcher(path).matches()) {
            JsonArray records = stored.computeIfAbsent(path, key -> new JsonArray());
            if (post) {
                JsonObject record = JsonParser.parseReader(new InputStreamReader(
                        exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                records.add(record);
                System.out.println("Stored at " + path + ": " + record);
                answer = records.size();
            } else {
                answer = records;
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The vehicles of the given kind whose station is within the radius, nearest first. */
    JsonObject near(String kind, double lat, double lon) {
        Map<Integer, JsonObject> stations = new HashMap<>();
        for (JsonElement station : data.getAsJsonArray("Station")) {
            stations.put(station.getAsJsonObject().get("Id").getAsInt(), station.getAsJsonObject());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject vehicle = element.getAsJsonObject().deepCopy();
            JsonObject station = stations.get(vehicle.get("StationId").getAsInt());
            double distance = distance(lat, lon, station.get("Lat").getAsDouble(), station.get("Lon").getAsDouble());
            if (distance <= RADIUS_METERS) {
                vehicle.add("Station", station);
                vehicle.addProperty("Distance", distance);
                found.add(vehicle);
            }
        }
        found.sort(Comparator.comparingDouble(vehicle -> vehicle.get("Distance").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add(kind, list);
        answer.addProperty("Page", 1);
        answer.addProperty("Count", found.size());
        answer.addProperty("Size", found.size());
        answer.addProperty("FlagEnd", 1);
        return answer;
    }

    /** Great-circle distance in meters (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    private int hit(String vehicleId, String flag) {
        return hits.merge(vehicleId + "/" + flag, 1, Integer::sum);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }
}
