/*
 * Appends both strings to the given builder and returns all of its content, earlier text included.
 */
package text;

/**
 * Joins two strings through the given builder.
 */
public final class StringHelper {

    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
