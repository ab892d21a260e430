/*
 * Callback that receives progress as a single int value.
 */
package com.galtenia.allvideodownloader.Utils;

public interface ProgressListener {
    void onProgress(int progress);
}
