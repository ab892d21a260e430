/*
 * Plain concatenation with no separators or encoding, so each part must bring its own slashes.
 */
package urls;

/**
 * Builds a request URL from its parts.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    /** base + user + suffix, e.g. "https://www.instagram.com/" + "name" + "/?__a=1". */
    public static String buildUrl(String base, String user, String suffix) {
        return base + user + suffix;
    }
}
