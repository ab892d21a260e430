/*
 * Shows the saved files in a three-column grid inside a bottom sheet laid over this activity.
 * onCreate builds the sheet, lists the folder once and shows it, and each EventData received while
 * the screen is started rebuilds the grid through showDownloads.
 */
package com.galtenia.allvideodownloader.VKFacebook.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKFacebook.helper.DownloadHelper;
import com.galtenia.allvideodownloader.VKFacebook.models.EventData;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import status.ui.StatusAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("ResourceType")
public class VK_DownloadedViewActivity extends AppCompatActivity {
    public BottomSheetDialog bottomSheetDialog;
    public DownloadHelper downloadHelper;
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.bottomSheetDialog = new BottomSheetDialog(this);
        // The layout belongs to the sheet, so its views are looked up through the sheet, not
        // through the activity.
        this.bottomSheetDialog.setContentView(R.layout.activity_vk_download_view);
        this.downloadHelper = new DownloadHelper(this);
        this.recyclerView = this.bottomSheetDialog.findViewById(R.id.recyclerView);
        this.emptyText = this.bottomSheetDialog.findViewById(R.id.emptyText);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The list is filled before the sheet shows, so it never opens empty when files exist.
        showDownloads();
        this.bottomSheetDialog.show();
    }

    /** An event on the bus while the screen is started lists the files again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(EventData event) {
        showDownloads();
    }

    /**
     * Lists the files saved into the Facebook folder, where DownloadHelper puts them; the empty
     * text shows when there are none.
     */
    public final void showDownloads() {
        ArrayList<Status> files = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory; the list then stays
        // empty and the empty text shows.
        File[] saved = new File(ShareHelper.facebookDirPath).listFiles();
        if (saved != null) {
            // Files are sorted by path name, so for example a.mp4 comes before b.jpg.
            Arrays.sort(saved);
            for (File file : saved) {
                files.add(new Status(file, file.getName(), file.getAbsolutePath()));
            }
        }
        // Every call sets a new adapter instead of updating the old one.
        this.recyclerView.setAdapter(new StatusAdapter(this, files, 1));
        this.emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the screen is stopped are missed,
        // and onCreate's listing is what the sheet shows on first open.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
