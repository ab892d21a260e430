package com.galtenia.allvideodownloader.VKFacebook.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKFacebook.helper.DownloadHelper;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ResourceType")
public class VK_DownloadedViewActivity extends AppCompatActivity {
    public BottomSheetDialog bottomSheetDialog;
    public DownloadHelper downloadHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen's content lives in a bottom sheet dialog, not the activity window, so views
        // are looked up on the dialog.
        this.bottomSheetDialog = new BottomSheetDialog(this);
        this.bottomSheetDialog.setContentView(R.layout.activity_vk_download_view);
        this.downloadHelper = new DownloadHelper(this);
        RecyclerView recyclerView = this.bottomSheetDialog.findViewById(R.id.recyclerView);
        TextView textView = this.bottomSheetDialog.findViewById(R.id.emptyText);
        this.downloadHelper.getFetch();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the call in onStop, so this lasts only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
