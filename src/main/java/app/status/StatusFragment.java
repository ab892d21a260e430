/*
 * Lists status images and videos from a status folder on external storage in a three-column grid
 * and lets each one be opened, saved or shared. Below Android R the folder is read directly as
 * files. From R on, the user grants the folder through the document-tree picker; onActivityResult
 * then takes the grant and sets a pref, and loadStatuses lists the folder through
 * DocumentsContract. Both paths fill the static mediaUris list that StatusAdapter wraps and then
 * notify the adapter. Saving runs SaveStatusTask, which copies the file into
 * ShareHelper.whatsappDir through copyRecursively and copyFromUri and then starts a media scan.
 * activity, adapter, recyclerView and currentSaveView are static so the listener classes and the
 * task can reach them.
 */
package app.status;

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

import app.ads.AdManager;
import sorting.FileNameComparator;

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

public class StatusFragment extends Fragment {
    /**
     * The adapter is built over this same list object rather than a copy, so anything appended
     * here counts toward its size. A listing of the granted tree replaces the entries.
     */
    public static ArrayList<Uri> mediaUris = new ArrayList<>();
    /**
     * Overwritten on every row bind.
     */
    public static String mediaType;
    /**
     * Static and reassigned on every onCreateView; onActivityResult and the permission button use
     * it to show the grid.
     */
    public static RecyclerView recyclerView;
    public static StatusAdapter adapter;
    /**
     * The save button of the row being saved. SaveClickListener sets it and copyFromUri hides it
     * when the copy ends.
     */
    public static ImageView currentSaveView;
    /**
     * Set in onCreateView. The adapter, the listeners, the save task and copyFromUri all use it
     * for context and UI-thread posting, so it must be set before any of them runs.
     */
    public static FragmentActivity activity;
    public View rootView;
    /**
     * Shown in place of the grid while folder access has not been granted.
     */
    public LinearLayout permissionLayout;
    public ImageView permissionButton;

    /**
     * Creates the parent directories and an empty target file, then streams the uri's bytes into
     * it in 1024-byte chunks. Errors are printed, not thrown, and the target file is removed. A
     * null input stream leaves the empty file in place.
     */
    public static void copyFromUri(File file, Uri uri) {

        // Parent folders are created first so that createNewFile and the output stream can open
        // the file.
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if(!file.exists()){
            try {
                // A creation failure is only printed, and the copy still goes on to open the file.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        InputStream in =null;
        OutputStream out = null;
        try {
            in  = activity.getContentResolver().openInputStream(uri);
            if(in != null) {
                out = activity.getContentResolver().openOutputStream(Uri.fromFile(file));
                if (out == null) {
                    return;
                }
                //Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // len bytes read, so a 2500-byte source is written as 1024, 1024 and 452.
                while((len = in.read(buf))>0){
                    out.write(buf,0,len);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Deletes the partly written file so no truncated copy stays in the save folder.
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }finally {
            try {
                // Each stream is closed only if it was opened, and out is closed before in.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This also runs after a caught copy error. Only the early return above skips it. It runs
        // on the save task's worker thread, so the button is hidden on the UI thread.
        activity.runOnUiThread(() -> currentSaveView.setVisibility(View.INVISIBLE));
    }

    /**
     * sourcePath is the source path and targetDir the destination directory. The target keeps the source's name,
     * e.g. sourcePath "/a/x.jpg" with targetDir "/b" writes "/b/x.jpg". Directories recurse per child into a
     * same-named subdirectory. Every file is filled from the same uri, not from the child path.
     */
    public static void copyRecursively(Uri uri, String sourcePath, String targetDir) {
        try {
            File source = new File(sourcePath);
            File target = new File(targetDir, source.getName());
            // A directory source is walked child by child; a file source is copied in a single
            // call.
            if (source.isDirectory()) {
                // If list() returns null, the loop throws and the catch at the end prints it.
                String[] children = source.list();
                for (String child : children) {
                    // Create source subDir (filePath)
                    String filePath = new File(source, child).getPath();
                    // Recursive function
                    copyRecursively(uri, filePath, target.getPath());
                }

            } else {
                copyFromUri(target, uri);
            }
        } catch (Exception e) {
            // Any exception in the walk is printed rather than thrown, so the caller sees no
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_wp_status_saver, container, false);
        // The native banner is shown only while AdManager.nativeBannerAlter is below 3.
        if (AdManager.nativeBannerAlter<3) {
            AdManager.getInstance(getActivity()).displayNativeBanner(this.rootView.findViewById(R.id.ad_banner), rootView.findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }
        // Assigned before the adapter is built, because the StatusAdapter constructor and its
        // binds read it.
        activity = getActivity();
        // This and permissionLayout are looked up through getActivity(), not inside rootView.
        this.permissionButton = getActivity().findViewById(R.id.btn_permission);
        StatusFragment.recyclerView = this.rootView.findViewById(R.id.rv_status);
        RelativeLayout relativeLayout = this.rootView.findViewById(R.id.rl_main);
        permissionLayout = getActivity().findViewById(R.id.lay_permission);
        StatusFragment.recyclerView.setHasFixedSize(true);
        StatusFragment.recyclerView.setVisibility(View.VISIBLE);

        StatusFragment.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter wraps the static list itself, so later additions appear after
        // notifyDataSetChanged.
        StatusFragment.adapter = new StatusAdapter(StatusFragment.mediaUris);
        StatusFragment.recyclerView.setAdapter(StatusFragment.adapter);

        // Below Android R the folder is read as plain files. The picker and the "Whpermissions"
        // pref apply only from R on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String statusDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
            File statusDir = new File(statusDirPath);
            if (!statusDir.exists()) {
                statusDir.mkdirs();
            }
            // listFiles can still return null, and the check below then skips the listing.
            File[] statusFiles = statusDir.listFiles();
            if (statusFiles != null) {
                // Sorting with FileNameComparator before adding sets the order the grid shows.
                Arrays.sort(statusFiles, FileNameComparator.INSTANCE);
                for (int i = 0; i < statusFiles.length; i++) {
                    // Every entry except the ".nomedia" marker becomes a file uri. For example, a
                    // folder holding .nomedia, a.jpg and b.mp4 gives two cells.
                    if (!statusFiles[i].getName().equals(".nomedia")) {
                        StatusFragment.mediaUris.add(Uri.fromFile(statusFiles[i]));
                    }
                }
            }
            this.permissionLayout.setVisibility(View.GONE);
            StatusFragment.recyclerView.setVisibility(View.VISIBLE);
            StatusFragment.adapter.notifyDataSetChanged();
        } else if (PrefsHelper.isPrefEnabled(getActivity(), "Whpermissions")) {
            this.permissionLayout.setVisibility(View.GONE);
            StatusFragment.recyclerView.setVisibility(View.VISIBLE);
            loadStatuses();
        } else {
            this.permissionLayout.setVisibility(View.VISIBLE);
            StatusFragment.recyclerView.setVisibility(View.GONE);
        }
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // If a grant is already recorded, the tap just reloads the list.
                if (PrefsHelper.isPrefEnabled(StatusFragment.this.getActivity(), "Whpermissions")) {
                    // Replaces the VM policy with one built with no detections, so no VM-level
                    // StrictMode checks stay active.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    StatusFragment.this.permissionLayout.setVisibility(View.GONE);
                    StatusFragment.recyclerView.setVisibility(View.VISIBLE);
                    StatusFragment.this.loadStatuses();
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        StorageManager storageManager = (StorageManager) StatusFragment.this.getActivity().getSystemService(Context.STORAGE_SERVICE);
                        String androidMediaPath = Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
                        // The picker starts at the Android/media status folder when that folder
                        // exists, otherwise at the top-level one. This is the same choice
                        // statusTreeUri makes.
                        String initialPath = new File(androidMediaPath).isDirectory() ? "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses" : "WhatsApp%2FMedia%2F.Statuses";
                        Intent intent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                            // Point the picker at the status folder inside the primary volume
                            String documentRootUri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/");
                            // The volume intent's INITIAL_URI is a root uri. Swapping "/root/" for
                            // "/document/" and appending an encoded colon plus the folder path
                            // turns it into a document uri, so ".../root/R" becomes
                            // ".../document/R%3A" followed by the path.
                            initialPath = documentRootUri + "%3A" + initialPath;
                        } else {
                            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        }
                        // This overrides the volume's own INITIAL_URI with the uri built above.
                        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(initialPath));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        // The persistable flag is what lets onActivityResult keep read access
                        // across restarts, which loadStatuses later relies on.
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        // The request code 1011 must match the check in onActivityResult.
                        StatusFragment.this.getActivity().startActivityForResult(intent, 1011);
                    }
                } catch (Exception e) {
                    // Any exception while building or starting the picker ends in this toast.
                    Toast.makeText(StatusFragment.this.getActivity(), "can't find an app to select media, please active your 'Files' app and/or update your phone Google play services", Toast.LENGTH_LONG).show();
                }
            }
        });
        return this.rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The tree URI of the status folder that the picker opens at: the one under Android/media when
     * that folder exists, else the top-level one.
     */
    public static String statusTreeUri() {
        return new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses").isDirectory()
                ? "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"
                : "content://com.android.externalstorage.documents/tree/primary%3AWhatsApp%2FMedia%2F.Statuses";
    }

    // Lists the status folder through the previously granted document tree
    public final void loadStatuses() {
        // Always uses statusTreeUri rather than a stored uri. This works because onActivityResult
        // accepts only a grant whose uri equals that string.
        Uri treeUri = Uri.parse(statusTreeUri());
        Context context = getActivity();
        // Turns the tree uri into the document uri of its root; the root's id is then used to ask
        // for its children.
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        ContentResolver contentResolver = context.getContentResolver();
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, DocumentsContract.getDocumentId(documentUri));
        ArrayList childUris = new ArrayList();
        Cursor cursor = null;
        try {
            // Only document_id is fetched, and each id becomes a child document uri under the same
            // tree. A null cursor or a failed query is caught and logged, which leaves the list
            // empty.
            cursor = contentResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                childUris.add(DocumentsContract.buildDocumentUriUsingTree(documentUri, cursor.getString(0)));
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        }
        if (cursor != null) cursor.close();
        Uri[] uris = (Uri[]) childUris.toArray(new Uri[childUris.size()]);
        DocumentFile[] entries = new DocumentFile[uris.length];
        for (int i = 0; i < uris.length; i++) {
            entries[i] = DocumentFile.fromSingleUri(context, uris[i]);
        }
        // Clearing first makes each call replace the list rather than add to it.
        StatusFragment.mediaUris.clear();
        for (DocumentFile entry : entries) {
            Uri childUri = entry.getUri();
            // Any child whose uri contains ".nomedia" is dropped.
            if (!childUri.toString().contains(".nomedia") && !childUri.toString().equals("")) {
                StatusFragment.mediaUris.add(childUri);
            }
        }
        StatusFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs only above Android Q, for request 1011 with a returned uri; any other result is
        // ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && requestCode == 1011 && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            // The picked tree must equal statusTreeUri exactly. Choosing any other folder, or the
            // top-level status folder while the Android/media one exists, shows the wrong-folder
            // toast.
            if (data.toString().equals(statusTreeUri())) {
                try {
                    // Takes a persistable read grant so that loadStatuses can query this tree
                    // after a restart.
                    getActivity().getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File file = new File("/storage/emulated/0/WhatsApp/Media/.Statuses/");
                    if (file.exists()) {
                        Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                    Uri treeUri = Uri.parse(data.toString());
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
                    DocumentFile[] entries = new DocumentFile[uris.length];
                    for (int i = 0; i < uris.length; i++) {
                        entries[i] = DocumentFile.fromSingleUri(context, uris[i]);
                    }
                    // Unlike loadStatuses, this step adds to mediaUris without clearing it first.
                    for (DocumentFile entry : entries) {
                        Uri childUri = entry.getUri();
                        if (!childUri.toString().contains(".nomedia") && !childUri.toString().equals("")) {
                            StatusFragment.mediaUris.add(childUri);
                        }
                    }
                    // Shows the grid and sets its size and layout again.
                    this.permissionLayout.setVisibility(View.GONE);
                    StatusFragment.recyclerView.setVisibility(View.VISIBLE);
                    StatusFragment.recyclerView.setHasFixedSize(true);
                    StatusFragment.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    StatusFragment.adapter.notifyDataSetChanged();
                    // Recorded last, so the pref is set only if the grant and the listing did not
                    // throw. From then on, onCreateView and the permission button skip the picker.
                    PrefsHelper.setPrefTrue(getActivity(), "Whpermissions");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds each uri in the shared list to a grid cell with a thumbnail, a play badge for ".mp4"
     * uris, and save and share buttons.
     */
    public static final class StatusAdapter extends RecyclerView.Adapter {
        public ArrayList<Uri> uris = new ArrayList<>();

        /**
         * Keeps the passed list itself, so getItemCount follows changes made through
         * StatusFragment.mediaUris.
         */
        public StatusAdapter(ArrayList<Uri> uris) {
            this.uris = uris;
            LayoutInflater.from(StatusFragment.activity);
        }

        @Override
        public final int getItemCount() {
            return this.uris.size();
        }

        public final class StatusViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final ImageView playIcon;
            public final ImageView saveButton;
            public final ImageView shareButton;

            public StatusViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageView);
                this.playIcon = view.findViewById(R.id.iv_play);
                this.saveButton = view.findViewById(R.id.save);
                this.shareButton = view.findViewById(R.id.share);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
            StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
            Uri uri;
            // Resolves the status to a file path to check whether a file with the same name is
            // already in the save folder. For example, a status ".../abc.jpg" with abc.jpg already
            // saved hides the save button.
            String savedDirPath = ShareHelper.whatsappDir.getAbsolutePath();
            String realPath = RealPathUtil.getRealPath(activity, Uri.parse(this.uris.get(position).toString()));
            boolean alreadySaved = false;
            // Any exception here, such as a null real path, leaves alreadySaved false and the save
            // button visible.
            try {
                File file = new File(realPath);
                alreadySaved = new File(savedDirPath, file.getName()).exists();
            } catch (Exception unused) {
            }
            if (alreadySaved) {
                statusViewHolder.saveButton.setVisibility(View.INVISIBLE);
            } else {
                statusViewHolder.saveButton.setVisibility(View.VISIBLE);
            }

            if (this.uris.get(position).toString().contains(".mp4")) {
                statusViewHolder.playIcon.setVisibility(View.VISIBLE);
                StatusFragment.mediaType = "video";
            } else {
                statusViewHolder.playIcon.setVisibility(View.GONE);
                StatusFragment.mediaType = "image";
            }
            uri = this.uris.get(position);
            // The cell image is loaded straight from the uri through Glide.
            Glide.with(activity).load(uri).into(statusViewHolder.imageView);
            // New listeners are created on every bind and capture this position; they look the uri
            // up again in uris when tapped.
            statusViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));

            statusViewHolder.saveButton.setOnClickListener(new SaveClickListener(this, statusViewHolder, position));

            ShareClickListener shareClickListener = new ShareClickListener(this, position);
            statusViewHolder.shareButton.setOnClickListener(shareClickListener);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater.from(StatusFragment.activity);
            // attachToRoot is false because the RecyclerView attaches the cell itself.
            return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsapp_pictures, parent, false));
        }
    }

    /**
     * params[0] is a uri string, and callers must pass a String array, as SaveClickListener does.
     * The file is copied into the save directory under its source name, then the media scanner is
     * asked to scan that copy.
     */
    public static final class SaveStatusTask extends AsyncTask {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread, which is why copyFromUri posts its button change to the
         * activity.
         */
        @Override
        public final Object doInBackground(Object[] params) {
            // RealPathUtil turns the uri into a file path, and that path's name becomes the saved
            // file name.
            File file = new File(RealPathUtil.getRealPath(StatusFragment.activity, Uri.parse(((String[])params)[0])));
            String sourcePath = file.toString();
            String savedDirPath = ShareHelper.whatsappDir.getAbsolutePath();
            // The copy keeps the file name, and that file is handed to the media scanner.
            File targetFile = new File(savedDirPath, file.getName());
            // copyRecursively writes into savedDirPath under the source's name, which is the same
            // path as targetFile, and fills it from the uri.
            StatusFragment.copyRecursively(Uri.parse(((String[])params)[0]), sourcePath, savedDirPath);
            try {
                // MediaScanListener, the scan's completion callback, reloads the saved-files list.
                // Scan errors are only printed.
                MediaScannerConnection.scanFile(StatusFragment.activity.getApplicationContext(), new String[]{targetFile.toString()}, null, new MediaScanListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // Runs on the UI thread after doInBackground and shows the download toast whatever the
            // copy's outcome, since copy errors are only printed.
            Toast.makeText(StatusFragment.activity, StatusFragment.activity.getResources().getString(R.string.download), Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }
    }
}
