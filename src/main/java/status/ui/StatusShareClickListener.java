package status.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

import java.io.File;

/**
 * Listener for handling share button click.
 */
public final class StatusShareClickListener implements View.OnClickListener {

    /** Owning adapter. */
    public final StatusAdapter adapter;
    /** Status the listener acts on. */
    public final Status status;

    public StatusShareClickListener(StatusAdapter a, Status s) {
        adapter = a;
        status = s;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        boolean isVideo = status.isVideo();
        intent.setType(isVideo ? "video/mp4" : "image/jpg");
        File file = status.getFile();
        String path = file.getAbsolutePath();
        Uri fileUri = Uri.parse("file://" + path);
        intent.putExtra("android.intent.extra.STREAM", fileUri);

        // Uses the context stored by onCreateViewHolder; the chooser title is the same for videos.
        Context context = adapter.context;
        String title = "Share image";
        Intent chooser = Intent.createChooser(intent, title);
        context.startActivity(chooser);
    }
}
