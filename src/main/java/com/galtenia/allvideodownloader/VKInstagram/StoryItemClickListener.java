/*
 * Handles actions on story grid items. A tap opens an item behind an interstitial, a download icon
 * starts a download, and a delete asks for confirmation before removing a saved file. Every action
 * reaches the activity through callback.outer, which supplies the context, the image download task
 * and the storyItemAdapter that is refreshed after downloads and deletes. Videos download with
 * DownloadFile and then go to the gallery; images go through the activity's ImageDownloadTask.
 */
package com.galtenia.allvideodownloader.VKInstagram;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels.ItemsItem;

import java.io.File;

import tasks.StoryItemTask;

import app.instagram.InstaVideoFragment;

import app.ads.AdManager;

import stories.StoryItemAdapter;

public final class StoryItemClickListener  implements StoryItemAdapter.StoryActionCallback {
    public StoryItemClickListener(VK_ActivityInstaStories.ReelsMediaCallback storyCallback) {
        callback = storyCallback;
    }

    public final VK_ActivityInstaStories.ReelsMediaCallback callback;

    @Override
    public final void onItemClick(ItemsItem item) {
        try {

            // StoryItemTask carries this listener and the item to the interstitial display,
            // together with the main click counter and both ad unit ids.
            AdManager.getInstance(callback.outer).displayInterstitial(new StoryItemTask(this ,item), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);

        } catch (Exception e) {
            // Any exception is rethrown unchecked, so it reaches the main thread uncaught.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onDownloadClick(ItemsItem item, ImageView downloadIcon) {
        try {
            downloadIcon.setVisibility(View.GONE);
            // Media type 2 takes the video path using the first video version; any other type
            // downloads the first image candidate.
            if (item.getMediaType() == 2) {
                // The file goes into the gallery once the download has finished; a failed one has
                // deleted its file.
                DownloadFile downloadFile = new DownloadFile(callback.outer.activity) {
                    @Override
                    public void onPostExecute(String fileUrl) {
                        super.onPostExecute(fileUrl);
                        String finalPath = ShareHelper.instaDirPath + StoryItemAdapter.getVideoFileName(item);

                        if (new File(finalPath).exists()) {
                            InstaVideoFragment.Companion.saveVideoToGallery(callback.outer.activity, new File(finalPath), StoryItemAdapter.getVideoFileName(item));
                        }
                    }
                };
                // The first array entry is the target path and the second is the source URL; an
                // empty version list throws here and lands in the catch below.
                downloadFile.execute(new String[]{ShareHelper.instaDirPath + StoryItemAdapter.getVideoFileName(item), item.getVideoVersions().get(0).getUrl()});
            } else {

                // ImageDownloadTask is an inner class, so it is created on the activity instance.
                callback.outer.new ImageDownloadTask().execute(new String[]{item.getImageVersions2().getCandidates().get(0).getUrl()});
            }
            downloadIcon.setVisibility(View.GONE);
            // The refresh runs right after the download starts, not when it ends.
            callback.outer.storyItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // On failure the icon still stays hidden and the list is still refreshed.
            downloadIcon.setVisibility(View.GONE);
            callback.outer.storyItemAdapter.notifyDataSetChanged();
        }
    }
    

    @Override
    public final void onDeleteClick(String path) {
        // Yes deletes the file through DeleteStoryListener; No only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.outer.currentActivity);
        builder.setTitle("Delete story").setMessage("Are you sure you want to delete?").setPositiveButton(android.R.string.yes, new DeleteStoryListener(this, path)).setNegativeButton(android.R.string.no, new DismissDialogListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns buttons only after show(), so the colours are set after it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(callback.outer.getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(callback.outer.getResources().getColor(R.color.red));
    }
}
