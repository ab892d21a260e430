/*
 * Shows the files in the directory at ShareHelper.whatsappDirPath as a three-column grid with
 * pull-to-refresh. onCreateView inflates the layout, may show a native banner ad, stores the views
 * and host activity in static fields, then calls loadFiles. loadFiles reads only those statics, so
 * onCreateView must run before any refresh. The static files list is shared with the adapter and
 * refilled in place on each load.
 */
package app.status;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import app.ads.AdManager;
import status.ui.StatusAdapter;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedFilesFragment extends Fragment {
    public View rootView;
    public static RecyclerView recyclerView;
    public static ProgressBar progressBar;
    public static SwipeRefreshLayout swipeRefresh;
    public static final ArrayList<Status> files = new ArrayList<Status>();
    public static StatusAdapter adapter;
    public static TextView noFilesText;
    public static FragmentActivity activity;

    public SavedFilesFragment() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_saved_files, container, false);

        // The native banner is requested only while AdManager.nativeBannerAlter is under 3.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(getActivity()).displayNativeBanner(rootView.findViewById(R.id.ad_banner), rootView.findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        // Kept static so that loadFiles, which RefreshListener calls without an instance, can
        // reach the activity and views.
        activity = getActivity();
        recyclerView = rootView.findViewById(R.id.recyclerViewFiles);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = rootView.findViewById(R.id.progressBar);
        noFilesText = rootView.findViewById(R.id.no_files_found);

        // Replace the VM policy with an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), android.R.color.holo_orange_dark), ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark), ContextCompat.getColor(requireContext(), R.color.colorPrimary), ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark));
        // Each swipe reruns loadFiles, and every path through it ends with setRefreshing(false) to
        // stop the spinner.
        swipeRefresh.setOnRefreshListener(new RefreshListener());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        loadFiles();

        return rootView;
    }

    public static void loadFiles () {
        // The path is read on every call, so a change to it applies from the next load.
        final File dir = new File(ShareHelper.whatsappDirPath);

        if (dir.exists()) {
            // Listing, sorting and all view updates run together on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noFilesText.setVisibility(View.GONE);
                    // listFiles returns null when the path is not a directory or cannot be read,
                    // and that case is handled like an empty folder.
                    final File[] allFiles = dir.listFiles();
                    // Clearing before refilling stops repeated refreshes from adding the same
                    // files twice.
                    files.clear();
                    if (allFiles != null && allFiles.length > 0) {
                        // File compares by pathname, so "a.jpg" sorts before "b.mp4".
                        Arrays.sort(allFiles);
                        for (File file : allFiles) {
                            Status status = new Status(file, file.getName(), file.getAbsolutePath());
                            files.add(status);
                        }

                        // A new adapter is made each load, but it wraps the same static list.
                        adapter = new StatusAdapter(activity, files, 1);
                        recyclerView.setAdapter(adapter);
                        adapter.refresh();


                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        noFilesText.setVisibility(View.VISIBLE);
                        // The list was already cleared above, so refreshing an existing adapter
                        // removes items shown earlier; on the first load the adapter is still
                        // null.
                        if (adapter != null) adapter.refresh();
                    }

                    swipeRefresh.setRefreshing(false);
                }
            });
        } else {
            // When the directory is missing, only the views change; files and the adapter keep
            // their earlier contents.
            noFilesText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }
}
