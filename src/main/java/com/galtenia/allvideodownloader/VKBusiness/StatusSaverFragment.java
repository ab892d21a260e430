/*
 * Shows a three-column grid of status images and videos, each of which can be opened, shared or
 * saved. Below Android 11 it lists the status folder directly from the file system. From Android
 * 11 it uses a storage-framework tree grant, which it requests through the folder picker and
 * remembers with the "W4bpermissions" preference. Items go into the static mediaList, which the
 * StatusAdapter reads directly. The static activity, adapter, recycler view and save icon are
 * shared with the click listeners and with SaveStatusTask. That task copies an item into the saved
 * folder through copyDirectory and copyFile, then has the copy scanned.
 */
package com.galtenia.allvideodownloader.VKBusiness;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.PrefsHelper;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKWhatsapp.Utils.RealPathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AdManager;
import sorting.FileNameComparator;

public class StatusSaverFragment extends Fragment {
    public static StatusAdapter statusAdapter;
    /**
     * Set in onCreateView and read by the adapter, the listeners, copyFile and SaveStatusTask, so
     * none of them can run before a view has been created.
     */
    public static FragmentActivity activity;
    public static RecyclerView statusRecyclerView;
    /**
     * This list is shared by every instance. A listing of the granted tree replaces its items.
     */
    public static ArrayList<Uri> mediaList = new ArrayList<>();
    /**
     * Holds the type of the most recently bound row.
     */
    public static String mediaType;
    /**
     * DownloadClickListener sets this just before a save starts; copyFile hides this icon after
     * its copy.
     */
    public static ImageView saveButton;
    public View rootView;
    /**
     * This and permissionButton are looked up in the host activity's views, not in rootView, so
     * the host layout must contain lay_permission and btn_permission.
     */
    public LinearLayout permissionLayout;
    public ImageView permissionButton;

    public StatusSaverFragment() {
    }

    /**
     * Reads sourceUri through the content resolver and writes its bytes into targetFile, creating the
     * parent folders and an empty file first. Exceptions are only printed. If the input cannot be
     * opened or read, the file is removed again but the icon is still hidden.
     */
    public static void copyFile(File targetFile, Uri sourceUri) {
        // getParentFile() returns null for a path with no parent, so targetFile must include a
        // directory.
        if (!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();

        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = activity.getContentResolver().openInputStream(sourceUri);

            if (in != null) {
                // The output is opened through the resolver with a file URI that points at the
                // file created above.
                out = activity.getContentResolver().openOutputStream(Uri.fromFile(targetFile));

                // Returning here still runs the finally block, which closes the input. The
                // icon-hiding step after the finally block is skipped, so the icon stays visible.
                if (out == null) {
                    return;
                }
                // Copies in 1 KB chunks until read returns -1 at end of stream; for example, a
                // 2500-byte source is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];

                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            targetFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
            targetFile.delete();
        } finally {
            // Output is closed before input, and both closes share one try, so an exception while
            // closing the output skips closing the input.
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This runs on the save task's worker thread, so the icon is hidden on the UI thread.
        activity.runOnUiThread(() -> saveButton.setVisibility(View.INVISIBLE));
    }

    /**
     * Mirrors sourceLocation under targetLocation. A directory recurses into each child, with the
     * target extended by the directory's name; a file is written by copyFile as targetLocation
     * plus its name. For example, source /a/b.jpg with target /saved gives copyFile(/saved/b.jpg,
     * uri). Every file reached is filled from the same uri, not from its own path. Any exception,
     * such as a null child list from an unreadable folder, is printed and ends that branch.
     */
    public static void copyDirectory(Uri uri, String sourceLocation, String targetLocation) {

        try {
            File source = new File(sourceLocation);
            File target = new File(targetLocation, source.getName());
            if (source.isDirectory()) {

                String[] children = source.list();
                for (String child : children) {
                    copyDirectory(uri, new File(source, child).getPath(), target.getPath());
                }
            } else {
                copyFile(target, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_wp_status_saver, container, false);
        // The native banner is requested only while the ad manager's nativeBannerAlter counter is
        // below 3.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(getActivity()).displayNativeBanner(this.rootView.findViewById(R.id.ad_banner), this.rootView.findViewById(R.id.txtBanner),
                    AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }
        // Stored statically before the adapter is built, because the adapter and its listeners
        // read this field rather than their own context.
        activity = getActivity();
        permissionButton = getActivity().findViewById(R.id.btn_permission);
        statusRecyclerView = rootView.findViewById(R.id.rv_status);
        RelativeLayout relativeLayout = rootView.findViewById(R.id.rl_main);
        permissionLayout = getActivity().findViewById(R.id.lay_permission);
        statusRecyclerView.setHasFixedSize(true);
        statusRecyclerView.setVisibility(View.VISIBLE);
        statusRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter keeps a reference to the static mediaList itself, so items added later
        // appear after notifyDataSetChanged.
        statusAdapter = new StatusAdapter(mediaList);
        statusRecyclerView.setAdapter(statusAdapter);
        // Below Android 11 the status folder is read directly from external storage with no
        // picker, and the permission layout is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String statusDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/";
            File statusDir = new File(statusDirPath);
            if (!statusDir.exists())
                statusDir.mkdirs();

            File[] statusFiles = statusDir.listFiles();
            if (statusFiles != null) {
                // Files are sorted with FileNameComparator before they are added, so grid order
                // follows that comparator.
                Arrays.sort(statusFiles, FileNameComparator.INSTANCE);
                for (int i = 0; i < statusFiles.length; i++) {
                    // Only the exact name .nomedia is excluded; every other entry becomes a file
                    // URI.
                    if (!statusFiles[i].getName().equals(".nomedia"))
                        mediaList.add(Uri.fromFile(statusFiles[i]));
                }
            }
            permissionLayout.setVisibility(View.GONE);
            statusRecyclerView.setVisibility(View.VISIBLE);
            statusAdapter.notifyDataSetChanged();
        } else if (PrefsHelper.isPrefEnabled(getActivity(), "W4bpermissions")) {
            permissionLayout.setVisibility(View.GONE);
            statusRecyclerView.setVisibility(View.VISIBLE);
            loadStatusesFromSaf();
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
            statusRecyclerView.setVisibility(View.GONE);
        }
        // If the grant is already recorded, a tap only lists the folder; otherwise it opens the
        // folder picker.
        permissionButton.setOnClickListener(view -> {
            if (PrefsHelper.isPrefEnabled(getActivity(), "W4bpermissions")) {
                // Replaces the VM policy with one built with no detections or penalties.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                permissionLayout.setVisibility(View.GONE);
                statusRecyclerView.setVisibility(View.VISIBLE);
                loadStatusesFromSaf();
                return;
            }
            try {
                // The picker opens only on Android 10 and later; on older versions a tap that
                // reaches this point does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                    // The Android/media location is preferred when it is a directory, matching the
                    // choice statusTreeUri makes. The relative path uses %2F for each slash so it
                    // can be joined to a document id.
                    String androidMediaPath = Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
                    String initialPath = "WhatsApp Business%2FMedia%2F.Statuses";
                    if (new File(androidMediaPath).isDirectory()) {
                        initialPath = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
                    }
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Open the document tree picker directly at the status folder
                        intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                        // The picker's default initial URI is turned from a root URI into a
                        // document URI. Then %3A, an encoded colon, and the relative path are
                        // appended; for example, .../root/X becomes .../document/X%3A<path>.
                        String documentRootUri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/");
                        initialPath = documentRootUri + "%3A" + initialPath;
                    } else {
                        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    }
                    // The initial URI set here makes the picker open at the status folder, so the
                    // user only needs to confirm it.
                    intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(initialPath));
                    // Requests read, write, persistable and prefix grants on the chosen tree.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                    // Launched from the host activity with request code 1011, the code that
                    // onActivityResult checks.
                    getActivity().startActivityForResult(intent, 1011);
                }
            } catch (Exception e) {
                // Any exception while building or launching the intent, such as a missing initial
                // URI extra or no app to handle it, ends here with a toast.
                Toast.makeText(getActivity(), "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only above Android 10, only for request 1011, and only when the picker returned a
        // URI; anything else is ignored after the superclass call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && requestCode == 1011 && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            // Only the exact tree URI of the status folder the picker opens at is accepted. Any
            // other folder shows a toast, and nothing is stored.
            if (data.toString().equals(statusTreeUri())) {
                try {
                    // Persisting the read grant lets loadStatusesFromSaf list the folder in later
                    // sessions without the picker.
                    getActivity().getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (new File("/storage/emulated/0/WhatsApp Business/Media/.Statuses/").exists()) {
                        Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                    Uri treeUri = Uri.parse(data.toString());
                    Context context = getActivity();
                    // Builds the tree's root document URI, then the URI that lists that document's
                    // children.
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri));
                    ArrayList childUris = new ArrayList();
                    Cursor cursor = null;
                    try {
                        // Only document ids are queried, and each one becomes a child document URI
                        // under the tree.
                        cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                        // A null cursor throws here; the exception is logged by the catch and no
                        // children are added.
                        while (cursor.moveToNext()) {
                            childUris.add(DocumentsContract.buildDocumentUriUsingTree(documentUri, cursor.getString(0)));
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    }
                    // The cursor is closed outside the try, whether the loop finished or threw.
                    if (cursor != null) cursor.close();
                    Uri[] uris = (Uri[]) childUris.toArray(new Uri[childUris.size()]);
                    DocumentFile[] documentFiles = new DocumentFile[uris.length];
                    for (int j = 0; j < uris.length; j++) {
                        documentFiles[j] = DocumentFile.fromSingleUri(context, uris[j]);
                    }
                    for (DocumentFile documentFile : documentFiles) {
                        Uri uri = documentFile.getUri();
                        // Children whose URI contains ".nomedia", or whose URI is empty, are
                        // skipped. The rest are appended to mediaList, which is not cleared first.
                        if (!uri.toString().contains(".nomedia") && !uri.toString().equals(""))
                            mediaList.add(uri);
                    }
                    permissionLayout.setVisibility(View.GONE);
                    statusRecyclerView.setVisibility(View.VISIBLE);
                    statusRecyclerView.setHasFixedSize(true);
                    statusRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    statusAdapter.notifyDataSetChanged();
                    // Set last, so if any earlier step throws, the preference stays unset and the
                    // prompt shows again on the next view.
                    PrefsHelper.setPrefTrue(getActivity(), "W4bpermissions");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The tree URI of the status folder that the picker opens at: the one under Android/media when
     * that folder exists, else the top-level one.
     */
    public static String statusTreeUri() {
        // Uses the same existence test as the picker launch, so this URI matches the folder the
        // picker opened at. %3A is an encoded colon, %2F a slash and %20 a space.
        return new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses").isDirectory()
                ? "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses"
                : "content://com.android.externalstorage.documents/tree/primary%3AWhatsApp%20Business%2FMedia%2F.Statuses";
    }

    /**
     * Lists the status tree and relies on the persisted read grant from onActivityResult.
     * Without that grant the query throws, the error is logged, and no items are added.
     */
    public final void loadStatusesFromSaf() {
        Uri treeUri = Uri.parse(statusTreeUri());
        Context context = getActivity();
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        ContentResolver contentResolver = context.getContentResolver();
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
            documentFiles[i] = DocumentFile.fromSingleUri(context, uris[i]);
        }
        // Cleared only after the query, so a failed query still leaves the grid empty rather than
        // showing stale items.
        mediaList.clear();
        for (DocumentFile documentFile : documentFiles) {
            Uri uri = documentFile.getUri();
            if (!uri.toString().contains(".nomedia") && !uri.toString().equals("")) {
                mediaList.add(uri);
            }
        }
        // Both callers here run on the UI thread, which is where this adapter notification
        // belongs.
        StatusSaverFragment.statusAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each URI in mediaUris to a grid cell with a thumbnail, a play badge, and save and
     * share icons. It reads from the list it was given, so it sees every change made to mediaList.
     */
    public static final class StatusAdapter extends RecyclerView.Adapter {
        public ArrayList<Uri> mediaUris = new ArrayList<>();

        public StatusAdapter(ArrayList<Uri> uris) {
            this.mediaUris = uris;
            LayoutInflater from = LayoutInflater.from(activity);
        }

        @Override
        public final int getItemCount() {
            return this.mediaUris.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(activity);
            // Inflates the cell layout against the parent without attaching it, because the
            // RecyclerView attaches it itself.
            return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_pictures, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
            // The save icon is hidden when a file with the item's resolved name already exists in
            // the saved folder; for example, an item resolving to .../x.jpg is checked as
            // savedDir/x.jpg.
            String savedDir = ShareHelper.whatsappBusinessDir.getAbsolutePath();
            String realPath = RealPathUtil.getRealPath(activity, (Uri.parse(this.mediaUris.get(position).toString())));
            boolean alreadySaved = false;
            // If the real path cannot be resolved, new File(null) throws and the empty catch
            // leaves the item treated as unsaved.
            try {
                if (new File(savedDir, new File(realPath).getName()).exists())
                    alreadySaved = true;
            } catch (Exception e) {
            }
            if (alreadySaved) {
                statusViewHolder.saveIcon.setVisibility(View.INVISIBLE);
            } else {
                statusViewHolder.saveIcon.setVisibility(View.VISIBLE);
            }
            // The same ".mp4" substring test the click listeners use decides whether the play
            // badge shows.
            if (this.mediaUris.get(position).toString().contains(".mp4")) {
                statusViewHolder.playIcon.setVisibility(View.VISIBLE);
                mediaType = "video";
            } else {
                statusViewHolder.playIcon.setVisibility(View.GONE);
                mediaType = "image";
            }
            Glide.with(StatusSaverFragment.activity).load(this.mediaUris.get(position)).into(statusViewHolder.imageView);
            // Listeners are replaced on every bind and capture the current position, so a recycled
            // holder always acts on its latest item.
            statusViewHolder.itemView.setOnClickListener(new OpenMediaClickListener(this, position));
            statusViewHolder.saveIcon.setOnClickListener(new DownloadClickListener(this, statusViewHolder, position));
            statusViewHolder.shareIcon.setOnClickListener(new ShareClickListener(this, position));
        }

        /**
         * Holds the four views of a cell, looked up once when the cell is inflated.
         */
        public final class StatusViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final ImageView playIcon;
            public final ImageView saveIcon;
            public final ImageView shareIcon;

            public StatusViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
                this.playIcon = view.findViewById(R.id.iv_play);
                this.saveIcon = view.findViewById(R.id.save);
                this.shareIcon = view.findViewById(R.id.share);
            }
        }
    }

    /**
     * Copies one status into the saved folder off the UI thread. execute takes a one-element
     * String array holding the item's URI. doInBackground resolves that URI to a file path, copies
     * it under the saved folder, and asks the media scanner to index the copy; onPostExecute then
     * shows the download toast.
     */
    public static final class SaveStatusTask extends AsyncTask {
        SaveStatusTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The resolved path supplies only the file name and whether the source is a directory;
            // copyFile reads the bytes from the URI itself.
            File source = new File(RealPathUtil.getRealPath(StatusSaverFragment.activity, Uri.parse(((String[]) params)[0])));

            String sourcePath = source.toString();
            String savedDirPath = ShareHelper.whatsappBusinessDir.getAbsolutePath();
            // The copy keeps the source file name, and that file is handed to the media scanner.
            File targetFile = new File(savedDirPath, source.getName());

            // For example, a URI resolving to /a/b.mp4 leads to copyFile(savedDir/b.mp4, uri), the
            // same file targetFile names.
            StatusSaverFragment.copyDirectory(Uri.parse(((String[]) params)[0]), sourcePath, savedDirPath);
            try {
                // When scanning completes, MediaScanCompletionListener posts a downloads refresh
                // to the UI thread.
                MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{targetFile.toString()}, null, new MediaScanCompletionListener());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // The toast shows whether or not the copy succeeded, because copy failures are only
            // printed.
            Toast.makeText(StatusSaverFragment.activity, StatusSaverFragment.activity.getResources().getString(R.string.download), Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }
    }
}
