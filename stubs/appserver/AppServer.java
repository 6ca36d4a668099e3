// Stand-in for the app's server (appserver.example, catalog.example and push.example in the code),
// which can't be had: a small HTTP server on 127.0.0.1 that answers from a catalog JSON file and
// an images folder. The code's URLs stay as written: the JVM's proxy setting points them here.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppServer {
    private static final Pattern LIST = Pattern.compile(".*/app_link/[^/]*_(splash|exit)/([^/]+)");
    private static final Pattern TABS = Pattern.compile(".*/exit/exit/([^/]+)");
    private static final Pattern TOKEN = Pattern.compile(".*/GS/[^/]+");

    private final JSONObject catalog;
    private final File images;
    private HttpServer server;
    /** The tokens registered, in order, as "app_id device_token". */
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    public AppServer(File catalog, File images) throws Exception {
        this.catalog = new JSONObject(new String(Files.readAllBytes(catalog.toPath()), StandardCharsets.UTF_8));
        this.images = images;
    }

    /** Starts on a free port of 127.0.0.1 and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher list = LIST.matcher(path);
        Matcher tabs = TABS.matcher(path);
        File image = new File(images, new File(path).getName());
        byte[] body = null;
        String type = "application/json";
        try {
            if ("POST".equals(exchange.getRequestMethod()) && TOKEN.matcher(path).matches()) {
                body = register(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (list.matches() && catalog.has(list.group(2))) {
                JSONObject app = catalog.getJSONObject(list.group(2));
                JSONObject answer = new JSONObject().put("data", app.getJSONArray(list.group(1)));
                if (list.group(1).equals("splash")) {
                    answer.put("privacy_link", app.getString("privacy_link")).put("ac_link", app.getString("ac_link"));
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (tabs.matches()) {
                JSONObject app = catalog.optJSONObject(tabs.group(1));
                JSONObject answer = app == null ? new JSONObject().put("status", "false")
                        : new JSONObject().put("status", "true").put("data", app.getJSONArray("tabs"));
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (image.isFile()) {
                body = Files.readAllBytes(image.toPath());
                type = "image/png";
            }
        } catch (Exception e) {
            body = null;
        }
        System.out.println("server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private byte[] register(String form) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String appId = fields.get("app_id");
        String token = fields.get("device_token");
        boolean ok = appId != null && !appId.isEmpty() && token != null && !token.isEmpty();
        if (ok) {
            tokens.add(appId + " " + token);
            System.out.println("server: token registered: app_id=" + appId + " device_token=" + token);
        }
        return new JSONObject().put("status", ok).toString().getBytes(StandardCharsets.UTF_8);
    }
}
