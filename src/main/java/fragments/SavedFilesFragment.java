/*
 * Lists the files saved in the download directory in a three-column grid with pull-to-refresh.
 * onCreateView stores its views and host activity in static fields and then calls loadFiles.
 * loadFiles also runs on each swipe refresh and after a tweet request completes in
 * TwitterDownloadFragment. AdapterUpdater and EmptyStateUpdater read the same static fields,
 * either to wrap fileList in a new adapter or to show the empty text.
 */
package fragments;

import status.ui.StatusAdapter;

import app.ads.AdManager;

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
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.InstaTaskRunnable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

public class SavedFilesFragment extends Fragment {

    public View rootView;

    /**
     * Declared final, so the reference never changes and AdapterUpdater always builds its adapter
     * from this same list object.
     */
    public static final ArrayList fileList = new ArrayList<>();

    public static FragmentActivity activity;

    public static RecyclerView recyclerView;

    public static StatusAdapter adapter;

    public static ProgressBar progressBar;

    public static SwipeRefreshLayout swipeRefreshLayout;
    public static TextView noFilesText;

    /**
     * A static nested listener keeps no reference to a fragment instance, and a refresh simply
     * reruns the static loadFiles.
     */
    public static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        RefreshListener() {
        }

        @Override
        public final void onRefresh() {
            SavedFilesFragment.loadFiles();
        }
    }

    public SavedFilesFragment() {
        new Handler();
    }

    /**
     * Requires onCreateView to have run first, since it reads the static views.
     */
    public static void loadFiles() {
        File twitterDir = new File(ShareHelper.twitterDirPath);
        // A missing directory is the empty case: no thread starts, the empty text is shown and the
        // progress bar is hidden at once.
        if (twitterDir.exists()) {
            noFilesText.setVisibility(View.GONE);
            // Each call starts its own thread, passing 1 and the directory to InstaTaskRunnable.
            new Thread(new InstaTaskRunnable(1, twitterDir)).start();
        } else {
            noFilesText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_saved_files, container, false);
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(getActivity()).displayNativeBanner((ViewGroup) this.rootView.findViewById(R.id.ad_banner), (TextView) this.rootView.findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }
        // These static fields must be set before loadFiles below, because it reads noFilesText and
        // progressBar.
        activity = getActivity();
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerViewFiles);
        swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        noFilesText = (TextView) this.rootView.findViewById(R.id.no_files_found);
        // An empty builder yields a VM policy with no detections, and it replaces whatever policy
        // was active for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark), ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark), ContextCompat.getColor(requireActivity(), R.color.colorPrimary), ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        loadFiles();
        return this.rootView;
    }
}
