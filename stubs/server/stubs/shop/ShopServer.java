// Stand-in for the shop's backend, which can't be had here: a small HTTP server (JDK HttpServer + Gson)
// on 127.0.0.1 that serves every endpoint of com.normerix.gyapu.repository.RepositoryInterface under
// /api/, computing each answer from data seeded from stubs/shop-data.json and changed by earlier
// requests. The app reaches it through the system property shop.server.url (see RetrofitClient).
// Start in-process with ShopServer.start(port) (0 = a free port), or standalone (README):
//   mvn -q test-compile exec:java -Dexec.mainClass=stubs.shop.ShopServer -Dexec.classpathScope=test [-Dexec.args=8080]
package stubs.shop;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopServer {
    /** One endpoint: answers the request's JSON, or throws {@link ApiError}. */
    interface Handler {
        JsonObject handle(Request request);
    }

    /** An error answer in the app's convention: HTTP status and {success:false, msg} or {success:false, errors}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body = new JsonObject();

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
            body.addProperty("success", false);
            body.addProperty("msg", msg);
        }

        ApiError(Map<String, String> errors) {
            super("invalid fields " + errors.keySet());
            this.status = 422;
            body.addProperty("success", false);
            body.add("errors", new Gson().toJsonTree(errors));
        }
    }

    static final class Request {
        final Matcher path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final byte[] raw;
        JsonObject body = new JsonObject();

        Request(HttpExchange exchange, Matcher path, byte[] raw) {
            this.path = path;
            this.raw = raw;
            String q = exchange.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            String type = header("content-type");
            if (type.startsWith("application/json") && raw.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
            } else if (type.startsWith("multipart/form-data")) {
                Multipart.parse(raw, type, body);
            }
        }

        String group(int i) {
            return decode(path.group(i));
        }

        String header(String name) {
            return headers.getOrDefault(name, "");
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private ShopServer(int port, Path dataFile) throws IOException {
        Store store = new Store(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        new Catalog(store).register(this);
        new Accounts(store).register(this);
        new Checkout(store).register(this);
        new AddressBook(store).register(this);
        new Orders(store).register(this);
        new Registration(store).register(this);
        new Pages(store).register(this);
        new Payments(store).register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the seed data of stubs/shop-data.json. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port, Path.of("stubs", "shop-data.json"));
    }

    /** The value for shop.server.url, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getRawPath();
            answer = new ApiError(404, "No such endpoint: " + exchange.getRequestMethod() + " " + path).body;
            status = 404;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path.startsWith("/api/") ? path.substring(5) : "");
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    status = 200;
                    answer = route.handler.handle(new Request(exchange, m, exchange.getRequestBody().readAllBytes()));
                    break;
                }
            }
        } catch (ApiError e) {
            status = e.status;
            answer = e.body;
        } catch (RuntimeException e) {
            status = 400;
            answer = new ApiError(400, "Bad request: " + e.getMessage()).body;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Builds a JSON object from key/value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e
                    : v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** multipart/form-data: text parts become string fields, a file part {original_name, mimetype, size}. */
    static final class Multipart {
        private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\""),
                TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

        static void parse(byte[] raw, String contentType, JsonObject into) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String head = part.substring(0, split), value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                Matcher file = FILE.matcher(head), type = TYPE.matcher(head);
                if (file.find()) {
                    into.add(name.group(1), obj("original_name", file.group(1), "mimetype", type.find() ? type.group(1) : "", "size", value.length()));
                } else {
                    into.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server listening; run the app with -Dshop.server.url=" + server.url());
    }
}
