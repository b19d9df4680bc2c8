/*
 * Stand-in for the transit server and the city site's notice feed, which cannot be had here: one
 * small HTTPS server on 127.0.0.1:443 answering the requests the app makes, GET or POST, for the
 * hosts listed in stubs/hosts. Every reply is computed from the request and the data files in
 * stubs/data: stop lists, timetables (first and last departure and interval per day type, minutes
 * from the start to each stop), arrival minutes from the current time, notices, ticket types, QR
 * tickets and the four data versions. An unknown line or stop gets 404.
 * Usage: TransitServer <data dir> <keystore made by keytool, password changeit>
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TransitServer {
    private final Path data;

    TransitServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        TransitServer server = new TransitServer(Paths.get(args[0]));
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", server::handle);
        https.start();
        System.out.println("stand-in server on https://127.0.0.1:443");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/images/")) {
                body = Files.readAllBytes(data.resolve(Paths.get(path).getFileName()));
                type = "image/png";
            } else {
                String json = reply(path, query, LocalDateTime.now());
                body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException | JSONException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The reply to a request for path, at the time now; null when nothing is there. */
    String reply(String path, String query, LocalDateTime now) throws IOException, JSONException {
        String[] parts = path.replaceFirst("^/endpoints/json/", "").replaceFirst("^/", "").split("/");
        switch (parts[0]) {
            case "getVersion":
                return read("versions.json").toString();
            case "stoplist":
                return parts.length == 2 ? stopList(parts[1]) : null;
            case "schedule_time":
                return parts.length == 3 ? schedule(parts[1], parts[2]) : null;
            case "time_arrival":
                return parts.length == 2 ? timeToArrival(parts[1], now) : null;
            case "tickets_type_dev":
                return new JSONObject().put("id", "cards")
                        .put("tickets_type", read("cards.json").getJSONArray("tickets_type")).toString();
            case "tickets_qr_info":
                return feed("bitllets-qr", read("qr.json").getJSONArray("posts"));
            case "":
                if (!"cat=5&json=1".equals(query)) return null;
                // the city site's feed holds the same notices
            case "avisos_serveis":
                return feed("incidencies", read("notices.json").getJSONArray("posts"));
            default:
                return null;
        }
    }

    private JSONObject read(String file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8));
    }

    private static String feed(String slug, JSONArray posts) throws JSONException {
        return new JSONObject().put("status", "ok")
                .put("category", new JSONObject().put("slug", slug)).put("posts", posts).toString();
    }

    private static JSONObject line(JSONObject data, String routeId) throws JSONException {
        JSONArray lines = data.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            if (lines.getJSONObject(i).getString("route_id").equals(routeId)) return lines.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject stop(JSONObject line, String stopId) throws JSONException {
        JSONArray stops = line.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            if (stops.getJSONObject(i).getString("stop_id").equals(stopId)) return stops.getJSONObject(i);
        }
        return null;
    }

    private String stopList(String routeId) throws IOException, JSONException {
        JSONObject lines = read("lines.json");
        JSONObject line = line(lines, routeId);
        if (line == null) return null;
        JSONArray stops = line.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            stops.getJSONObject(i).remove("minutes");
        }
        return new JSONObject().put("id", "stoplist").put("version", lines.getString("version"))
                .put("route_id", routeId).put("stoplist", stops).toString();
    }

    /** Departure times at a stop, in minutes from midnight, for one day type of a line. */
    static List<Integer> departures(JSONObject line, JSONObject stop, String dayType) throws JSONException {
        List<Integer> times = new ArrayList<>();
        JSONObject day = line.getJSONObject("timetable").optJSONObject(dayType);
        if (day == null) return times;
        int last = minutes(day.getString("last"));
        for (int t = minutes(day.getString("first")); t <= last; t += day.getInt("every")) {
            times.add(t + stop.getInt("minutes"));
        }
        return times;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    private String schedule(String routeId, String stopId) throws IOException, JSONException {
        JSONObject lines = read("lines.json");
        JSONObject line = line(lines, routeId);
        JSONObject stop = line == null ? null : stop(line, stopId);
        if (stop == null) return null;
        JSONObject days = new JSONObject();
        for (String dayType : new String[]{"working_days", "saturday", "sunday"}) {
            JSONArray times = new JSONArray();
            for (int t : departures(line, stop, dayType)) {
                times.put(new JSONObject().put("stop_time", String.format("%02d:%02d", t / 60 % 24, t % 60)));
            }
            days.put(dayType, times);
        }
        return new JSONObject().put("id", "scheduletime").put("stop_id", stopId).put("route_id", routeId)
                .put("version", lines.getString("version")).put("scheduletime", days).toString();
    }

    static String dayType(LocalDateTime now) {
        DayOfWeek day = now.getDayOfWeek();
        return day == DayOfWeek.SATURDAY ? "saturday" : day == DayOfWeek.SUNDAY ? "sunday" : "working_days";
    }

    private String timeToArrival(String stopId, LocalDateTime now) throws IOException, JSONException {
        JSONObject lines = read("lines.json");
        JSONArray arrivals = new JSONArray();
        int nowMinutes = now.getHour() * 60 + now.getMinute();
        for (int i = 0; i < lines.getJSONArray("lines").length(); i++) {
            JSONObject line = lines.getJSONArray("lines").getJSONObject(i);
            JSONObject stop = stop(line, stopId);
            if (stop == null) continue;
            int next = -1;
            for (int t : departures(line, stop, dayType(now))) {
                if (t >= nowMinutes) {
                    next = t - nowMinutes;
                    break;
                }
            }
            arrivals.put(new JSONObject().put("route_id", line.getString("route_id")).put("minutes", String.valueOf(next)));
        }
        if (arrivals.length() == 0) return null;
        return new JSONObject().put("id", "timetoarrival").put("stop_id", stopId)
                .put("version", lines.getString("version")).put("timetoarrival", arrivals).toString();
    }
}
