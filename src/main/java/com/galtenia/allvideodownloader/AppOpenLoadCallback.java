package com.galtenia.allvideodownloader;

/**
 * Load callback of the app-open ad (to be completed with the ads layer).
 */
public class AppOpenLoadCallback {
}
