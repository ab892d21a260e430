/*
 * Wraps one Fetch instance built from the default configuration for the given context, and queues
 * story downloads into the Facebook folder with a toast for the outcome of queueing.
 */
package com.galtenia.allvideodownloader.VKFacebook.helper;

import android.content.Context;
import android.widget.Toast;

import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;

/**
 * Saves story media into the Facebook folder through Fetch.
 */
public class DownloadHelper {
    Context context;
    Fetch fetch;

    public DownloadHelper(Context context) {
        this.context = context;
        fetch = Fetch.Impl.getInstance(new FetchConfiguration.Builder(context).build());
    }

    public Fetch getFetch() {
        return fetch;
    }

    public void startDownload(String url, String fileName) {
        // The folders are created before queueing so the target exists; the file name is appended
        // with no separator added, so the folder path must carry its own trailing one.
        ShareHelper.createDirectories();
        // The two callbacks report whether the request was queued or rejected, not whether the
        // download later finished.
        fetch.enqueue(new Request(url, ShareHelper.facebookDirPath + fileName),
                request -> Toast.makeText(context, "Download started", Toast.LENGTH_SHORT).show(),
                error -> Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show());
    }
}
