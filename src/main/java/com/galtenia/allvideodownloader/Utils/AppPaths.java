/*
 * Shared download folder path and app name; MyApplication sets both at startup.
 */
package com.galtenia.allvideodownloader.Utils;

public final class AppPaths {
    public static String storagePath;
    public static String appName;
}
