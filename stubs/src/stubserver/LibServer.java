// Stand-in for the http://lib.example host that the app and its library call: the sticker API and
// pack files, the server dialogs (getDialogs) and the apps list (List, Invitation). It answers as an
// HTTP proxy for that host, so a run points the app at it with -Dhttp.proxyHost/-Dhttp.proxyPort.
// Every answer is computed from the request and the files under its data folder (stubs/data).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Pattern;

public class LibServer {
    private static final Pattern STICKER = Pattern.compile("\\d+\\.webp");

    private final File data;
    private final HttpServer server;

    public LibServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/StickerApp/Api/User/Pack/List")) {
                json(exchange, packList());
            } else if (path.startsWith("/StickerApp/Uploads/Packs/")) {
                packFile(exchange, path.substring("/StickerApp/Uploads/Packs/".length()));
            } else if (path.equals("/parse/functions/getDialogs")) {
                json(exchange, dialogs(body(exchange)));
            } else if (path.equals("/OrderMember/Api/Apps/List")) {
                json(exchange, apps(body(exchange)));
            } else if (path.equals("/OrderMember/Api/Apps/Invitation")) {
                json(exchange, invitation(body(exchange)));
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Each folder under packs/ is a pack: its id and name are the folder's name, its tray the tray.* file. */
    private JsonObject packList() {
        JsonArray packs = new JsonArray();
        File[] dirs = new File(data, "packs").listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                String[] names = dir.list();
                JsonObject pack = new JsonObject();
                pack.addProperty("id", dir.getName());
                pack.addProperty("name", dir.getName());
                pack.addProperty("tray", Arrays.stream(names).filter(n -> n.startsWith("tray.")).findFirst().orElse(null));
                pack.addProperty("count", Arrays.stream(names).filter(n -> STICKER.matcher(n).matches()).count());
                packs.add(pack);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("result", packs);
        return answer;
    }

    private void packFile(HttpExchange exchange, String relative) throws IOException {
        File packs = new File(data, "packs").getCanonicalFile();
        File file = new File(packs, relative).getCanonicalFile();
        if (!file.toPath().startsWith(packs.toPath()) || !file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
    }

    /** The dialogs of the data file for the request's package and market that come after lastSeenId. */
    private JsonObject dialogs(JsonObject request) throws IOException {
        String pkg = text(request, "package");
        String market = text(request, "market");
        String lastSeen = text(request, "lastSeenId");
        JsonArray result = new JsonArray();
        for (JsonElement e : read("dialogs.json").getAsJsonArray("dialogs")) {
            JsonObject dialog = e.getAsJsonObject();
            if (!pkg.equals(text(dialog, "package")) || !market.equals(text(dialog, "market"))) continue;
            result.add(dialog);
            // what came up to the last dialog seen is dropped
            if (text(dialog, "objectId").equals(lastSeen)) result = new JsonArray();
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** The apps that the data file lists for the request's host app, less the host app itself. */
    private JsonObject apps(JsonObject request) throws IOException {
        String host = text(request, "hostApp");
        JsonArray result = new JsonArray();
        for (JsonElement e : read("apps.json").getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (!host.equals(text(app, "packageName")) && app.getAsJsonArray("hosts").contains(request.get("hostApp")))
                result.add(app);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** An invitation code is accepted when the data file holds it and it is not the user's own. */
    private JsonObject invitation(JsonObject request) throws IOException {
        JsonObject owners = read("apps.json").getAsJsonObject("invitations");
        String code = text(request, "code");
        JsonObject answer = new JsonObject();
        boolean known = owners.has(code);
        boolean own = known && owners.get(code).getAsString().equals(text(request, "userId"));
        answer.addProperty("success", known && !own);
        answer.addProperty("message", !known ? "unknown code " + code : own ? "own code" : "invited by " + owners.get(code).getAsString());
        return answer;
    }

    private JsonObject read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void json(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server: LibServer [data folder] [port]; it runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = new LibServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8099).start();
        System.out.println("lib.example stand-in on 127.0.0.1:" + port + ", data " + data.getAbsolutePath());
    }
}
