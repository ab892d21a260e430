/*
 * Shows the files in the shared download folder as a three-column grid. onCreateView inflates the
 * layout and may show a native banner ad. When the folder exists, it hides the empty-state view
 * and starts a background thread running FileLoadRunnable to list the folder; otherwise it shows
 * the empty-state view. setUserVisibleHint repeats the listing each time the page becomes visible
 * once its view exists.
 */
package app.instagram;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import app.ads.AdManager;
import status.ui.StatusAdapter;
import tasks.FileLoadRunnable;

import java.io.File;
import java.util.ArrayList;

public class VideoDownloadedFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public View rootView;
    public StatusAdapter adapter;
    public final ArrayList items = new ArrayList<>();
    /**
     * Bound to the Looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment layout
        rootView = inflater.inflate(R.layout.fragment_insta_video_downloaded, container, false);

        // Load banner ad if alternate count < 3
        if (AdManager.nativeBannerAlter < 3) {
            ViewGroup adBannerContainer = rootView.findViewById(R.id.ad_banner);
            TextView bannerTitle = rootView.findViewById(R.id.txtBanner);
            AdManager.getInstance(getActivity())
                    .displayNativeBanner(adBannerContainer,
                            bannerTitle,
                            AdManager.admobNativeBanner1Id,
                            AdManager.facebookNativeBanner1Id);
        }

        // Initialize views
        recyclerView = rootView.findViewById(R.id.rvdownload);
        noDataLayout = rootView.findViewById(R.id.nodata);

        // Setup RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Get directory and setup file loader
        String folderPath= ShareHelper.instaDirPath;
        File directory = new File(folderPath);

        // With no folder there is nothing to list, so no loader thread starts.
        if (directory.exists()) {
            noDataLayout.setVisibility(View.GONE);
            // The folder is listed on a new thread, which keeps file-system work off the UI
            // thread.
            Thread thread = new Thread(new FileLoadRunnable(2, this, directory));
            thread.start();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /** Each time the pager shows this page, its folder is listed again. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is null until onCreateView has run, and the pager can call this earlier, so the
        // check skips the listing then. Unlike onCreateView, this path does not check that the
        // folder exists.
        if (isVisibleToUser && rootView != null) {
            new Thread(new FileLoadRunnable(2, this, new File(ShareHelper.instaDirPath))).start();
        }
    }
}
