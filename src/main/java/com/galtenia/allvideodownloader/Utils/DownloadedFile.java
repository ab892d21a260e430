/*
 * Serializable record of a downloaded file: its path, name, size and newest File. Identity rests
 * on the path alone, since the id is the path's hash code and both equals and hashCode compare
 * only that id.
 */
package com.galtenia.allvideodownloader.Utils;

import java.io.File;
import java.io.Serializable;

@SuppressWarnings("serial")
public final class DownloadedFile implements Serializable {
    private int id;
    private String path;
    private String name;
    File theNewestFile;
    int size;

    public DownloadedFile(String filePath, File newestFile, int fileSize, String fileName) {
        this.path = filePath;
        // The id is derived once here, so a null filePath throws NullPointerException.
        this.id = filePath.hashCode();
        this.theNewestFile = newestFile;
        this.size = fileSize;
        this.name = fileName;
    }

    public final String getName() {
        return this.name;
    }
    
    public final String getPath() {
        return this.path;
    }

    public final int getSize() {
        return this.size;
    }

    public final File getTheNewestFile() {
        return this.theNewestFile;
    }
    
    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof DownloadedFile) && ((DownloadedFile)obj).id == this.id);
    }

    @Override
    public final int hashCode() {
        return this.id;
    }



}
