/*
 * Activity that collects status media from a folder the user grants through the storage access
 * framework and shows it in two tabs. The permission button either reads the folder's children
 * directly, when a stored pref says access was granted before, or opens a folder picker whose
 * result arrives in onActivityResult. Both paths query the tree's child documents, drop .nomedia
 * entries and append URIs to the static StatusFragment.mediaUris list, which onCreate resets;
 * onActivityResult also binds that list to StatusFragment's static grid and sets the pref. Tab
 * switches and back presses go through AdManager interstitials carrying action objects.
 */
package com.galtenia.allvideodownloader.VKWhatsapp;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.PrefsHelper;

import app.ads.AdManager;
import app.status.SavedFilesFragment;
import app.status.StatusFragment;

import actions.WhatsStatusesTabAction;
import actions.WhatsSavedTabAction;

import status.ui.StatusPagerAdapter;

import java.io.File;
import java.util.ArrayList;

import actions.WhatsBackAction;

public class VK_WhatsStatusSaverActivity extends AppCompatActivity {

    /**
     * Public view references; they are null until onCreate assigns them after setContentView.
     */
    public LinearLayout permissionLayout, openWhatsappLayout;
    public ImageView permissionButton, imagesButton, downloadButton, backButton;
    public StatusPagerAdapter pagerAdapter;
    public ViewPager viewPager;


    /**
     * Binds views, resets the shared media list and wires every listener; nothing is loaded until
     * the permission button is tapped.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_status);

        viewPager = findViewById(R.id.viewpager);
        permissionButton = findViewById(R.id.btn_permission);
        imagesButton = findViewById(R.id.images);
        permissionLayout = findViewById(R.id.lay_permission);
        downloadButton = findViewById(R.id.download_txt);
        backButton = findViewById(R.id.wtsback);
        openWhatsappLayout = findViewById(R.id.LLOpenWhatsapp);

        MyApplication.lastUrl = "wh";

        // A fresh list on each creation, so URIs from an earlier instance are dropped; both
        // loading paths only append to it.
        StatusFragment.mediaUris = new ArrayList<>();


        permissionButton.setOnClickListener(view -> {
            // The pref is set only at the end of a successful onActivityResult, so this branch
            // assumes a persisted read grant on the tree returned by
            // StatusFragment.statusTreeUri().
            if(PrefsHelper.isPrefEnabled(VK_WhatsStatusSaverActivity.this, "Whpermissions")) {
                // A builder with nothing enabled, so this replaces any earlier VM policy with one
                // that detects nothing.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                permissionLayout.setVisibility(View.GONE);
                Uri treeUri = Uri.parse(StatusFragment.statusTreeUri());
                // A tree URI names a subtree, not a document, so it is first turned into the
                // document URI of the tree root; its child-documents URI is then what the resolver
                // can list.
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                ContentResolver resolver = getContentResolver();
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri));
                ArrayList childUris = new ArrayList();
                Cursor cursor = null;
                try {

                    // Only the document_id column is requested, since each child URI is rebuilt
                    // from that id under the same tree. If the query fails or returns null, the
                    // catch logs it and childUris stays empty, so nothing is added.
                    cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                    while (cursor.moveToNext()) {

                        childUris.add(DocumentsContract.buildDocumentUriUsingTree(documentUri, cursor.getString(0)));
                    }
                } catch (Exception exception) {

                    Log.w("DocumentFile", "Failed query: " + exception);
                }
                // Closed outside the try so a cursor opened before a failure in the loop is still
                // released.
                if (cursor != null) cursor.close();
                Uri[] uris = (Uri[]) childUris.toArray(new Uri[childUris.size()]);
                DocumentFile[] documentFiles = new DocumentFile[uris.length];
                for (int i = 0; i < uris.length; i++) {
                    documentFiles[i] = DocumentFile.fromSingleUri(VK_WhatsStatusSaverActivity.this, uris[i]);
                }
                for (DocumentFile documentFile : documentFiles) {
                    Uri mediaUri = documentFile.getUri();
                    // Skips the .nomedia marker entry and any empty URI string; for example a
                    // child whose URI ends in %2F.nomedia is not added, while image and video
                    // entries are.
                    if (!mediaUri.toString().contains(".nomedia") && !mediaUri.toString().equals("")) {
                        StatusFragment.mediaUris.add(mediaUri);
                    }
                }
            }
            else
            {
                openStatusFolderPicker();
            }

        });


        openWhatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above Q the app is opened through an android-app URI with ACTION_VIEW, and a
                // missing handler is caught and printed; otherwise a launch intent is looked up
                // and a null result, meaning the package is not installed, shows a toast.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                        launchIntent.setData(Uri.parse("android-app://com.whatsapp"));
                        startActivity(launchIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Context context = VK_WhatsStatusSaverActivity.this;
                    PackageManager manager = context.getPackageManager();
                    Intent launchIntent = manager.getLaunchIntentForPackage("com.whatsapp");
                    if (launchIntent == null) {
                        Toast.makeText(context, "Whatsapp not found", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(launchIntent);
                    }
                }
            }
        });

        // Fragment order sets the tab indices: 0 is the status list and 1 the saved files, which
        // onPageSelected relies on.
        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new StatusFragment(), "Page 1");
        pagerAdapter.addFragment(new SavedFilesFragment(), "Page 2");

        viewPager.setAdapter(pagerAdapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the current item instead of the position argument; index 1 marks the saved
                // tab as pressed and every other index marks the images tab.
                if (viewPager.getCurrentItem() == 1) {
                    imagesButton.setImageResource(R.drawable.ic_button_images_un);
                    downloadButton.setImageResource(R.drawable.ic_button_saved_pr);
                } else {
                    imagesButton.setImageResource(R.drawable.ic_button_images_pr);
                    downloadButton.setImageResource(R.drawable.ic_button_saved_un);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // The tab switch is not done here; it is handed as an action object to the interstitial
        // call together with the click-count setting and ad ids.
        imagesButton.setOnClickListener(view -> AdManager.getInstance(VK_WhatsStatusSaverActivity.this).displayInterstitial(new WhatsStatusesTabAction(this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id));

        downloadButton.setOnClickListener(view -> AdManager.getInstance(VK_WhatsStatusSaverActivity.this).displayInterstitial(new WhatsSavedTabAction(4, this), AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id));

        backButton.setOnClickListener(view -> onBackPressed());
    }




    /**
     * Builds an ACTION_OPEN_DOCUMENT_TREE intent that opens at the status folder and starts it
     * with request code 1011. Below Q the whole try body is skipped, so no picker opens.
     */
    private void openStatusFolderPicker() {
        String initialPath;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StorageManager storageManager =
                        (StorageManager) getSystemService(
                                Context.STORAGE_SERVICE);
                File file = new File(Environment.getExternalStorageDirectory()
                        + File.separator +
                        "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
                // The folder under Android/media is preferred when it exists on disk; otherwise
                // the path at the storage root is used. Both are URL-encoded, %2F standing for
                // each slash.
                if (file.isDirectory()) {
                    initialPath = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
                } else {
                    initialPath = "WhatsApp%2FMedia%2F.Statuses";
                }

                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    intent =
                            storageManager.getPrimaryStorageVolume()
                                    .createOpenDocumentTreeIntent();

                    // The intent made by the primary volume carries a root URI as its initial
                    // location. Swapping /root/ for /document/ makes it a document URI, and %3A
                    // (an encoded colon) joins the volume id to the relative path, e.g. a URI
                    // ending /root/primary becomes
                    // /document/primary%3AWhatsApp%2FMedia%2F.Statuses. If the extra is absent,
                    // toString throws and the catch shows the toast.
                    String initialUri =
                            intent.getParcelableExtra(
                                    "android.provider.extra.INITIAL_URI")
                                    .toString();
                    initialUri = initialUri.replace("/root/", "/document/");
                    initialPath = initialUri + "%3A" + initialPath;
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                }

                intent.putExtra(
                        "android.provider.extra.INITIAL_URI",
                        Uri.parse(initialPath));
                // The persistable flag is what lets onActivityResult keep the grant with
                // takePersistableUriPermission.
                intent.addFlags(
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                // 1011 must match the request code checked in onActivityResult, or the result is
                // ignored.
                this.startActivityForResult(intent, 1011);
            }
        } catch (Exception exception) {
            // This is reached if building or launching the intent throws.
            Toast.makeText(this, "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts the picked tree only above Q and only for request 1011, loads its children into the
     * shared list, shows them in StatusFragment's grid and sets the pref that lets later taps skip
     * the picker.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && requestCode == 1011) {
            // The picker returns no data when the user cancels it
            if (intent == null || intent.getData() == null) {
                return;
            }
            Uri uri = intent.getData();
            try {
                // Only the tree of the status folder the picker opens at is accepted. Choosing a
                // parent folder is rejected here.
                if (!uri.toString().equals(StatusFragment.statusTreeUri())) {
                    Toast.makeText(this, "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();

                    return;
                }
                // Persisting the read grant keeps read access across
                // restarts, so the pref branch in onCreate can query the tree without the picker.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (new File("/storage/emulated/0/WhatsApp/Media/.Statuses/").exists()) {
                    Environment.getExternalStorageDirectory().getAbsolutePath();
                }

                // Works on the accepted tree itself; the listing steps mirror the pref branch of
                // onCreate.
                Uri treeUri  =   Uri.parse(uri.toString());
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                ContentResolver resolver = getContentResolver();
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri));
                ArrayList childUris = new ArrayList();
                Cursor cursor = null;
                try {

                    cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                    while (cursor.moveToNext()) {

                        childUris.add(DocumentsContract.buildDocumentUriUsingTree(documentUri, cursor.getString(0)));
                    }
                } catch (Exception exception) {

                    Log.w("DocumentFile", "Failed query: " + exception);
                }
                if (cursor != null) cursor.close();
                Uri[] uris = (Uri[]) childUris.toArray(new Uri[childUris.size()]);
                DocumentFile[] documentFiles = new DocumentFile[uris.length];
                for (int i = 0; i < uris.length; i++) {
                    documentFiles[i] = DocumentFile.fromSingleUri(this, uris[i]);
                }
                for (DocumentFile documentFile : documentFiles) {
                    Uri mediaUri = documentFile.getUri();
                    if (!mediaUri.toString().contains(".nomedia") && !mediaUri.toString().equals("")) {
                        StatusFragment.mediaUris.add(mediaUri);
                    }
                }

                // These writes go through StatusFragment's static fields, so its recyclerView must
                // already exist; if it does not, the exception lands in the outer catch and the
                // pref below is not set.
                permissionLayout.setVisibility(View.GONE);
                StatusFragment.recyclerView.setVisibility(View.VISIBLE);
                StatusFragment.recyclerView.setHasFixedSize(true);
                // Shows media in a grid of three columns.
                StatusFragment.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                StatusFragment.adapter = new StatusFragment.StatusAdapter(StatusFragment.mediaUris);
                StatusFragment.recyclerView.setAdapter(StatusFragment.adapter);
                RecyclerView.Adapter adapter = StatusFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Set last, so the pref is recorded only when every step above succeeded.
                PrefsHelper.setPrefTrue(this, "Whpermissions");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Runs the default back handling, bypassing the ad shown by onBackPressed()
    public static void superOnBackPressed(VK_WhatsStatusSaverActivity activity) {
        // Goes through the private helper, because super.onBackPressed can only be invoked from
        // inside the instance.
        activity.callSuperOnBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // Every back press, including the back button's, goes through this interstitial call with
        // a WhatsBackAction; nothing in this method finishes the activity, which is left to
        // superOnBackPressed.
        AdManager.getInstance(this).displayInterstitial(new WhatsBackAction(4, this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
