/*
 * Lets the user grant read access to the WhatsApp Business status folder through the Storage
 * Access Framework, lists that folder's files and hosts a two-page pager of status and saved
 * items. The permission button either lists the folder at once, when the "W4bpermissions"
 * preference records an earlier grant, or opens the system folder picker with request code 1011.
 * onActivityResult then checks the picked tree, persists the grant, lists the folder, fills the
 * shared grid and sets that preference. Both listing paths append content URIs to
 * StatusSaverFragment.mediaList, a static list shared with that fragment, which onCreate first
 * replaces with an empty list. The page buttons, the back button and the back key each go through
 * an AdManager interstitial, whose callback does the actual work.
 */
package com.galtenia.allvideodownloader.VKBusiness;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;

import base.BaseActivity;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.PrefsHelper;

import saved.SavedStatusFragment;

import status.ui.StatusPagerAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen for WhatsApp Business statuses, built on the shared activity_whats_app_status layout,
 * with the title and the open-app button set for the Business app.
 */
public class VK_BusinessStatusActivity extends BaseActivity {

    /**
     * Views are bound in onCreate, so they are null until onCreate has run and must not be touched
     * before it.
     */
    public ImageView backButton, imagesButton, savedButton, permissionButton;
    public ViewPager viewPager;
    public StatusPagerAdapter pagerAdapter;
    /**
     * Only the Business open button is shown; whatsappLayout comes from the same shared layout and
     * is hidden in onCreate.
     */
    public LinearLayout openWhatsappBusinessLayout, whatsappLayout, permissionLayout;

    /**
     * Handles the folder picker's result: it lists the granted tree into
     * StatusSaverFragment.mediaList and installs a fresh adapter on the fragment's static
     * RecyclerView, so that fragment's view must already exist when the result arrives.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are handled only above Q and only for code 1011, the code the permission button
        // uses to launch the picker; any other result is left to the superclass.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && requestCode == 1011) {
            // The picker returns no data when it is cancelled
            if (intent == null || intent.getData() == null) {
                return;
            }
            Uri data = intent.getData();
            // Only the tree URI of the status folder the picker opens at is accepted, compared as a
            // string, so the user must pick the .Statuses folder itself; any other folder only
            // shows a toast and lists nothing.
            if (data.toString().equals(StatusSaverFragment.statusTreeUri())) {
                try {
                    ContentResolver permissionResolver = getContentResolver();
                    // Persisting the read grant lets it survive restarts, so
                    // later listing can query the tree without showing the picker again.
                    permissionResolver.takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File file = new File("/storage/emulated/0/WhatsApp Business/Media/.Statuses/");
                    if (file.exists()) {
                        Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                    // The chosen URI is a tree URI; its tree document id gives the document URI of
                    // the folder itself, and from that comes the URI that lists its direct
                    // children.
                    Uri treeUri = Uri.parse(data.toString());
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                    ContentResolver contentResolver = getContentResolver();
                    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri));
                    ArrayList childUris = new ArrayList();
                    Cursor cursor = null;
                    // List the children of the granted status folder
                    try {
                        // Only the document_id column is asked for, since each child URI is
                        // rebuilt from that id. If the query returns null, moveToNext throws, the
                        // catch logs it and the list stays empty.
                        cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                        while (cursor.moveToNext()) {
                            childUris.add(DocumentsContract.buildDocumentUriUsingTree(documentUri, cursor.getString(0)));
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    }
                    // The cursor is closed outside the try, so it is closed whether the loop
                    // finished or threw.
                    if (cursor != null) cursor.close();
                    // Each child URI is wrapped as a single-document DocumentFile, and its URI is
                    // read back for the filter below.
                    Uri[] uris = (Uri[]) childUris.toArray(new Uri[childUris.size()]);
                    DocumentFile[] documentFiles = new DocumentFile[uris.length];
                    for (int i = 0; i < uris.length; i++) {
                        documentFiles[i] = DocumentFile.fromSingleUri(this, uris[i]);
                    }
                    for (int j = 0; j < uris.length; j++) {
                        Uri mediaUri = documentFiles[j].getUri();
                        // Entries whose URI contains ".nomedia" are skipped, as are empty URIs, so
                        // the grid only receives the folder's other files.
                        if (!mediaUri.toString().contains(".nomedia") && !mediaUri.toString().equals("")) {
                            StatusSaverFragment.mediaList.add(mediaUri);
                        }
                    }
                    this.permissionLayout.setVisibility(View.GONE);
                    StatusSaverFragment.statusRecyclerView.setVisibility(View.VISIBLE);
                    StatusSaverFragment.statusRecyclerView.setHasFixedSize(true);
                    // Statuses are shown in a grid three columns wide.
                    StatusSaverFragment.statusRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    StatusSaverFragment.statusAdapter = new StatusSaverFragment.StatusAdapter(StatusSaverFragment.mediaList);
                    StatusSaverFragment.statusRecyclerView.setAdapter(StatusSaverFragment.statusAdapter);
                    RecyclerView.Adapter adapter = StatusSaverFragment.statusAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Recording the grant makes later taps on the permission button list the
                    // folder straight away instead of opening the picker.
                    PrefsHelper.setPrefTrue(this, "W4bpermissions");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A folder other than the expected tree gets no grant persisted, no listing and no
                // preference, so the permission layout stays visible for another try.
                Toast.makeText(this, "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The back key is passed on only from the interstitial callback, so the activity closes when
     * AdManager runs that callback, with innerClickCountSwAd as its counter argument.
     */
    @Override
    public final void onBackPressed() {
        AdManager.getInstance(VK_BusinessStatusActivity.this).displayInterstitial(() -> {
            super.onBackPressed();
        }, AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    /**
     * Binds the views, resets the shared media list, wires the permission, open-app, page and back
     * buttons, and sets up the two-page pager.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_status);

        viewPager = findViewById(R.id.viewpager);
        permissionButton = findViewById(R.id.btn_permission);
        ((TextView) findViewById(R.id.title)).setText("Business WhatsApp");
        imagesButton = findViewById(R.id.images);
        permissionLayout = findViewById(R.id.lay_permission);
        savedButton = findViewById(R.id.download_txt);
        backButton = findViewById(R.id.wtsback);

        openWhatsappBusinessLayout = findViewById(R.id.LLOpenWhatsappBusiness);
        whatsappLayout = findViewById(R.id.LLOpenWhatsapp);
        MyApplication.lastUrl="w4b";

        openWhatsappBusinessLayout.setVisibility(View.VISIBLE);
        whatsappLayout.setVisibility(View.GONE);

        // The static list is replaced on each creation, so URIs from an earlier instance of this
        // screen are not carried over.
        StatusSaverFragment.mediaList = new ArrayList<>();
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With a grant recorded earlier, the tree is listed without the picker. Unlike
                // onActivityResult, this branch only appends to mediaList and does not install a
                // new adapter.
                if (PrefsHelper.isPrefEnabled(VK_BusinessStatusActivity.this, "W4bpermissions")) {
                    // Installs a VM policy built with no detections or penalties, replacing any VM
                    // policy set before.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    permissionLayout.setVisibility(View.GONE);
                    Uri treeUri = Uri.parse(StatusSaverFragment.statusTreeUri());
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                    ContentResolver contentResolver = getContentResolver();
                    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri));
                    ArrayList childUris = new ArrayList();
                    Cursor cursor = null;
                    try {
                        cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                        while (cursor.moveToNext()) {
                            childUris.add(DocumentsContract.buildDocumentUriUsingTree(documentUri, cursor.getString(0)));
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    }
                    if (cursor != null) cursor.close();
                    Uri[] uris = (Uri[]) childUris.toArray(new Uri[childUris.size()]);
                    DocumentFile[] documentFiles = new DocumentFile[uris.length];
                    for (int i = 0; i < uris.length; i++) {
                        documentFiles[i] = DocumentFile.fromSingleUri(VK_BusinessStatusActivity.this, uris[i]);
                    }
                    for (DocumentFile documentFile : documentFiles) {
                        Uri mediaUri = documentFile.getUri();
                        // Same filter as in onActivityResult: .nomedia entries and empty URIs are
                        // dropped.
                        if (!mediaUri.toString().contains(".nomedia") && !mediaUri.toString().equals("")) {
                            StatusSaverFragment.mediaList.add(mediaUri);
                        }
                    }
                } else {
                    // Without a recorded grant the picker is launched only on Q and later; on
                    // older versions the tap does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            StorageManager storageManager= (StorageManager) getSystemService(Context.STORAGE_SERVICE);
                            // The initial folder is the Android/media/com.whatsapp.w4b location if
                            // that directory exists, otherwise the WhatsApp Business folder at the
                            // storage root. Slashes are written as %2F because the path becomes
                            // part of a single document id.
                            String initialPath = (new File(Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses").isDirectory())? "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses":   "WhatsApp Business%2FMedia%2F.Statuses";
                            Intent intent = null;
                            // Ask the picker to open directly at the status folder
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                                // The root URI the picker would open at is turned into a document
                                // URI by replacing "/root/" with "/document/" and appending "%3A"
                                // and the path. For example, .../root/primary becomes
                                // .../document/primary%3AWhatsApp Business%2FMedia%2F.Statuses.
                                initialPath = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/") +"%3A"+ initialPath;
                            } else {
                                intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                            }
                            intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(initialPath));
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            // The result comes back to onActivityResult under request code 1011.
                            startActivityForResult(intent, 1011);
                        } catch (Exception ex) {
                            // Failures while building or launching the picker intent reach this
                            // toast.
                            Toast.makeText(VK_BusinessStatusActivity.this, "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }
        });
        // Opens the WhatsApp Business app: above Q through a VIEW intent on an android-app URI,
        // where a failure is only logged; on Q and below through the package's launch intent,
        // which is null when the app is not installed.
        openWhatsappBusinessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("android-app://com.whatsapp.w4b"));
                        startActivity(intent);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }else{
                    Intent launchIntent = VK_BusinessStatusActivity.this.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                    if (launchIntent != null) {
                        startActivity(launchIntent);
                    } else {
                        Toast.makeText(VK_BusinessStatusActivity.this, "Business whatsapp not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Page 0 is the status list and page 1 is the saved list; the button handlers and the icon
        // swap below depend on this order.
        pagerAdapter = new StatusPagerAdapter(this.getSupportFragmentManager());
        pagerAdapter.addFragment(new StatusSaverFragment(), "Page 1");
        pagerAdapter.addFragment(new SavedStatusFragment(), "Page 2");
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // On page 1 the saved icon shows its _pr drawable and the images icon its _un
                // drawable; every other page gets the reverse, so swipes and button taps keep the
                // icons in step.
                if (viewPager.getCurrentItem() == 1) {
                    imagesButton.setImageResource(R.drawable.ic_button_images_un);
                    savedButton.setImageResource(R.drawable.ic_button_saved_pr);
                } else {
                    imagesButton.setImageResource(R.drawable.ic_button_images_pr);
                    savedButton.setImageResource(R.drawable.ic_button_saved_un);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The page changes only when the interstitial callback runs; both page buttons
                // pass mainClickCountSwAd, unlike the back key.
                AdManager.getInstance(VK_BusinessStatusActivity.this).displayInterstitial(() -> {
                    viewPager.setCurrentItem(0);
                }, AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });

        savedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdManager.getInstance(VK_BusinessStatusActivity.this).displayInterstitial(() -> {
                    viewPager.setCurrentItem(1);
                }, AdManager.mainClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Routes through onBackPressed, so the back button takes the same interstitial
                // path as the system back key.
                onBackPressed();
            }
        });
    }
}
