/*
 * Builds the saved-copies page and publishes its widgets through static fields, so
 * DownloadedFiles.refresh can fill the list, adapter and empty text from outside the fragment.
 * refresh runs once at creation and again on every pull. The fields always hold the widgets and
 * activity of the most recently created view.
 */
package saved;

import android.os.Bundle;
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

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKWhatsapp.Models.Status;

import java.util.ArrayList;

import app.ads.AdManager;
import downloads.DownloadedFiles;
import status.ui.StatusAdapter;

/**
 * The Business screen's saved page: the copies in the WhatsappBusiness folder, pull to refresh.
 * The views are static so that DownloadedFiles.refresh() can reload them after a save.
 */
public class SavedStatusFragment extends Fragment {
    /**
     * Final, so the same list object is kept across views and only its contents change.
     */
    public static final ArrayList<Status> files = new ArrayList<>();
    public static FragmentActivity activity;
    public static RecyclerView recyclerView;
    public static SwipeRefreshLayout swipeRefresh;
    public static ProgressBar progressBar;
    public static TextView noFilesText;
    public static StatusAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_saved_files, container, false);
        // The native banner is requested only while nativeBannerAlter is below 3, for example at
        // 0, 1 or 2.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(getActivity()).displayNativeBanner(rootView.findViewById(R.id.ad_banner), rootView.findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }
        // The statics must be set before the refresh listener and the first refresh below, because
        // the class relies on refresh reading them.
        activity = getActivity();
        recyclerView = rootView.findViewById(R.id.recyclerViewFiles);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayoutFiles);
        progressBar = rootView.findViewById(R.id.progressBar);
        noFilesText = rootView.findViewById(R.id.no_files_found);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(DownloadedFiles::refresh);
        // A fixed size means changes to the grid's content do not re-measure the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The first load happens at creation; every later load comes from the pull listener above.
        DownloadedFiles.refresh();
        return rootView;
    }
}
