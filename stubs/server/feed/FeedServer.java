// Stand-in for the app's feed host (www.appfeed.example), which can't be had here: a small HTTP
// server on 127.0.0.1 that answers the app's feed paths from feed.tsv beside it. The app reaches
// it through the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=PORT).
// Run from the project's folder: java stubs/server/feed/FeedServer.java PORT
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedServer {

    static final Path DIR = Paths.get("stubs", "server", "feed");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the server on 127.0.0.1 at the port (0 takes a free one). */
    public static HttpServer start(int port) throws IOException {
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, List<String[]>> rows = new LinkedHashMap<>();
        String app = null;
        for (String line : Files.readAllLines(DIR.resolve("feed.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f[0].equals("app")) {
                app = f[1];
                names.put(app, f[2]);
                rows.put(app, new ArrayList<>());
            } else if (f[0].equals("row")) {
                rows.get(app).add(f);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            List<String> deals = new ArrayList<>();
            if (path.equals("/superapp/allapp.php")) {
                for (Map.Entry<String, String> e : names.entrySet()) {
                    deals.add("{\"app_name\":" + quote(e.getValue()) + ",\"App_id\":" + quote(e.getKey()) + "}");
                }
            } else if (path.equals("/superapp/jsonfile.php")) {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                String cat = query.replaceAll(".*\\bcat=([^&]*).*", "$1");
                for (String[] f : rows.getOrDefault(cat, new ArrayList<>())) {
                    deals.add("{\"title\":" + quote(f[1]) + ",\"detailes\":" + quote(f[2]) + ",\"picurl\":" + quote(f[3]) + "}");
                }
            } else {
                Path file = DIR.resolve(path.substring(path.lastIndexOf('/') + 1));
                boolean found = Files.isRegularFile(file);
                send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
                return;
            }
            send(exchange, 200, ("{\"deals\":[" + String.join(",", deals) + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < ' ') {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
