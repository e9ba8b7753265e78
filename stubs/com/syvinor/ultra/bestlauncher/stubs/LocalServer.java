/*
 * Serves config and weather JSON over HTTP from an in-process com.sun.net.httpserver server bound
 * to 127.0.0.1. The constructor starts the server and stop ends it. Every request goes through
 * answer, which either reads the config file or builds weather JSON by string concatenation from
 * lat, lon, units and cnt. Any exception thrown in answer becomes a 404 JSON body carrying the
 * exception message.
 */
package com.syvinor.ultra.bestlauncher.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * STAND-IN for the two remote services the app calls: the weather service (the three
 * OpenWeatherMap-shaped calls of WeatherManager) and the remote config of BaseApplication. It is a
 * small local HTTP server on 127.0.0.1; the app reaches it through the "server_url" setting
 * (default: the Java system property launcher.server).
 * <ul>
 * <li>GET /config: the JSON of the config file (system property launcher.config, default
 * stubs/config.json).</li>
 * <li>GET /data/2.5/weather, /data/2.5/forecast, /data/2.5/forecast/daily: weather computed from
 * the request's lat, lon, units (metric, imperial or standard Kelvin) and cnt.</li>
 * </ul>
 * Run alone: java -cp target/classes com.syvinor.ultra.bestlauncher.stubs.LocalServer [port]
 */
public class LocalServer {
    private static final String[][] CONDITIONS = {
            {"800", "Clear", "clear sky", "01d"}, {"801", "Clouds", "few clouds", "02d"},
            {"803", "Clouds", "broken clouds", "04d"}, {"500", "Rain", "light rain", "10d"},
            {"521", "Rain", "shower rain", "09d"}, {"211", "Thunderstorm", "thunderstorm", "11d"},
            {"601", "Snow", "snow", "13d"}, {"701", "Mist", "mist", "50d"}};

    private final HttpServer server;

    public LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body;
                int status = 200;
                try {
                    body = answer(exchange.getRequestURI());
                } catch (Exception e) {
                    status = 404;
                    body = "{\"cod\":404,\"message\":\"" + e.getMessage() + "\"}";
                }
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
    }

    /** The address to put in the server_url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static String answer(URI uri) throws Exception {
        String path = uri.getPath();
        if (path.equals("/config")) {
            return new String(Files.readAllBytes(new File(System.getProperty("launcher.config", "stubs/config.json")).toPath()), "UTF-8");
        }
        // Unlike the OpenWeatherMap service, no appid key is checked here and any other query
        // parameters are ignored. The weather is computed, not observed, so a given place and UTC
        // day always gets the same condition.
        Map<String, String> params = query(uri.getRawQuery());
        double lat = Double.parseDouble(params.get("lat")), lon = Double.parseDouble(params.get("lon"));
        String units = params.containsKey("units") ? params.get("units") : "standard";
        long now = System.currentTimeMillis() / 1000;
        if (path.equals("/data/2.5/weather")) {
            return "{\"cod\":200,\"name\":\"" + place(lat, lon) + "\",\"dt\":" + now + ",\"weather\":[" + weather(lat, lon, now)
                    + "],\"main\":" + main(lat, now, units) + ",\"wind\":{\"speed\":" + Math.round(3 + Math.abs(lon) % 5) + "}}";
        }
        int cnt;
        StringBuilder list = new StringBuilder();
        if (path.equals("/data/2.5/forecast")) {
            cnt = params.containsKey("cnt") ? Integer.parseInt(params.get("cnt")) : 40;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long start = now - now % 10800 + 10800;
            for (int i = 0; i < cnt; i++) {
                long dt = start + i * 10800L;
                list.append(i > 0 ? "," : "").append("{\"dt\":").append(dt).append(",\"main\":").append(main(lat, dt, units))
                        .append(",\"weather\":[").append(weather(lat, lon, dt)).append("],\"dt_txt\":\"")
                        .append(format.format(dt * 1000)).append("\"}");
            }
        } else if (path.equals("/data/2.5/forecast/daily")) {
            cnt = params.containsKey("cnt") ? Integer.parseInt(params.get("cnt")) : 7;
            long start = now - now % 86400 + 43200;
            for (int i = 0; i < cnt; i++) {
                long dt = start + i * 86400L;
                list.append(i > 0 ? "," : "").append("{\"dt\":").append(dt).append(",\"temp\":{\"day\":")
                        .append(temperature(lat, dt, units)).append("},\"weather\":[").append(weather(lat, lon, dt)).append("]}");
            }
        } else {
            throw new IllegalArgumentException("no such call: " + path);
        }
        return "{\"cod\":\"200\",\"cnt\":" + cnt + ",\"city\":{\"name\":\"" + place(lat, lon) + "\"},\"list\":[" + list + "]}";
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String place(double lat, double lon) {
        return String.format(Locale.US, "%.2f%s %.2f%s", Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lon), lon >= 0 ? "E" : "W");
    }

    /** One condition per place and day, the same for every call. */
    private static String weather(double lat, double lon, long dt) {
        String[] condition = CONDITIONS[(int) Math.abs((Math.round(lat * 7 + lon * 3) + dt / 86400) % CONDITIONS.length)];
        return "{\"id\":" + condition[0] + ",\"main\":\"" + condition[1] + "\",\"description\":\"" + condition[2] + "\",\"icon\":\"" + condition[3] + "\"}";
    }

    /** Warmer near the equator and in the afternoon (UTC). */
    private static double temperature(double lat, long dt, String units) {
        double celsius = 30 - Math.abs(lat) * 0.5 + 4 * Math.sin((dt % 86400) / 86400.0 * 2 * Math.PI - Math.PI / 2);
        double value = units.equals("metric") ? celsius : units.equals("imperial") ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return Math.round(value * 100) / 100.0;
    }

    private static String main(double lat, long dt, String units) {
        double t = temperature(lat, dt, units);
        return "{\"temp\":" + t + ",\"feels_like\":" + (t - 1) + ",\"humidity\":" + (40 + (int) Math.abs(lat) % 50) + "}";
    }

    public static void main(String[] args) throws IOException {
        LocalServer s = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("serving on " + s.url());
    }
}
