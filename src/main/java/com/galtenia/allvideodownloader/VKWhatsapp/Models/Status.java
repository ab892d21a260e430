/*
 * Immutable record of one file in a grid, built from its File, its name and its absolute path.
 */
package com.galtenia.allvideodownloader.VKWhatsapp.Models;

import java.io.File;

/**
 * One saved media file shown in a saved-files grid.
 */
public class Status {
    private final File file;
    /**
     * name is stored but has no getter.
     */
    private final String name;
    private final String path;

    public Status(File file, String name, String path) {
        this.file = file;
        this.name = name;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    /**
     * Videos are told apart from pictures by the ".mp4" ending, as the status lists do.
     */
    public boolean isVideo() {
        // Case-sensitive, so a file ending in .MP4 is not treated as a video; a null path throws
        // here.
        return path.endsWith(".mp4");
    }
}
