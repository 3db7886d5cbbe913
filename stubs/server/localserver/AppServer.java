// Stand-in for the app's own backend, which cannot be had: see the class comment below.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own backend, which cannot be had: a loopback HTTP server that answers the
 * app's *.example hosts, computing every answer from the data files in stubs/server/data. The app
 * reaches it through the JVM's HTTP proxy setting, which start() points at it, so it gets
 * absolute-URI requests and routes on their host and path:
 * - browser.example/api/config, /api/source, /api/categories, /api/list (see net.Api),
 * - wallpaper*.example/wallpaper/tags, /wallpaper/tagids, /wallpaper/info, Base64 with encrypt=1,
 * - img.example/NAME.png, any host's /favicon.ico, and a page for each link and article URL.
 */
public class AppServer implements HttpHandler {

    private static final File DATA = new File("stubs/server/data");
    private static final String IMAGES = "http://img.example/";
    private static HttpServer server;

    private final JsonObject home = read("home.json");
    private final JsonObject feed = read("feed.json");
    private final JsonObject wallpaper = read("wallpaper.json");
    /** Each article with its computed fields, in the order of feed.json. */
    private final JsonArray articles = new JsonArray();
    /** The hot words: the keyword of each article that has one, opening that article. */
    private final JsonArray hotTags = new JsonArray();
    /** Title and text of each page that the data names, by URL. */
    private final Map<String, String[]> pages = new HashMap<>();

    /** Starts the server once on a free loopback port and points this JVM's HTTP proxy at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new AppServer());
            server.start();
        }
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return server.getAddress().getPort();
    }

    private AppServer() {
        for (JsonElement link : home.getAsJsonArray("links")) {
            JsonObject item = link.getAsJsonObject();
            item.addProperty("icon", item.get("url").getAsString() + "favicon.ico");
            pages.put(item.get("url").getAsString(), new String[]{item.get("name").getAsString(), ""});
        }
        JsonArray list = feed.getAsJsonArray("articles");
        for (int i = 0; i < list.size(); i++) {
            JsonObject data = list.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            String catego = data.get("catego").getAsString();
            String url = "http://news.example/" + catego + "/" + (i + 1) + ".html";
            for (String key : new String[]{"title", "author", "description"}) {
                item.add(key, data.get(key));
            }
            item.addProperty("url", url);
            item.addProperty("other", "0");
            item.addProperty("ret_catego", catego);
            JsonArray images = new JsonArray();
            for (JsonElement name : data.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("url", IMAGES + name.getAsString() + ".png");
                image.addProperty("width", "90");
                image.addProperty("height", "160");
                images.add(image);
            }
            item.add("image_arr", images);
            articles.add(item);
            if (data.has("hot")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("promoted", 0);
                tag.addProperty("score", hotTags.size() + 1);
                tag.add("keyword", data.get("hot"));
                tag.addProperty("clickUrl", url);
                hotTags.add(tag);
            }
            pages.put(url, new String[]{data.get("title").getAsString(), data.get("description").getAsString()});
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = uri.getPath();
        Map<String, String> query = query(uri.getRawQuery());
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        if (!host.endsWith(".example")) {
            body = null; // not one of the app's hosts
        } else if (host.equals("browser.example") && path.startsWith("/api/")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            if (path.equals("/api/config")) {
                answer.add("links", home.get("links"));
                answer.add("hot_tags", hotTags);
            } else if (path.equals("/api/source")) {
                answer.add("msg", home.get("source"));
            } else if (path.equals("/api/categories")) {
                answer.add("msg", feed.get("categories"));
            } else if (path.equals("/api/list")) {
                answer.add("msg", feedPage(query));
            }
            body = answer.size() > 1 ? bytes(answer) : null;
        } else if (host.startsWith("wallpaper") && path.startsWith("/wallpaper/")) {
            JsonElement answer = wallpaperAnswer(path, query);
            if (answer != null) {
                body = bytes(answer);
                if ("1".equals(query.get("encrypt"))) {
                    body = Base64.getEncoder().encode(body);
                    type = "text/plain";
                }
            }
        } else if (path.endsWith(".png") && host.equals("img.example") || path.equals("/favicon.ico")) {
            String[] colours = {"red", "orange", "green", "blue", "purple", "grey"};
            String name = path.equals("/favicon.ico") ? colours[Math.floorMod(host.hashCode(), colours.length)] : path.substring(1, path.length() - 4);
            File file = new File(DATA, "img/" + name + ".png");
            body = file.isFile() && file.getParentFile().equals(new File(DATA, "img")) ? Files.readAllBytes(file.toPath()) : null;
            type = "image/png";
        } else if (pages.containsKey("http://" + host + path)) {
            String[] page = pages.get("http://" + host + path);
            body = ("<html><head><title>" + page[0] + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1]
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        int status = body != null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND;
        if (body == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * One page of a category's articles, page_count a page starting at page 1. The headlines
     * category lists every article; an unknown category, or a page past the end, is empty.
     */
    private JsonArray feedPage(Map<String, String> query) {
        String catego = query.get("catego");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int count = Integer.parseInt(query.getOrDefault("page_count", "20"));
        JsonArray matching = new JsonArray();
        for (JsonElement article : articles) {
            String own = article.getAsJsonObject().get("ret_catego").getAsString();
            if (own.equals(catego) || feed.get("headlines").getAsString().equals(catego)) {
                matching.add(article);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < matching.size() && i < page * count; i++) {
            result.add(matching.get(i));
        }
        return result;
    }

    /** The tags, one tag's wallpaper ids, or the details of up to ten ids (unknown ids skipped). */
    private JsonElement wallpaperAnswer(String path, Map<String, String> query) {
        JsonArray wallpapers = wallpaper.getAsJsonArray("wallpapers");
        if (path.equals("/wallpaper/tags")) {
            JsonArray tags = new JsonArray();
            for (JsonElement element : wallpaper.getAsJsonArray("tags")) {
                JsonObject data = element.getAsJsonObject();
                int count = 0;
                for (JsonElement item : wallpapers) {
                    count += item.getAsJsonObject().get("tag").equals(data.get("id")) ? 1 : 0;
                }
                JsonObject tag = new JsonObject();
                tag.add("w_type_id", data.get("id"));
                tag.add("w_type_name", data.get("name"));
                tag.addProperty("w_type_image", IMAGES + data.get("image").getAsString() + ".png");
                tag.addProperty("w_type_count_wallpaper", String.valueOf(count));
                tag.addProperty("w_type_sort", String.valueOf(tags.size() + 1));
                tags.add(tag);
            }
            return tags;
        }
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        if (path.equals("/wallpaper/tagids")) {
            for (JsonElement item : wallpapers) {
                if (item.getAsJsonObject().get("tag").getAsString().equals(query.get("type"))) {
                    list.add(item.getAsJsonObject().get("id"));
                }
            }
            answer.add("catagoryList", list);
            return answer;
        } else if (path.equals("/wallpaper/info")) {
            List<String> ids = Arrays.asList(query.getOrDefault("ids", "").split(","));
            for (JsonElement element : wallpapers) {
                JsonObject data = element.getAsJsonObject();
                int index = ids.indexOf(data.get("id").getAsString());
                if (index >= 0 && index < 10) {
                    JsonObject item = new JsonObject();
                    item.add("id", data.get("id"));
                    item.add("title", data.get("title"));
                    item.addProperty("url", IMAGES + data.get("image").getAsString() + ".png");
                    item.addProperty("big_url", IMAGES + data.get("image").getAsString() + ".png");
                    list.add(item);
                }
            }
            answer.add("detail", list);
            return answer;
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static byte[] bytes(JsonElement json) {
        return new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject read(String name) {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(DATA, name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
