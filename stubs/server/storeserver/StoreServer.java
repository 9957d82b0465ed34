/*
 * Stand-in for the store's backend behind ApiService.SERVER_URL, which can't be had here: a small
 * HTTP server (the JDK's, with Gson) that answers CollectEquipment, GetApplicationInfos and
 * VersionCheck from the catalogue data file store/catalogue.json and from each request, and serves
 * the files that the catalogue names, with HTTP Range. Downloads of .apk files are paced so that
 * their progress can be seen.
 */
package storeserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StoreServer {
    private static final String API = "/api/Home/";
    private static final String[] HEADERS = {"hmd", "hsz", "hv", "hsv", "ham", "hlo", "hla", "hm", "hmac", "akey", "mkey", "hsn"};
    private static final int CHUNK = 8 * 1024;
    private static final long PAUSE_MS = 200;

    private final File dir;
    private final HttpServer server;
    /** Each device report received: its body and its request headers. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    public StoreServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext(API, this::api);
        server.createContext("/files/", this::file);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer(new File("stubs/server/store"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("store server at " + server.baseUrl() + API.substring(1));
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, null);
            return;
        }
        JsonObject request;
        try (InputStreamReader body = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            request = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, null);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsOk", true);
        answer.addProperty("Code", 0);
        answer.addProperty("Msg", "成功");
        if (!request.has("AllKey") || request.get("AllKey").getAsString().isEmpty()) {
            answer.addProperty("IsOk", false);
            answer.addProperty("Code", 401);
            answer.addProperty("Msg", "AllKey 不能为空");
            send(ex, 200, answer);
            return;
        }
        JsonObject catalogue = catalogue();
        switch (ex.getRequestURI().getPath().substring(API.length())) {
            case "GetApplicationInfos":
                for (JsonElement group : catalogue.getAsJsonArray("Data")) {
                    for (JsonElement app : group.getAsJsonObject().getAsJsonArray("ApplicationInfoList")) {
                        absolute(app.getAsJsonObject(), "DownUrl");
                        absolute(app.getAsJsonObject(), "IconUrl");
                    }
                }
                answer.add("Data", catalogue.get("Data"));
                break;
            case "CollectEquipment":
                JsonObject report = new JsonObject();
                JsonObject headers = new JsonObject();
                for (String name : HEADERS) {
                    headers.addProperty(name, ex.getRequestHeaders().getFirst(name));
                }
                report.add("body", request);
                report.add("headers", headers);
                reports.add(report);
                break;
            case "VersionCheck":
                JsonObject update = catalogue.getAsJsonObject("SystemUpdate");
                String sent = request.has("Version") ? request.get("Version").getAsString() : "0";
                if (compareVersions(update.get("Version").getAsString(), sent) > 0) {
                    absolute(update, "DownUrl");
                } else {
                    update.addProperty("DownUrl", "");
                }
                answer.add("Data", update);
                break;
            default:
                send(ex, 404, null);
                return;
        }
        send(ex, 200, answer);
    }

    private JsonObject catalogue() throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Points a file name of the catalogue at this server. */
    private void absolute(JsonObject object, String field) {
        if (object.has(field) && !object.get(field).getAsString().startsWith("http")) {
            object.addProperty(field, baseUrl() + object.get(field).getAsString());
        }
    }

    /** Compares dotted versions part by part as numbers: 16 > 15.0.1, 2.10 > 2.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private void file(HttpExchange ex) throws IOException {
        File file = new File(dir, ex.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            send(ex, 404, null);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        int start = 0, end = data.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            if (bounds[0].isEmpty()) {
                start = Math.max(0, data.length - Integer.parseInt(bounds[1]));
            } else {
                start = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    end = Math.min(end, Integer.parseInt(bounds[1]));
                }
            }
            if (start > end) {
                ex.getResponseHeaders().add("Content-Range", "bytes */" + data.length);
                send(ex, 416, null);
                return;
            }
            code = 206;
            ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        ex.getResponseHeaders().add("Content-Type", file.getName().endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        boolean paced = file.getName().endsWith(".apk");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().add("Content-Length", String.valueOf(end - start + 1));
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, end - start + 1);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = start; i <= end; i += CHUNK) {
                out.write(data, i, Math.min(CHUNK, end + 1 - i));
                out.flush();
                if (paced) {
                    Thread.sleep(PAUSE_MS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange ex, int code, JsonObject answer) throws IOException {
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
