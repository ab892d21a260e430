package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Instagram's post pages (www.instagram.com), its media CDN (scontent.cdninstagram.com)
 * and the ilog lookup (media.example), built from the media folder: a post is the folder
 * media/instagram/USERNAME/SHORTCODE/ holding its files (one file: a single picture or video; more:
 * a carousel, in name order; a name ending in .mp4 is a video). Answers:
 * - https://www.instagram.com/p/SHORTCODE/?__a=1[&__d=dis]: the post JSON, in the "items" form when
 *   the request carries a session cookie (sessionid=...), else in the "graphql" form;
 * - https://www.instagram.com/p/SHORTCODE/embed/captioned/: the embed page, whose script passes the
 *   post to window.__additionalDataLoaded('extra', {"shortcode_media":{...}});
 * - https://media.example/ini/ilog.php?url=POST_LINK: the post JSON in the "items" form;
 * - https://scontent.cdninstagram.com/v/USERNAME/SHORTCODE/FILE: the file's bytes.
 * Only the /p/ form of a post link is served (reel and tv links answer 404, as the code's fallback
 * expects when it rewrites them to /p/); an unknown post answers 404.
 */
public final class InstagramRoutes {

    static final String CDN = "https://scontent.cdninstagram.com/v/";
    private static final Pattern SESSION = Pattern.compile("sessionid=([^;\\s]+)");
    private static final Pattern POST_LINK = Pattern.compile("/p/([^/?#]+)");

    private InstagramRoutes() {
    }

    public static void install(StandInServer s) {
        File root = new File(s.mediaDir(), "instagram");
        for (String host : new String[]{"www.instagram.com", "instagram.com"}) {
            s.route(host, "/p/", exchange -> post(root, exchange));
        }
        s.route("media.example", "/ini/ilog.php", exchange -> {
            Matcher m = POST_LINK.matcher(String.valueOf(StandInServer.query(exchange, "url")));
            File post = m.find() ? findPost(root, m.group(1)) : null;
            if (post == null) {
                StandInServer.send(exchange, 404, "application/json", "{\"status\":\"fail\"}");
            } else {
                StandInServer.send(exchange, 200, "application/json", itemsForm(post).toString());
            }
        });
        s.route("scontent.cdninstagram.com", "/v/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (parts.length != 5 || Arrays.asList(parts).contains("..")) {
                StandInServer.send(exchange, 404, "text/plain", "no such media");
            } else {
                StandInServer.sendFile(exchange, new File(root, parts[2] + "/" + parts[3] + "/" + parts[4]));
            }
        });
    }

    private static void post(File root, HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File post = parts.length > 2 ? findPost(root, parts[2]) : null;
        if (post == null) {
            StandInServer.send(exchange, 404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
            return;
        }
        String rest = String.join("/", Arrays.copyOfRange(parts, 3, parts.length));
        if (rest.equals("embed/captioned")) {
            JsonObject data = new JsonObject();
            data.add("shortcode_media", shortcodeMedia(post));
            StandInServer.send(exchange, 200, "text/html", "<html><body><blockquote class=\"instagram-media\"></blockquote>"
                    + "<script>window.__additionalDataLoaded('extra'," + data + ");</script></body></html>");
        } else if (rest.isEmpty() && StandInServer.query(exchange, "__a") != null) {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            // Any sessionid value selects the items form; Instagram itself answers this way only
            // for a valid session.
            boolean session = cookie != null && SESSION.matcher(cookie).find();
            JsonObject json;
            if (session) {
                json = itemsForm(post);
            } else {
                json = new JsonObject();
                JsonObject graphql = new JsonObject();
                graphql.add("shortcode_media", shortcodeMedia(post));
                json.add("graphql", graphql);
            }
            StandInServer.send(exchange, 200, "application/json", json.toString());
        } else if (rest.isEmpty()) {
            StandInServer.send(exchange, 200, "text/html", "<html><body>Post " + post.getName() + " by " + post.getParentFile().getName() + "</body></html>");
        } else {
            StandInServer.send(exchange, 404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
        }
    }

    /** The folder USERNAME/SHORTCODE holding at least one file, or null. */
    private static File findPost(File root, String code) {
        File[] users = root.listFiles(File::isDirectory);
        if (users == null || code.contains("..")) return null;
        for (File user : users) {
            File post = new File(user, code);
            if (files(post).length > 0) return post;
        }
        return null;
    }

    private static File[] files(File post) {
        File[] files = post.listFiles(File::isFile);
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static boolean isVideo(File file) {
        return file.getName().toLowerCase().endsWith(".mp4");
    }

    private static String url(File file) {
        File post = file.getParentFile();
        return CDN + post.getParentFile().getName() + "/" + post.getName() + "/" + file.getName();
    }

    /** The graphql node of one file. */
    private static JsonObject node(File file) {
        JsonObject node = new JsonObject();
        node.addProperty("is_video", isVideo(file));
        JsonArray resources = new JsonArray();
        if (isVideo(file)) {
            node.addProperty("video_url", url(file));
        } else {
            node.addProperty("display_url", url(file));
            JsonObject resource = new JsonObject();
            resource.addProperty("src", url(file));
            resources.add(resource);
        }
        node.add("display_resources", resources);
        return node;
    }

    /** graphql.shortcode_media: the single file's node, or a sidecar of all files; the owner comes last. */
    private static JsonObject shortcodeMedia(File post) {
        File[] files = files(post);
        JsonObject media = node(files[0]);
        if (files.length > 1) {
            JsonArray edges = new JsonArray();
            for (File file : files) {
                JsonObject edge = new JsonObject();
                edge.add("node", node(file));
                edges.add(edge);
            }
            JsonObject children = new JsonObject();
            children.add("edges", edges);
            media.add("edge_sidecar_to_children", children);
        }
        media.addProperty("shortcode", post.getName());
        JsonObject owner = new JsonObject();
        owner.addProperty("username", post.getParentFile().getName());
        media.add("owner", owner);
        return media;
    }

    /** One file as an item of the "items" form: media_type 1 (picture) or 2 (video). */
    private static JsonObject item(File file) {
        JsonObject item = new JsonObject();
        JsonObject version = new JsonObject();
        version.addProperty("url", url(file));
        JsonArray versions = new JsonArray();
        versions.add(version);
        if (isVideo(file)) {
            item.addProperty("media_type", 2);
            item.add("video_versions", versions);
        } else {
            item.addProperty("media_type", 1);
            JsonObject images = new JsonObject();
            images.add("candidates", versions);
            item.add("image_versions2", images);
        }
        return item;
    }

    /** {"items":[post]}: the single file's item, or media_type 8 with every file in carousel_media. */
    private static JsonObject itemsForm(File post) {
        File[] files = files(post);
        JsonObject item;
        if (files.length == 1) {
            item = item(files[0]);
        } else {
            item = new JsonObject();
            item.addProperty("media_type", 8);
            JsonArray carousel = new JsonArray();
            for (File file : files) carousel.add(item(file));
            item.addProperty("carousel_media_count", files.length);
            item.add("carousel_media", carousel);
        }
        item.addProperty("code", post.getName());
        JsonObject user = new JsonObject();
        user.addProperty("username", post.getParentFile().getName());
        item.add("user", user);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject json = new JsonObject();
        json.add("items", items);
        json.addProperty("num_results", 1);
        return json;
    }
}
