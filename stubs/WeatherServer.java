/*
 * Stand-in for the weather REST service, which can't be had on this machine; it is not part of the
 * app. Answers GET /data/2.5/weather from a small data file (stubs/cities.csv):
 *   q=<name> finds the city by name in any case, lat and lon the nearest city;
 *   units=metric gives Celsius, imperial Fahrenheit, none kelvin;
 *   an unknown city gets 404.
 * Run: java stubs/WeatherServer.java [port] [cities file]   (port 8080 by default)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        // name, country, latitude, longitude, temperature in kelvin, weather id; the first line names them
        List<String[]> cities = Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/cities.csv")).stream()
                .skip(1).filter(line -> !line.isBlank()).map(line -> line.split(",")).collect(Collectors.toList());

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }

            String[] city = null;
            if (query.containsKey("q")) {
                // q must equal a name here: "Paris,FR" gets 404, where the real service also takes
                // a country after a comma.
                city = cities.stream().filter(c -> c[0].equalsIgnoreCase(query.get("q"))).findFirst().orElse(null);
            } else if (query.containsKey("lat") && query.containsKey("lon")) {
                double lat = Double.parseDouble(query.get("lat"));
                double lon = Double.parseDouble(query.get("lon"));
                double scale = Math.cos(Math.toRadians(lat));
                city = cities.stream().min(Comparator.comparingDouble(c -> Math.hypot(
                        Double.parseDouble(c[2]) - lat, (Double.parseDouble(c[3]) - lon) * scale))).orElse(null);
            }

            int status = 404;
            String body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
            if (city != null) {
                double temp = Double.parseDouble(city[4]);
                if ("metric".equals(query.get("units"))) {
                    temp -= 273.15;
                } else if ("imperial".equals(query.get("units"))) {
                    temp = (temp - 273.15) * 9 / 5 + 32;
                }
                status = 200;
                // dt is the request time here, not the data's time, and only these five fields are
                // sent.
                body = String.format(Locale.ROOT,
                        "{\"name\":\"%s\",\"sys\":{\"country\":\"%s\"},\"main\":{\"temp\":%.2f},\"dt\":%d,\"weather\":[{\"id\":%s}]}",
                        city[0], city[1], temp, System.currentTimeMillis() / 1000, city[5]);
            }
            System.out.println(exchange.getRequestURI() + " -> " + status);

            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Weather stand-in on http://localhost:" + port + "/data/2.5/weather");
    }
}
