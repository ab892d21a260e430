package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Facebook's routes of the stand-in server (see StandInServer), built from the files in
 * mediaDir()/facebook:
 * - a top-level file NAME.mp4 or NAME.jpg is a post: GET www.facebook.com or m.facebook.com
 *   /any/path/NAME (or ?v=NAME) answers a page with og:url and og:video (for .mp4) or only
 *   og:image (for .jpg); other names answer 404;
 * - a folder stories/OWNER is OWNER's story bucket (id and name OWNER), its files sorted by name
 *   are its stories (.jpg photos, .mp4 videos; a video whose name holds "_sd" has no HD address);
 *   its first .jpg is OWNER's picture;
 * - media bytes: scontent.xx.fbcdn.net/PATH is the file mediaDir()/facebook/PATH.
 * Sessions: a request with a c_user cookie is signed in. m.facebook.com/ then holds the form token
 * fb_dtsg ("dtsg-" + c_user). POST www.facebook.com/api/graphql/ (form: fb_dtsg, av, doc_id,
 * variables) answers the story tray (doc_id 4031162807007190: one page of the buckets after the
 * request's cursor, whose end_cursor is its last bucket's id) or one bucket (5377326785610945) when
 * the cookie, av and token agree, and the logged-out page otherwise.
 * m.facebook.com/stories/view_tray_pagination/OWNER answers a story page whose HTML holds the
 * bucket's first media the way a story page does (escaped video URL, or "_2b-a img" image).
 */
public final class FacebookRoutes {
    static final String MEDIA_HOST = "https://scontent.xx.fbcdn.net/";
    static final String LOGGED_OUT = "<head><meta charset=\"utf-8\" /><meta name=\"referrer\" content=\"origin-when-crossorigin\" id=\"meta_referrer\" /><title>Facebook</title></head><body>Log in to Facebook</body>";

    private FacebookRoutes() {
    }

    public static void install(StandInServer s) {
        File root = new File(s.mediaDir(), "facebook");
        for (String host : new String[]{"www.facebook.com", "m.facebook.com"}) {
            s.route(host, "/", ex -> page(ex, root));
            s.route(host, "/api/graphql/", ex -> graphql(ex, root));
        }
        s.route("m.facebook.com", "/stories/view_tray_pagination/", ex -> storyPage(ex, root));
        s.route("scontent.xx.fbcdn.net", "/", ex -> StandInServer.sendFile(ex, new File(root, ex.getRequestURI().getPath().substring(1))));
    }

    private static void page(HttpExchange ex, File root) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/")) {
            // Any non-empty c_user value counts as signed in; Facebook itself also checks the
            // session cookie that goes with it.
            String user = cookie(ex, "c_user");
            // The fb_dtsg token is made from c_user alone, whereas Facebook issues its own token
            // for each session.
            String body = user == null ? LOGGED_OUT
                    : "<html><body><form><input type=\"hidden\" name=\"fb_dtsg\" value=\"dtsg-" + user + "\"></form>News Feed</body></html>";
            StandInServer.send(ex, 200, "text/html", body);
            return;
        }
        String name = StandInServer.query(ex, "v");
        if (name == null) name = path.substring(path.lastIndexOf('/', path.length() - 2) + 1).replace("/", "");
        String url = "https://www.facebook.com" + path;
        String meta;
        if (new File(root, name + ".mp4").isFile()) {
            meta = tag("og:url", url) + tag("og:video", MEDIA_HOST + name + ".mp4") + tag("og:type", "video");
        } else if (new File(root, name + ".jpg").isFile()) {
            meta = tag("og:image", MEDIA_HOST + name + ".jpg");
        } else {
            StandInServer.send(ex, 404, "text/html", "<html><body>This content isn't available</body></html>");
            return;
        }
        StandInServer.send(ex, 200, "text/html", "<html><head>" + meta + "<title>" + name + "</title></head><body>" + name + "</body></html>");
    }

    private static String tag(String property, String content) {
        return "<meta property=\"" + property + "\" content=\"" + content + "\">";
    }

    private static void graphql(HttpExchange ex, File root) throws IOException {
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String user = cookie(ex, "c_user");
        if (user == null || !user.equals(form.get("av")) || !("dtsg-" + user).equals(form.get("fb_dtsg"))) {
            StandInServer.send(ex, 200, "text/html", LOGGED_OUT);
            return;
        }
        String variables = String.valueOf(form.get("variables"));
        File[] owners = new File(root, "stories").listFiles(File::isDirectory);
        if (owners == null) owners = new File[0];
        Arrays.sort(owners);
        StringBuilder json = new StringBuilder();
        if ("4031162807007190".equals(form.get("doc_id"))) {
            String cursor = between(variables, "\"cursor\":\"", "\"");
            for (File owner : owners) {
                if (owner.getName().compareTo(cursor) <= 0) continue;
                cursor = owner.getName();
                File[] files = sortedFiles(owner);
                String dp = "";
                for (File f : files) if (f.getName().endsWith(".jpg")) { dp = mediaUrl(owner, f); break; }
                if (json.length() > 0) json.append(',');
                json.append("{\"node\":{\"id\":\"").append(owner.getName()).append("\",\"story_bucket_owner\":{\"name\":\"")
                        .append(owner.getName()).append("\"},\"owner\":{\"profile_picture\":{\"uri\":\"").append(dp).append("\"}}}}");
            }
            StandInServer.send(ex, 200, "application/json", "{\"data\":{\"node\":{\"unified_stories_buckets\":{\"edges\":[" + json
                    + "],\"page_info\":{\"has_next_page\":false,\"end_cursor\":\"" + cursor + "\"}}}}}");
        } else if ("5377326785610945".equals(form.get("doc_id"))) {
            String id = between(variables, "\"bucketID\":\"", "\"");
            File owner = new File(root, "stories/" + id);
            for (File f : owner.isDirectory() ? sortedFiles(owner) : new File[0]) {
                String media;
                if (f.getName().endsWith(".mp4")) {
                    String hd = f.getName().contains("_sd") ? "null" : "\"" + mediaUrl(owner, f) + "\"";
                    media = "{\"__typename\":\"Video\",\"playable_url_quality_hd\":" + hd + ",\"playable_url\":\"" + mediaUrl(owner, f) + "\"}";
                } else {
                    media = "{\"__typename\":\"Photo\",\"image\":{\"uri\":\"" + mediaUrl(owner, f) + "\"}}";
                }
                if (json.length() > 0) json.append(',');
                json.append("{\"node\":{\"attachments\":[{\"media\":").append(media).append("}]}}");
            }
            StandInServer.send(ex, 200, "application/json", "{\"data\":{\"bucket\":{\"unified_stories\":{\"edges\":[" + json + "]}}}}");
        } else {
            StandInServer.send(ex, 400, "application/json", "{\"errors\":[{\"message\":\"unknown doc_id\"}]}");
        }
    }

    private static void storyPage(HttpExchange ex, File root) throws IOException {
        String path = ex.getRequestURI().getPath();
        File owner = new File(root, "stories/" + path.substring(path.lastIndexOf('/') + 1));
        File[] files = owner.isDirectory() ? sortedFiles(owner) : new File[0];
        if (files.length == 0 || cookie(ex, "c_user") == null) {
            StandInServer.send(ex, 200, "text/html", LOGGED_OUT);
            return;
        }
        String url = mediaUrl(owner, files[0]);
        String media = files[0].getName().endsWith(".mp4")
                ? "<div data-store=\"{&quot;src&quot;:&quot;" + url.replace("/", "\\/") + "?_nc=1&amp;oh=2&quot;}\"></div>"
                : "<div class=\"_2b-a img\"><img src=\"" + url + "\"></div>";
        StandInServer.send(ex, 200, "text/html", "<html><head><title>" + owner.getName() + "</title></head><body>" + media + "</body></html>");
    }

    private static File[] sortedFiles(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static String mediaUrl(File owner, File file) {
        return MEDIA_HOST + "stories/" + owner.getName() + "/" + file.getName();
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name) && !pair[1].isEmpty()) return pair[1];
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String between(String text, String start, String end) {
        int i = text.indexOf(start);
        if (i < 0) return "";
        i += start.length();
        int j = text.indexOf(end, i);
        return j < 0 ? "" : text.substring(i, j);
    }
}
