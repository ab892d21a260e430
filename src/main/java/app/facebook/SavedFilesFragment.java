/*
 * Lists the videos saved in the Facebook download folder in a three-column grid with
 * pull-to-refresh. The views, list and adapter are kept in static fields that onCreateView sets,
 * so the static loadSavedFiles can be called from outside, and it depends on onCreateView having
 * run first. Each load clears the shared list, rebuilds it from the folder sorted by path and
 * installs a new adapter.
 */
package app.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdManager;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;
import status.ui.StatusAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedFilesFragment extends Fragment {

    /**
     * Shared list handed to every adapter; it is cleared and refilled in place on each load.
     */
    public static final ArrayList files  = new ArrayList();
    public static RecyclerView filesRecyclerView;
    public static SwipeRefreshLayout swipeRefresh;
    public static ProgressBar progressBar;
    public static TextView noFilesText;
    public static StatusAdapter adapter;
    public static FragmentActivity activity;
    public View rootView;

    public SavedFilesFragment() {
        new Handler();
    }


    /**
     * Only the exists check runs on the calling thread. Listing, sorting and view updates for an
     * existing folder run on the UI thread through the stored activity.
     */
    public static void loadSavedFiles(){
            final File dir = new File(ShareHelper.facebookDirPath);
            if (dir.exists()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        noFilesText.setVisibility(View.GONE);
                        File[] savedFiles = dir.listFiles();
                        files.clear();
                        if (savedFiles != null && savedFiles.length > 0) {
                            // Files sort by path text, character by character, so Video-100.mp4
                            // comes before Video-99.mp4.
                            Arrays.sort(savedFiles);
                            for (File file : savedFiles) {
                                    files.add(new Status(file, file.getName(),file.getAbsolutePath()));
                            }
                            // A new adapter is built on every load and replaces the previous one.
                            adapter = new StatusAdapter(activity, files, 1);
                            filesRecyclerView.setAdapter(adapter);
                            adapter.refresh();
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            noFilesText.setVisibility(View.VISIBLE);
                        }
                        // Runs on both branches so the pull-to-refresh spinner always stops; the
                        // missing-folder branch below stops it too.
                        swipeRefresh.setRefreshing(false);
                    }
                });
        }else {
            // This branch touches the views directly, so it must run on the UI thread, as it does
            // from onCreateView and the refresh listener.
            noFilesText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_saved_files, container, false);
        // The native banner is requested only while the AdManager counter is below 3.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(getActivity())
                    .displayNativeBanner(this.rootView.findViewById(R.id.ad_banner), this.rootView.findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }
        // loadSavedFiles uses these static references, and each new view replaces them, so they
        // always point at the most recently created one.
        activity = getActivity();
        filesRecyclerView = this.rootView.findViewById(R.id.recyclerViewFiles);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = this.rootView.findViewById(R.id.progressBar);
        noFilesText = this.rootView.findViewById(R.id.no_files_found);
        // Installs a VM policy built with no detections, replacing any policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        swipeRefresh.setColorSchemeColors(new int[]{ContextCompat.getColor(requireContext(), android.R.color.holo_orange_dark), ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark), ContextCompat.getColor(requireContext(), R.color.colorPrimary), ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)});
        swipeRefresh.setOnRefreshListener(new SavedFilesRefreshListener());
        filesRecyclerView.setHasFixedSize(true);
        filesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        loadSavedFiles();
        return this.rootView;
    }

    /**
     * Pull-to-refresh rereads the folder through the same static loader.
     */
    public static final class SavedFilesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        SavedFilesRefreshListener() {
        }

        @Override
        public final void onRefresh() {
            loadSavedFiles();
        }
    }
}
