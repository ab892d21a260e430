package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Instagram story tray, a user's stories, the account search and the profile
 * JSON, which can't be had here. Every answer is built from the folder insta-users/ of the
 * server's media folder: one folder per account, named by its username, holding
 *   profile.jpg (or .png)  the profile picture (profile_pic_url and profile_pic_url_hd),
 *   verified               an optional empty file: the account is verified,
 *   stories/               its current stories, in name order: pictures (jpg, jpeg, png) are
 *                          media_type 1, anything else (mp4) media_type 2 with the picture of the
 *                          same name, else the profile picture, as its thumbnail.
 * An account's pk is a number made from its username.
 *
 * GET https://i.instagram.com/api/v1/feed/reels_tray/        {"tray":[{id, media_count, user}], "status"}
 *     of the accounts with stories; needs the Cookie "... sessionid=<non-empty>", else 403.
 * GET https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=<pk>
 *     {"reels_media":[{id, user, items, media_count}]}; the same cookie.
 * GET https://www.instagram.com/web/search/topsearch/?query=<q>  {"users":[{position, user}]} of the
 *     accounts whose username contains q (no case).
 * GET https://www.instagram.com/<username>/?...  {"graphql":{"user":{...profile_pic_url_hd}}}.
 * GET https://scontent.cdninstagram.com/insta-users/<username>/<file> the files themselves.
 */
public final class InstagramStoryRoutes {

    public static final String API_HOST = "i.instagram.com";
    public static final String WEB_HOST = "www.instagram.com";
    public static final String MEDIA_HOST = "scontent.cdninstagram.com";
    public static final String SEARCH_URL = "https://" + WEB_HOST + "/web/search/topsearch/?context=blended&query=";

    private InstagramStoryRoutes() {
    }

    public static void install(StandInServer s) {
        s.route(API_HOST, "/api/v1/feed/reels_tray/", exchange -> answerTray(s, exchange));
        s.route(API_HOST, "/api/v1/feed/reels_media/", exchange -> answerReels(s, exchange));
        s.route(WEB_HOST, "/web/search/topsearch/", exchange -> answerSearch(s, exchange));
        s.route(MEDIA_HOST, "/insta-users/", exchange -> StandInServer.sendFile(exchange, mediaFile(s, exchange)));
        for (File account : accounts(s)) {
            s.route(WEB_HOST, "/" + account.getName() + "/", exchange -> answerProfile(s, account, exchange));
        }
    }

    private static void answerTray(StandInServer s, HttpExchange exchange) throws IOException {
        if (!loggedIn(exchange)) {
            loginRequired(exchange);
            return;
        }
        JsonArray tray = new JsonArray();
        for (File account : accounts(s)) {
            List<File> stories = stories(account);
            if (!stories.isEmpty()) {
                JsonObject reel = new JsonObject();
                reel.addProperty("id", String.valueOf(pk(account)));
                reel.addProperty("media_count", stories.size());
                reel.add("user", user(account));
                tray.add(reel);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("tray", tray);
        answer.addProperty("status", "ok");
        StandInServer.send(exchange, 200, "application/json", answer.toString());
    }

    private static void answerReels(StandInServer s, HttpExchange exchange) throws IOException {
        if (!loggedIn(exchange)) {
            loginRequired(exchange);
            return;
        }
        String reelId = StandInServer.query(exchange, "reel_ids");
        JsonArray reels = new JsonArray();
        for (File account : accounts(s)) {
            if (String.valueOf(pk(account)).equals(reelId)) {
                JsonArray items = new JsonArray();
                List<File> stories = stories(account);
                for (int i = 0; i < stories.size(); i++) {
                    items.add(item(account, stories.get(i), i));
                }
                JsonObject reel = new JsonObject();
                reel.addProperty("id", pk(account));
                reel.add("user", user(account));
                reel.add("items", items);
                reel.addProperty("media_count", stories.size());
                reels.add(reel);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("reels_media", reels);
        answer.addProperty("status", "ok");
        StandInServer.send(exchange, 200, "application/json", answer.toString());
    }

    private static void answerSearch(StandInServer s, HttpExchange exchange) throws IOException {
        String query = StandInServer.query(exchange, "query");
        JsonArray users = new JsonArray();
        for (File account : accounts(s)) {
            if (query != null && !query.isEmpty()
                    && account.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("position", users.size());
                entry.add("user", user(account));
                users.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        answer.addProperty("status", "ok");
        StandInServer.send(exchange, 200, "application/json", answer.toString());
    }

    private static void answerProfile(StandInServer s, File account, HttpExchange exchange) throws IOException {
        JsonObject user = user(account);
        user.addProperty("profile_pic_url_hd", user.get("profile_pic_url").getAsString());
        JsonObject graphql = new JsonObject();
        graphql.add("user", user);
        JsonObject answer = new JsonObject();
        answer.add("graphql", graphql);
        StandInServer.send(exchange, 200, "application/json", answer.toString());
    }

    private static JsonObject user(File account) {
        JsonObject user = new JsonObject();
        user.addProperty("pk", pk(account));
        user.addProperty("pk_id", String.valueOf(pk(account)));
        user.addProperty("username", account.getName());
        // full_name just repeats the username; Instagram keeps the display name apart from it.
        user.addProperty("full_name", account.getName());
        // Every account is public here, while Instagram accounts can be private.
        user.addProperty("is_private", false);
        user.addProperty("is_verified", new File(account, "verified").exists());
        File picture = profilePicture(account);
        user.addProperty("profile_pic_url", picture == null ? "" : url(account, picture.getName()));
        return user;
    }

    private static JsonObject item(File account, File story, int index) {
        JsonObject item = new JsonObject();
        item.addProperty("pk", pk(account) * 1000 + index);
        item.addProperty("id", (pk(account) * 1000 + index) + "_" + pk(account));
        item.addProperty("taken_at", (int) (story.lastModified() / 1000));
        boolean picture = isPicture(story.getName());
        item.addProperty("media_type", picture ? 1 : 2);
        String thumbnail = picture ? url(account, "stories/" + story.getName()) : videoThumbnail(account, story);
        JsonObject candidate = new JsonObject();
        candidate.addProperty("url", thumbnail);
        JsonArray candidates = new JsonArray();
        candidates.add(candidate);
        JsonObject versions = new JsonObject();
        versions.add("candidates", candidates);
        item.add("image_versions2", versions);
        if (!picture) {
            JsonObject video = new JsonObject();
            video.addProperty("type", 101);
            video.addProperty("url", url(account, "stories/" + story.getName()));
            JsonArray videos = new JsonArray();
            videos.add(video);
            item.add("video_versions", videos);
        }
        return item;
    }

    private static String videoThumbnail(File account, File video) {
        String base = video.getName().replaceFirst("\\.[^.]*$", "");
        for (String ext : new String[]{".jpg", ".jpeg", ".png"}) {
            if (new File(video.getParentFile(), base + ext).isFile()) {
                return url(account, "stories/" + base + ext);
            }
        }
        File picture = profilePicture(account);
        return picture == null ? "" : url(account, picture.getName());
    }

    private static boolean loggedIn(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        // Any non-empty sessionid passes; Instagram itself rejects a session id it did not issue.
        return cookie != null && cookie.matches(".*\\bsessionid=[^;\\s]+.*");
    }

    private static void loginRequired(HttpExchange exchange) throws IOException {
        StandInServer.send(exchange, 403, "application/json", "{\"message\":\"login_required\",\"status\":\"fail\"}");
    }

    private static List<File> accounts(StandInServer s) {
        File[] folders = new File(s.mediaDir(), "insta-users").listFiles(File::isDirectory);
        List<File> accounts = new ArrayList<>();
        if (folders != null) {
            Arrays.sort(folders);
            accounts.addAll(Arrays.asList(folders));
        }
        return accounts;
    }

    /** The story files of an account, without the thumbnails of its videos. */
    private static List<File> stories(File account) {
        File[] files = new File(account, "stories").listFiles(File::isFile);
        List<File> stories = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String base = file.getName().replaceFirst("\\.[^.]*$", "");
                boolean thumbnail = isPicture(file.getName()) && Arrays.stream(files)
                        .anyMatch(f -> !isPicture(f.getName()) && f.getName().startsWith(base + "."));
                if (!thumbnail) {
                    stories.add(file);
                }
            }
        }
        return stories;
    }

    private static File profilePicture(File account) {
        for (String name : new String[]{"profile.jpg", "profile.jpeg", "profile.png"}) {
            if (new File(account, name).isFile()) {
                return new File(account, name);
            }
        }
        return null;
    }

    private static long pk(File account) {
        // The pk is 1,000,000 plus the username's non-negative hashCode, so two names can share
        // one; Instagram assigns its own numeric ids.
        return 1_000_000L + (account.getName().hashCode() & 0x7fffffffL);
    }

    private static String url(File account, String path) {
        return "https://" + MEDIA_HOST + "/insta-users/" + account.getName() + "/" + path;
    }

    /** The file a media path names, kept inside the insta-users folder. */
    private static File mediaFile(StandInServer s, HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath().substring("/insta-users/".length());
        if (path.contains("..")) {
            return new File(s.mediaDir(), "insta-users/none");
        }
        return new File(s.mediaDir(), "insta-users/" + path);
    }

    private static boolean isPicture(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
