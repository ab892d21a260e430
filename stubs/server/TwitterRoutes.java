package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for the tweet media service at downloader.example, which can't be had here.
 * POST /v2/index.php with the form field id (or ?id=) answers {"videos":[{"url","type"}]}: one
 * entry per file of the folder twitter/&lt;id&gt;/ of the server's media folder, in name order (name
 * a video's variants so that the best comes last); a picture (jpg, jpeg, png, gif, webp) has type
 * "image", any other file "video". A tweet it does not hold answers an empty list.
 * GET /media/&lt;id&gt;/&lt;name&gt; serves those files.
 */
public final class TwitterRoutes {

    public static final String HOST = "downloader.example";

    private TwitterRoutes() {
    }

    public static void install(StandInServer s) {
        s.route(HOST, "/v2/index.php", exchange -> answerTweet(s, exchange));
        s.route(HOST, "/media/", exchange -> StandInServer.sendFile(exchange, mediaFile(s, exchange)));
    }

    private static void answerTweet(StandInServer s, HttpExchange exchange) throws IOException {
        String id = StandInServer.query(exchange, "id");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.startsWith("id=")) {
                id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        JsonArray videos = new JsonArray();
        File[] files = id == null || !id.matches("\\d+") ? null : new File(s.mediaDir(), "twitter/" + id).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                JsonObject entry = new JsonObject();
                entry.addProperty("url", "https://" + HOST + "/media/" + id + "/" + file.getName());
                entry.addProperty("type", isPicture(file.getName()) ? "image" : "video");
                videos.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("videos", videos);
        StandInServer.send(exchange, 200, "application/json", answer.toString());
    }

    /** The file a /media/ path names, kept inside the twitter folder. */
    private static File mediaFile(StandInServer s, HttpExchange exchange) {
        String[] parts = exchange.getRequestURI().getPath().substring("/media/".length()).split("/");
        if (parts.length != 2 || !parts[0].matches("\\d+") || parts[1].startsWith(".")) {
            return new File(s.mediaDir(), "twitter/none");
        }
        return new File(s.mediaDir(), "twitter/" + parts[0] + "/" + parts[1]);
    }

    private static boolean isPicture(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : new String[]{".jpg", ".jpeg", ".png", ".gif", ".webp"}) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
