/*
 * Compares files by name with String.compareTo, which is case-sensitive, so "B.jpg" sorts before
 * "a.jpg".
 */
package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Orders status files by name, so the grid keeps the same order between loads.
 */
public final class FileNameComparator {
    public static final Comparator<File> INSTANCE = (a, b) -> a.getName().compareTo(b.getName());
}
