// Stand-in for the donor website (config.SITE_BASE_URL), which can't be reached from here: on
// 127.0.0.1 it answers GET /search.php with the JSON array of the donors in stubs/donors.csv of the
// group, in the country, state and city (ignoring case). Alone: java stubs/DonorSite.java [port]
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class DonorSite {

    /** Starts the site on the port; 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
            StringBuilder json = new StringBuilder("[");
            // Columns: name, email, age, phone, blood group, city, state, country.
            for (String line : Files.readAllLines(Paths.get("stubs/donors.csv"))) {
                String[] d = line.split(",");
                if (d[4].equals(query.get("bloodgroup")) && d[5].equalsIgnoreCase(query.get("city"))
                        && d[6].equalsIgnoreCase(query.get("state")) && d[7].equalsIgnoreCase(query.get("country"))) {
                    json.append(json.length() > 1 ? "," : "").append(String.format(
                            "{\"name\":\"%s\",\"email\":\"%s\",\"age\":\"%s\",\"phone\":\"%s\",\"bloodGroup\":\"%s\",\"location\":\"%s, %s, %s\"}",
                            (Object[]) d));
                }
            }
            byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Donor site on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getAddress());
    }
}
