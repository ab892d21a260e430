/*
 * Handles the three actions a story item offers. Delete asks for confirmation and hands the path
 * to DeleteFileClickListener. Item click opens a video player or an image viewer. Download fetches
 * the media. Videos go through a DownloadFile task whose completion adds the file to the gallery,
 * and images go through the fragment's downloadImageAsync. All three reach the fragment through
 * the wrapper holder.
 */
package app.instagram;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_ImageShowActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity.VK_PlayVideoActivity;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels.ItemsItem;

import stories.StoryItemAdapter;

import java.io.File;

public final class StoryActionHandler implements StoryItemAdapter.StoryActionCallback {
    public final InstaVideoFragment.StoryAdapterHolder wrapper;

    public StoryActionHandler(InstaVideoFragment.StoryAdapterHolder wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onDeleteClick(String path) {
        // Yes deletes the file and refreshes the list; No only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(wrapper.fragment.hostContext)
                .setTitle("Delete story")
                .setMessage("Are you sure you want to delete?")
                .setPositiveButton(android.R.string.yes, new DeleteFileClickListener(this, path))
                .setNegativeButton(android.R.string.no, new DismissListener())
                .create();

        dialog.show();
        // Buttons exist only after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(wrapper.fragment.getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(wrapper.fragment.getResources().getColor(R.color.red));
    }

    @Override
    public final void onItemClick(ItemsItem item) {
        Intent intent;

        // Media type 2 is treated as video, and any other value as an image. The first video
        // version or image candidate is used, so the item must carry at least one.
        if (item.getMediaType() == 2) {
            intent = new Intent(wrapper.fragment.hostContext, VK_PlayVideoActivity.class);
            intent.putExtra("PathVideo", item.getVideoVersions().get(0).getUrl());
        } else {
            intent = new Intent(wrapper.fragment.hostContext, VK_ImageShowActivity.class);
            intent.putExtra("PathVideo", item.getImageVersions2().getCandidates().get(0).getUrl());
        }

        wrapper.fragment.hostContext.startActivity(intent);
    }

    @Override
    public final void onDownloadClick(ItemsItem item, ImageView iconView) {
        try {
            // The download icon is hidden before the work starts. It stays hidden on success and
            // on an exception alike.
            iconView.setVisibility(View.GONE);
            if (item.getMediaType() == 2) {
                // The file goes into the gallery once the download has finished; a failed one has
                // deleted its file.
                DownloadFile downloadFile = new DownloadFile(wrapper.fragment.hostActivity) {
                    @Override
                    public void onPostExecute(String fileUrl) {
                        super.onPostExecute(fileUrl);
                        // The path is rebuilt from the same folder and file name passed to execute
                        // below, so the check looks at the file this task wrote.
                        File mediaFile = new File(ShareHelper.instaDirPath + StoryItemAdapter.getVideoFileName(item));

                        if (mediaFile.exists()) {
                            InstaVideoFragment.saveVideoToGallery(wrapper.fragment.hostActivity, mediaFile, StoryItemAdapter.getVideoFileName(item));
                        }
                    }
                };
                // The local target path comes first and the remote video URL second.
                downloadFile.execute(ShareHelper.instaDirPath + StoryItemAdapter.getVideoFileName(item), item.getVideoVersions().get(0).getUrl());
            } else {
                wrapper.fragment.downloadImageAsync(item.getImageVersions2().getCandidates().get(0).getUrl());
            }
            iconView.setVisibility(View.GONE);
        } catch (Exception e) {
            iconView.setVisibility(View.GONE);
        }
    }
}
