package gtxapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the hub's gtxapi server, JDK only: answers appConfig, products and pushtoken with
 * the bodies in data.properties beside this file, keeps and prints the registered push tokens, and
 * answers 400 when a parameter the app always sends is missing.
 * Run: java stubs/server/gtxapi/GtxApi.java
 */
public class GtxApi {
    static final Map<String, List<String>> REQUIRED = Map.of(
        "appConfig", List.of("app", "platform", "phoneId", "store"),
        "products", List.of("app", "platform", "store", "version"),
        "pushtoken", List.of("app", "platform", "phoneId", "pushTokenId", "store", "version"));

    public static final List<Map<String, String>> tokens = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(8765, "stubs/server/gtxapi/data.properties");
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        Properties data = new Properties();
        try (FileReader in = new FileReader(dataFile)) {
            data.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        System.out.println("gtxapi stand-in on http://localhost:" + port);
        return server;
    }

    static void answer(HttpExchange exchange, Properties data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = (pair + "=").split("=");
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        System.out.println("gtxapi " + name + " " + params);

        String body = data.getProperty(name);
        int code = 200;
        if (!path.contains("/gtxapi/") || !REQUIRED.containsKey(name)) {
            body = "Not found";
            code = 404;
        } else for (String param : REQUIRED.get(name)) {
            if (!params.containsKey(param)) {
                body = "{\"status\":\"error\",\"message\":\"missing " + param + "\"}";
                code = 400;
                break;
            }
        }
        if (code == 200 && name.equals("pushtoken")) {
            synchronized (tokens) {
                tokens.add(params);
            }
            System.out.println("gtxapi registered " + params);
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
