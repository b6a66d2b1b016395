package vn.calmeren.messenger.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's server (ApiClient's base URL): an HTTP server on 127.0.0.1, started
 * once per JVM. GET /android/apps/call_flash/list_flash.php lists the call flash items found in
 * stubs/host/flash (an item is a thumb &lt;id&gt;.png with its video &lt;id&gt;.mp4), GET /flash/&lt;file&gt;
 * serves those files, and POST /android/apps/feedback.php records the form fields it receives.
 * Other stand-ins add their pages with {@link #handle}.
 */
public final class HostServer {
    private static HostServer instance;

    private final HttpServer server;
    private final File flashDir = new File("stubs/host/flash");
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    private HostServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        handle("/android/apps/call_flash/list_flash.php", this::listFlash);
        handle("/flash/", this::flashFile);
        handle("/android/apps/feedback.php", this::feedback);
        server.start();
    }

    public static synchronized HostServer get() {
        if (instance == null) {
            try {
                instance = new HostServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** The base URL, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves a path (and what lies below it), replacing what served it before. */
    public void handle(String path, HttpHandler handler) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException none) {
            // the path was not served yet
        }
        server.createContext(path, handler);
    }

    /** The form fields of each feedback received since the last {@link #clear}. */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    void clear() {
        feedback.clear();
    }

    private void listFlash(HttpExchange exchange) throws IOException {
        JsonArray items = new JsonArray();
        String[] names = flashDir.list();
        Arrays.sort(names);
        for (String name : names) {
            String id = name.replaceFirst("\\.png$", "");
            if (id.equals(name) || !new File(flashDir, id + ".mp4").isFile()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("thumb", url() + "/flash/" + name);
            item.addProperty("video", url() + "/flash/" + id + ".mp4");
            items.add(item);
        }
        send(exchange, 200, "application/json", items.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void flashFile(HttpExchange exchange) throws IOException {
        File file = new File(flashDir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file.toPath()));
    }

    private void feedback(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
        }
        feedback.add(fields);
        send(exchange, 200, "application/json", new Gson().toJson(fields).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with a body and its Content-Length. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
