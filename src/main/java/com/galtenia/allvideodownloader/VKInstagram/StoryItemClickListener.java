package com.galtenia.allvideodownloader.VKInstagram;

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

/**
 * Handles clicks on story items for the reels shown by a ReelsMediaCallback.
 */
public final class StoryItemClickListener  implements StoryItemAdapter.StoryActionCallback {
    public StoryItemClickListener(VK_ActivityInstaStories.ReelsMediaCallback storyCallback) {
        callback = storyCallback;
    }

    public final VK_ActivityInstaStories.ReelsMediaCallback callback;

    @Override
    public final void onItemClick(ItemsItem storyItem) {
        try {

            AdManager.getInstance(callback.outer).displayInterstitial(new StoryItemTask(this ,storyItem), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);

        } catch (Exception e) {
            // Any failure here is rethrown unchecked rather than swallowed.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onDownloadClick(ItemsItem storyItem, ImageView imageView) {
        final VK_ActivityInstaStories.ReelsMediaCallback callbackFinal = callback;
        try {
            imageView.setVisibility(View.GONE);
            // Media type 2 is treated as video and saved from the first video version. Everything
            // else is saved from the first image candidate.
            if (storyItem.getMediaType() == 2) {
                // The file goes into the gallery once the download has finished; a failed one has
                // deleted its file.
                DownloadFile downloadFile = new DownloadFile(callbackFinal.outer.activity) {
                    @Override
                    public void onPostExecute(String fileUrl) {
                        super.onPostExecute(fileUrl);
                        String finalPath = ShareHelper.instaDirPath + StoryItemAdapter.getVideoFileName(storyItem);

                        if (new File(finalPath).exists()) {
                            InstaVideoFragment.Companion.saveVideoToGallery(callbackFinal.outer.activity, new File(finalPath), StoryItemAdapter.getVideoFileName(storyItem));
                        }
                    }
                };
                downloadFile.execute(new String[]{ShareHelper.instaDirPath + StoryItemAdapter.getVideoFileName(storyItem), storyItem.getVideoVersions().get(0).getUrl()});
            } else {

                callbackFinal.outer.new ImageDownloadTask().execute(new String[]{storyItem.getImageVersions2().getCandidates().get(0).getUrl()});
            }
            imageView.setVisibility(View.GONE);
            callbackFinal.outer.storyItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
            callbackFinal.outer.storyItemAdapter.notifyDataSetChanged();
        }
    }
    

    @Override
    public final void onDeleteClick(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.outer.currentActivity);
        builder.setTitle("Delete story").setMessage("Are you sure you want to delete?").setPositiveButton(android.R.string.yes, new DeleteStoryListener(this, str)).setNegativeButton(android.R.string.no, new DismissDialogListener());
        AlertDialog show = builder.create();
        show.show();
        // getButton returns buttons only after show(), so the colours are set after it. -1 is the
        // positive button and -2 the negative one.
        show.getButton(-1).setTextColor(callback.outer.getResources().getColor(R.color.black));
        show.getButton(-2).setTextColor(callback.outer.getResources().getColor(R.color.red));
    }
}
