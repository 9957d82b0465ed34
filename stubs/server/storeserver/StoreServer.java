/*
 * Stand-in for the store's backend behind ApiService.SERVER_URL, which can't be had here: a small
 * HTTP server (OkHttp's MockWebServer, with a dispatcher of its own) that answers
 * CollectEquipment, GetApplicationInfos and VersionCheck from the catalogue data file
 * store/catalogue.json and from each request, and serves the files that the catalogue names, with
 * HTTP Range. Downloads of .apk files are paced so that their progress can be seen.
 */
package storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StoreServer extends Dispatcher {
    private static final String API = "/api/Home/";
    private static final String[] HEADERS = {"hmd", "hsz", "hv", "hsv", "ham", "hlo", "hla", "hm", "hmac", "akey", "mkey", "hsn"};

    private final File dir;
    private final MockWebServer server = new MockWebServer();
    /** Each device report received: its body and its request headers. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** While set, the API answers 503, as a store that is down. */
    public volatile boolean unavailable;

    public StoreServer(File dir, int port) throws IOException {
        this.dir = dir;
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer(new File("stubs/server/store"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("store server at " + server.baseUrl() + API.substring(1));
    }

    public String baseUrl() {
        return server.url("/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            return request.getPath().startsWith(API) ? api(request) : file(request);
        } catch (IOException | RuntimeException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse api(RecordedRequest ex) throws IOException {
        if (unavailable) {
            return new MockResponse().setResponseCode(503);
        }
        if (!"POST".equals(ex.getMethod())) {
            return new MockResponse().setResponseCode(405);
        }
        JsonObject request;
        try {
            request = new JsonParser().parse(ex.getBody().readUtf8()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsOk", true);
        answer.addProperty("Code", 0);
        answer.addProperty("Msg", "成功");
        if (!request.has("AllKey") || request.get("AllKey").getAsString().isEmpty()) {
            answer.addProperty("IsOk", false);
            answer.addProperty("Code", 401);
            answer.addProperty("Msg", "AllKey 不能为空");
            return json(answer);
        }
        JsonObject catalogue = catalogue();
        switch (ex.getPath().substring(API.length())) {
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
                    headers.addProperty(name, ex.getHeader(name));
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
                return new MockResponse().setResponseCode(404);
        }
        return json(answer);
    }

    private static MockResponse json(JsonObject answer) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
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

    private MockResponse file(RecordedRequest ex) throws IOException {
        File file = new File(dir, ex.getRequestUrl().encodedPath());
        if (!"GET".equals(ex.getMethod()) || !file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            return new MockResponse().setResponseCode(404);
        }
        byte[] data = Files.readAllBytes(file.toPath());
        int start = 0, end = data.length - 1;
        MockResponse response = new MockResponse().setHeader("Accept-Ranges", "bytes")
                .setHeader("Content-Type", file.getName().endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        String range = ex.getHeader("Range");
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
                return response.setResponseCode(416).setHeader("Content-Range", "bytes */" + data.length);
            }
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        response.setBody(new Buffer().write(data, start, end - start + 1));
        return file.getName().endsWith(".apk") ? response.throttleBody(4 * 1024, 200, TimeUnit.MILLISECONDS) : response;
    }
}
