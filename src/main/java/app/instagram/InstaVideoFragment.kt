/*
 * Takes a post link typed or pasted into urlInput, fetches the post's JSON through
 * StoryDownloader, and saves every video or image the JSON describes; for a logged-in user it also
 * lists story trays and their items. The download button validates the text and calls
 * fetchPostJson, which strips the query, publishes the activity, input, web view and progress
 * dialog to shared static holders, and hands postCallback to StoryDownloader.fetchPost.
 * postCallback reads either an "items" shape or a "graphql" shape, starting DownloadFile for each
 * video and ImageDownloadTask for each image; if both parses fail it falls back to
 * Downloads.startInstaDownload with the raw text. loadStories sends a cookie built from Prefs to
 * fetchStories, storiesCallback fills userList with tray entries, and tapping one fetches that
 * user's reels through reelsCallback into storiesList.
 */
package app.instagram

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.galtenia.allvideodownloader.R
import com.galtenia.allvideodownloader.Utils.MyApplication
import com.galtenia.allvideodownloader.Utils.ShareHelper
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.DownloadFile
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.ImageUtils
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Downloads
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.VK_ActivityInstaLogin
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryReel
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryItem
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.adapter.story.StoryTray
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.StoryModels.ReelsMedia
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelEdNode
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelGetEdgetoNode
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.models.reelsmodels.ModelInstagramResponse
import com.galtenia.allvideodownloader.VKInstagram.VK_InstaDashboardActivity

import app.ads.AdManager
import stories.StoryTrayAdapter
import stories.StoryItemAdapter
import api.StoryDownloader
import io.reactivex.observers.DisposableObserver

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URL

/**
 * Every lateinit view field is assigned in onCreateView, so any callback, listener or method that
 * reaches them before that throws UninitializedPropertyAccessException.
 */
class InstaVideoFragment : Fragment() {

    /**
     * Never loaded here; fetchPostJson only publishes it to ShareHelper.webView for the shared
     * download code.
     */
    private lateinit var webView: WebView
    /**
     * Set to the shared StoryDownloader instance in onCreateView; the requests themselves are
     * static calls, so this field only acts as the non-null guard in fetchPostJson and
     * loadStories.
     */
    var instaApi: StoryDownloader? = null
    @JvmField
    var reelsAdapter: StoryItemAdapter? = null
    /**
     * Replaced on each pass of storiesCallback's tray loop, so after the loop it holds the adapter
     * built from the full filtered list.
     */
    var storyAdapter: StoryTrayAdapter? = null
    /**
     * Set from requireContext in onCreateView and reset to the activity in onResume.
     */
    lateinit var hostContext: Context
    lateinit var urlInput: EditText
    lateinit var storiesList: RecyclerView
    lateinit var userList: RecyclerView
    lateinit var loadingBar: ProgressBar
    /**
     * Holds a video URL only while one download is being started; each branch that sets it resets
     * it to "" right after DownloadFile.execute.
     */
    var videoUrl: String? = null
    lateinit var loginToggle: ImageView
    lateinit var storiesText: TextView
    lateinit var storiesLayout: LinearLayout
    lateinit var loginContainer: RelativeLayout
    lateinit var loginLayout: LinearLayout
    /**
     * Reassigned in onResume so later callbacks use the activity the fragment is currently
     * attached to.
     */
    lateinit var hostActivity: FragmentActivity
    /**
     * Fetched again in onResume alongside hostActivity; pasteClipboardUrl reads it.
     */
    lateinit var clipboard: ClipboardManager
    /**
     * This handles the post JSON from fetchPost. onDestroy disposes it with reelsCallback and
     * storiesCallback.
     */
    private val postCallback: DisposableObserver<Any> = object : DisposableObserver<Any>() {
        override fun onComplete() {
            ShareHelper.dismissLoadingDialog()
        }

        override fun onNext(o: Any) {
            // The cast sits outside the try, so a non-JsonObject emission is not caught by either
            // fallback below.
            val postJson = o as JsonObject
            // Dismissed on the first value so the spinner does not stay up while the downloads
            // started below run.
            ShareHelper.dismissLoadingDialog()
            try {
                // The shape is chosen by a substring test on the whole serialized JSON: "items"
                // anywhere picks the story-item path, otherwise "graphql" picks the shortcode
                // path, and neither returns silently with urlInput unchanged.
                if (!postJson.toString().contains("items")) {
                    if (!postJson.toString().contains("graphql")) {
                        return
                    }
                    // Parsed with ResponseModelTypeToken here; the fallback in the catch repeats
                    // this parse with ResponseModelAdapterToken.
                    val postResponse: ModelInstagramResponse =
                        Gson().fromJson<ModelInstagramResponse>(postJson.toString(), ResponseModelTypeToken().type)
                    // A non-null edge_sidecar_to_children marks a carousel post whose children are
                    // saved one by one.
                    val sidecarChildren: ModelGetEdgetoNode? =
                        postResponse.modelGraphshortcode.shortcode_media
                            .edge_sidecar_to_children
                    if (sidecarChildren != null) {
                        val edges: List<ModelEdNode> = sidecarChildren.modelEdNodes
                        // Each child starts its own download; for example a carousel of two videos
                        // and one image starts two DownloadFile tasks and one ImageDownloadTask.
                        var i = 0
                        while (i < edges.size) {
                            if (edges[i].modelNode.isIs_video) {
                                videoUrl = edges[i].modelNode.video_url
                                // DownloadFile receives the target path first and the source URL
                                // second; the file name is the last URL path segment, e.g.
                                // ".../v/abc.mp4?x=1" saves as instaDirPath + "abc.mp4".
                                DownloadFile(hostActivity).execute(
                                    ShareHelper.instaDirPath + fileNameFromUrl(
                                        videoUrl
                                    ), videoUrl
                                )
                                videoUrl = ""
                            } else {
                                // The last entry of display_resources is taken; an empty list
                                // makes the index -1 and throws, which sends the whole post to the
                                // catch fallback.
                                val imageUrl: String? =
                                    edges[i].modelNode.display_resources
                                        .get(
                                            edges[i].modelNode
                                                .display_resources.size - 1
                                        ).getSrc()
                                downloadImageAsync(imageUrl)
                            }
                            i++
                        }
                        // The carousel path clears the input and returns here, so it never reaches
                        // the shared clear after the branches.
                        urlInput.setText("")
                        return
                    } else if (postResponse.modelGraphshortcode.shortcode_media.isIs_video) {
                        videoUrl = postResponse.modelGraphshortcode.shortcode_media
                            .video_url
                        DownloadFile(hostActivity).execute(
                            ShareHelper.instaDirPath + fileNameFromUrl(
                                videoUrl
                            ), videoUrl
                        )
                        videoUrl = ""
                    } else {
                        val imageUrl: String? =
                            postResponse.modelGraphshortcode.shortcode_media
                                .display_resources.get(
                                    postResponse.modelGraphshortcode.shortcode_media
                                        .display_resources.size - 1
                                ).getSrc()
                        downloadImageAsync(imageUrl)
                    }
                } else {
                    // Only element 0 of "items" is parsed; an empty array throws and goes to the
                    // fallback, later elements are ignored.
                    val item: StoryItem? =
                        Gson().fromJson<StoryItem>(
                            (postJson.get("items") as JsonArray).get(0).toString(),
                            StoryItemListType().type
                        )
                    if (item == null) {
                        return
                    }
                    // media_type 1 is an image, and any other type is read as a video. An empty
                    // candidate or video-version list throws here and goes to the fallback.
                    if (item.getMediaType() == 1) {
                        val imageUrl: String =
                            item.getImageVersions().getCandidates().get(0).getUrl()
                                .toString()
                        downloadImageAsync(imageUrl)
                    } else {
                        videoUrl = item.getVideoVersions().get(0).getUrl()
                            .toString()
                        Log.e(                            "videoUrl::-> ",
                            videoUrl
                        )
                        DownloadFile(hostActivity).execute(
                            ShareHelper.instaDirPath + fileNameFromUrl(
                                videoUrl
                            ), videoUrl
                        )
                        videoUrl = ""
                    }
                }
                // Reached only after a non-carousel download was started, so a failure anywhere
                // above leaves the link in the field for the fallbacks to read.
                urlInput.setText("")
            } catch (e: java.lang.Exception) {
                try {
                    // Checked first here, so JSON containing both "graphql" and "items" takes the
                    // shortcode path on the retry after failing the items path.
                    if (postJson.toString().contains("graphql")) {
                        val postResponse: ModelInstagramResponse =
                            Gson().fromJson<ModelInstagramResponse>(postJson.toString(), ResponseModelAdapterToken().type)
                        val sidecarChildren: ModelGetEdgetoNode? =
                            postResponse.modelGraphshortcode.shortcode_media
                                .edge_sidecar_to_children
                        if (sidecarChildren != null) {
                            val edges: List<ModelEdNode> = sidecarChildren.modelEdNodes
                            var i = 0
                            while (i < edges.size) {
                                if (edges[i].modelNode.isIs_video) {
                                    videoUrl = edges[i].modelNode.video_url
                                    DownloadFile(hostActivity).execute(
                                        ShareHelper.instaDirPath + fileNameFromUrl(
                                            videoUrl
                                        ), videoUrl
                                    )
                                    videoUrl = ""
                                } else {
                                    val imageUrl: String? =
                                        edges[i].modelNode.display_resources
                                            .get(
                                                edges[i].modelNode
                                                    .display_resources.size - 1
                                            ).getSrc()
                                    downloadImageAsync(imageUrl)
                                }
                                i++
                            }
                            // As in the first pass, a carousel clears the field and returns early.
                            urlInput.setText("")
                            return
                        } else if (postResponse.modelGraphshortcode.shortcode_media.isIs_video) {
                            videoUrl = postResponse.modelGraphshortcode.shortcode_media
                                .video_url
                            DownloadFile(hostActivity).execute(
                                ShareHelper.instaDirPath + fileNameFromUrl(
                                    videoUrl
                                ), videoUrl
                            )
                            videoUrl = ""
                        } else {
                            val imageUrl: String? =
                                postResponse.modelGraphshortcode.shortcode_media
                                    .display_resources.get(
                                        postResponse.modelGraphshortcode.shortcode_media
                                            .display_resources.size - 1
                                    ).getSrc()
                            downloadImageAsync(imageUrl)
                        }
                    } else {
                        // Without "items" as well the retry has nothing to read and returns with
                        // the field unchanged.
                        if (!postJson.toString().contains("items")) {
                            return
                        }
                        val item: StoryItem? =
                            Gson().fromJson<StoryItem>(
                                (postJson.get("items") as JsonArray).get(0).toString(),
                                StoryItemListTypeAlt().type
                            )
                        if (item == null) {
                            return
                        }
                        if (item.getMediaType() == 1) {
                            val imageUrl: String =
                                item.getImageVersions().getCandidates()
                                    .get(0).getUrl().toString()
                            downloadImageAsync(imageUrl)
                        } else {
                            videoUrl =
                                item.getVideoVersions()[0].getUrl()
                                    .toString()
                            Log.e(                                "videoUrl::-> ",
                                videoUrl
                            )
                            DownloadFile(hostActivity).execute(
                                ShareHelper.instaDirPath + fileNameFromUrl(
                                    videoUrl
                                ), videoUrl
                            )
                            videoUrl = ""
                        }
                    }
                    urlInput.setText("")
                } catch (ep: java.lang.Exception) {
                    ep.printStackTrace()
                    Log.e(                            "error::->",
                        "" + ep
                    )
                    val downloads = Downloads()
                    val url: String = urlInput.getText().toString()
                    // instance and ShareHelper.progressDialog are assigned in fetchPostJson
                    // before the request. That is the only place that starts this callback, so
                    // this path and onError depend on it.
                    val activity: Activity = VK_InstaDashboardActivity.instance
                    if (!activity.isFinishing()) {
                        ShareHelper.progressDialog.show()
                    }
                    downloads.startInstaDownload(url)
                }
            }
        }

        // A failed request uses the same Downloads fallback as the second catch in onNext;
        // urlInput keeps its text so the fallback can read it.
        override fun onError(t: Throwable) {
            ShareHelper.dismissLoadingDialog()
            t.printStackTrace()
            Log.e(                "error::->3",
                "" + t
            )
            val downloads = Downloads()
            val url: String = urlInput.getText().toString()
            val activity: Activity = VK_InstaDashboardActivity.instance
            if (!activity.isFinishing()) {
                ShareHelper.progressDialog.show()
            }
            downloads.startInstaDownload(url)
        }
    }
    /**
     * Receives one user's ReelsMedia after a tray entry is tapped and shows the items of its first
     * reel in the three-column storiesList grid.
     */
    private val reelsCallback: DisposableObserver<Any> = object : DisposableObserver<Any>() {
        override fun onNext(o: Any) {
            val reelsMedia = o as ReelsMedia
            // Brings userList back after the tray click hid it.
            userList.setVisibility(View.VISIBLE)
            loadingBar.setVisibility(View.GONE)
            try {
                // An empty reels list makes get(0) throw; the catch only prints, so storiesList
                // keeps its previous adapter.
                val adapter = StoryItemAdapter(
                    hostActivity,
                    reelsMedia.getReelsMedia().get(0).getItems(),
                    StoryActionHandler(StoryAdapterHolder(this@InstaVideoFragment))
                )
                storiesList.setAdapter(adapter)
                reelsAdapter = adapter
                reelsAdapter!!.refresh()
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
            }
        }

        override fun onComplete() {
            loadingBar.setVisibility(View.GONE)
        }

        override fun onError(t: Throwable) {
            loadingBar.setVisibility(View.GONE)
            t.printStackTrace()
        }
    }
    @JvmField
    val storiesCallback: DisposableObserver<Any> = object : DisposableObserver<Any>() {
        override fun onError(t: Throwable) {
            loadingBar.setVisibility(View.GONE)
            t.printStackTrace()
        }

        override fun onNext(o: Any) {
            val tray: StoryTray = o as StoryTray
            userList.setVisibility(View.VISIBLE)
            loadingBar.setVisibility(View.GONE)
            try {
                // A tray entry is kept when its user has an image and, from the second entry on,
                // its pk differs from the previous entry's; pks [5, 5, 7, 5] with images keep
                // entries 0, 2 and 3, giving [5, 7, 5].
                val reels: ArrayList<StoryReel> = ArrayList()
                for (i in tray.getTray().indices) {
                    // The per-entry try lets the loop carry on past an entry that cannot be read.
                    try {
                        val pk: Long = tray.getTray()[i].getUser().getPk()
                        val reel: StoryReel = tray.getTray()[i]
                        if (i > 0) {
                            if ((pk != tray.getTray()[i - 1].getUser()
                                    .getPk()) && (reel.getUser().getImage() != null)
                            ) {
                                reels.add(tray.getTray()[i])
                            }
                        } else if (reel.getUser().getImage() != null) {
                            reels.add(tray.getTray()[i])
                        }
                    } catch (se: java.lang.Exception) {
                        // an entry that cannot be read is skipped
                    }
                    // This logging and the adapter creation run inside the loop, once per tray
                    // entry, each time with the reels collected so far; an empty tray leaves
                    // userList's adapter as it was.
                    Log.e(
                        "arrayListTrayModel::->",
                        reels.toString()
                    )
                    Log.e("response::->", tray.toString())
                    val adapter: StoryTrayAdapter = StoryTrayAdapter(
                        hostActivity,
                        reels,
                        object : StoryTrayAdapter.StoryClickListener {
                            // The pk goes to fetchStoryReels as a string, and userList stays
                            // hidden until reelsCallback's onNext makes it visible again.
                            override fun onClick(view: View, storyReel: StoryReel) {
                                loadingBar.setVisibility(View.VISIBLE)
                                StoryDownloader.fetchStoryReels(
                                    reelsCallback,
                                    storyReel.getUser().getPk().toString() + ""
                                )
                                userList.setVisibility(View.GONE)
                            }
                        }
                    )
                    userList.setAdapter(adapter)
                    storyAdapter = adapter
                    storyAdapter!!.refresh()
                }
            } catch (se: java.lang.Exception) {
                se.printStackTrace()
                Log.e(
                    "error::->2",
                    "" + se
                )
            }
        }

        override fun onComplete() {
            loadingBar.setVisibility(View.GONE)
        }
    }

    /**
     * Order matters here: hostActivity must be set before it is published to StoryDownloader, and
     * every view field plus sharedProgressBar must be assigned before loadStories runs further
     * down.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_insta_video_download, container, false)
        this.hostActivity = requireActivity()
        this.clipboard =
            this.hostActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // One StoryDownloader is shared across fragments; each new view only points its static
        // activity at the current host.
        if (StoryDownloader.instance == null) {
            StoryDownloader.instance = StoryDownloader()
        }
        StoryDownloader.activity = this.hostActivity
        this.instaApi = StoryDownloader.instance
        ShareHelper.createDirectories()
        this.hostContext = requireContext()
        // The native banner is requested only while AdManager.nativeBannerAlter is below 3.
        if (AdManager.nativeBannerAlter < 3) {
            AdManager.getInstance(requireActivity()).displayNativeBanner(
                rootView.findViewById<ViewGroup>(R.id.ad_banner),
                rootView.findViewById<TextView>(R.id.txtBanner),
                AdManager.admobNativeBanner1Id,
                AdManager.facebookNativeBanner1Id
            )
        }
        val pasteButton: ImageView = rootView.findViewById(R.id.tv_paste)
        this.urlInput = rootView.findViewById(R.id.et_text)
        val downloadButton: ImageView = rootView.findViewById(R.id.login_btn1)
        this.loginToggle = rootView.findViewById(R.id.SwitchLogin)
        this.storiesText = rootView.findViewById(R.id.tvViewStories)
        this.storiesLayout = rootView.findViewById(R.id.LLStories)
        this.loginContainer = rootView.findViewById(R.id.lllogin)
        this.loadingBar = rootView.findViewById(R.id.pr_loading_bar)
        // The static bar now points at this view's bar; loadStories dereferences it with !!, so
        // this assignment must come before that call.
        sharedProgressBar = loadingBar
        this.storiesList = rootView.findViewById(R.id.RVStories)
        this.userList = rootView.findViewById(R.id.RVUserList)
        webView = rootView.findViewById<WebView>(R.id.webViewInsta)
        this.loginLayout = rootView.findViewById(R.id.LLLoginInstagram)
        pasteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                pasteClipboardUrl()
            }
        })
        downloadButton.setOnClickListener {
            val url: String = urlInput.getText().toString()
            if (url.equals("")) {
                ShareHelper.showToast(
                    hostActivity,
                    resources.getString(R.string.enter_url)
                )
            } else if (!Patterns.WEB_URL.matcher(url).matches()) {
                ShareHelper.showToast(
                    hostActivity,
                    resources.getString(R.string.enter_valid_url)
                )
            } else {
                try {
                    ShareHelper.createDirectories()
                    val url1 = URL(urlInput.getText().toString())
                    Log.e("initViews: ", url1.host)
                    if (url1.host.contains("instagram.com")) {
                        fetchPostJson()
                    } else {
                        ShareHelper.showToast(
                            hostActivity,
                            resources.getString(R.string.enter_valid_url)
                        )
                    }
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                }
            }
        }
        // The view argument is passed on to showPrivateMediaDialog.
        loginContainer.setOnClickListener { view ->
            showPrivateMediaDialog(view)
        }
        // One span with horizontal orientation lays the user trays out as a single scrolling row.
        val gridLayoutManager = GridLayoutManager(hostActivity, 1)
        this.userList.setLayoutManager(gridLayoutManager)
        this.userList.setNestedScrollingEnabled(false)
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL)
        this.storiesLayout.setVisibility(View.VISIBLE)
        // Stories load at start only when the Prefs flag says a login is stored; the toggle image
        // mirrors that flag.
        if (Prefs.getInstance(this.hostActivity).getBoolean("IsInstaLogin")) {
            this.storiesText.setText(
                this.hostActivity.getResources().getString(R.string.stories)
            )
            loadStories()
            this.loginToggle.setImageResource(R.drawable.ic_toggle_button_on_01)
        } else {
            this.loginToggle.setImageResource(R.drawable.ic_toggle_button_off_01)
        }
        // Request code 100 is the one onActivityResult reacts to.
        this.loginLayout.setOnClickListener { view ->
            startActivityForResult(Intent(hostActivity, VK_ActivityInstaLogin::class.java), 100)
        }
        // Three spans with vertical orientation show a user's reel items in a three-column grid.
        val layoutManager = GridLayoutManager(hostActivity, 3)
        this.storiesList.setLayoutManager(layoutManager)
        this.storiesList.setNestedScrollingEnabled(false)
        layoutManager.setOrientation(GridLayoutManager.VERTICAL)
        return rootView
    }

    /**
     * The three observers are fields of this instance, so disposing them here cuts off any request
     * still subscribed with them before it can touch views of a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        postCallback.dispose()
        reelsCallback.dispose()
        storiesCallback.dispose()
    }

    /**
     * Without a stored login this opens the login screen with request code 100; with one it asks
     * in a dialog whether to switch, and submit hands the dialog to LogoutClickListener.
     */
    fun showPrivateMediaDialog(view: View?) {
        if (!Prefs.getInstance(this.hostActivity).getBoolean("IsInstaLogin")) {
            val intent: Intent = Intent(
                this.hostActivity,
                VK_ActivityInstaLogin::class.java
            )
            startActivityForResult(intent, 100)
        } else {
            val dialog: Dialog = Dialog(
                this.hostActivity,
                R.style.UploadDialog
            )
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Neither back nor an outside touch closes the dialog, so only submit or notNow end
            // it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.dialog_switch)
            // A transparent window background leaves only the dialog_switch layout's own
            // background visible.
            dialog.getWindow()!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val submit: TextView =
                dialog.findViewById<TextView>(R.id.txt_submit)
            val notNow: TextView =
                dialog.findViewById<TextView>(R.id.txt_notnow)
            val msg: TextView =
                dialog.findViewById<TextView>(R.id.msg)
            msg.setText(
                requireActivity().getResources().getString(R.string.do_u_want_to_download_media_from_pvt)
            )
            // Logging out clears the whole stored login, the session the post downloads send too.
            submit.setOnClickListener(LogoutClickListener(this, dialog))
            notNow.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * Only request code 100 with RESULT_OK is handled, and the result intent is ignored: the login
     * state is read back from the Prefs flag. Any exception is printed and swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                if (Prefs.getInstance(this.hostActivity).getBoolean("IsInstaLogin")) {
                    this.loginToggle.setImageResource(R.drawable.ic_toggle_button_on_01)
                    this.storiesText.setText(
                        this.hostActivity.getResources().getString(R.string.stories)
                    )
                    loadStories()
                } else {
                    this.loginToggle.setImageResource(R.drawable.ic_toggle_button_off_01)
                }
            }
        } catch (se: java.lang.Exception) {
            se.printStackTrace()
        }
    }

    /**
     * pasteClipboardUrl first clears urlInput, so on every resume typed text is replaced by an
     * intent or clipboard link, or left empty if none contains "instagram.com".
     */
    override fun onResume() {
        super.onResume()
        this.hostActivity = requireActivity()
        this.hostContext = requireActivity()
        this.clipboard = this.hostContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        pasteClipboardUrl()
    }

    /**
     * With no network only a toast is shown. Otherwise the activity, input, web view and a fresh
     * non-cancelable ProgressDialog are published to shared static holders before the request, and
     * the loading dialog is shown until postCallback dismisses it.
     */
    fun fetchPostJson() {
        try {
            if (!MyApplication.isNetworkConnected(this.hostActivity)) {
                ShareHelper.showToast(
                    this.hostActivity,
                    resources.getString(R.string.no_net_conn)
                )
            } else if (this.instaApi != null) {
                VK_InstaDashboardActivity.instance = this.hostActivity
                ShareHelper.urlInputField = this.urlInput
                ShareHelper.webView = this.webView
                ShareHelper.progressDialog = ProgressDialog(this.hostActivity)
                ShareHelper.progressDialog.setMessage(
                    resources.getString(R.string.genarating_download_link)
                )
                ShareHelper.progressDialog.setCancelable(false)
                ShareHelper.showLoadingDialog(this.hostActivity)
                val link: String =
                    cleanUrl(this.urlInput.getText().toString()) + "?__a=1"
                StoryDownloader.fetchPost(this.hostActivity, postCallback, link)
            }
        } catch (se: java.lang.Exception) {
            se.printStackTrace()
        }
    }

    /**
     * Builds a cookie header from the stored login, e.g. user_id "123" and session_id "abc" give
     * "ds_user_id=123; sessionid=abc"; missing values leave both fields empty but the request is
     * still sent.
     */
    fun loadStories() {
        var cookie: String = "ds_user_id="
        // This dereference is outside the try, so calling loadStories before onCreateView has set
        // sharedProgressBar throws.
        sharedProgressBar!!.setVisibility(View.VISIBLE)
        if (Prefs.getInstance(this.hostActivity).getBoolean("IsInstaLogin")) {
            // The login prompt container is hidden when a login is stored and shown otherwise,
            // whether or not the request below is sent.
            this.loginContainer.setVisibility(View.GONE)
        } else {
            this.loginContainer.setVisibility(View.VISIBLE)
        }
        try {
            if (!MyApplication.isNetworkConnected(this.hostActivity)) {
                ShareHelper.showToast(
                    this.hostActivity,
                    this.hostActivity.getResources().getString(R.string.no_net_conn)
                )
            } else if (this.instaApi != null) {
                this.loadingBar.setVisibility(View.VISIBLE)
                // Logged before the values are appended, so only the "ds_user_id=" prefix is
                // written to the log.
                Log.e(
                    "Cookies",
                    cookie
                )
                cookie =
                    cookie + Prefs.getInstance(this.hostActivity).getString("user_id", "")
                cookie =
                    ("$cookie; sessionid=") + Prefs.getInstance(this.hostActivity).getString(
                        "session_id",
                        ""
                    )
                StoryDownloader.fetchStories(this.storiesCallback, cookie)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun cleanUrl(url: String): String {
        try {
            val uri = URI(url)
            return URI(
                uri.scheme,
                uri.authority,
                uri.path,
                null,
                uri.fragment
            ).toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ShareHelper.showToast(
                this.hostActivity,
                resources.getString(R.string.enter_valid_url)
            )
            return ""
        }
    }

    /**
     * The host activity's "CopyIntent" extra takes priority; when it is "" the clipboard is read
     * instead, and when it is absent the !! throws and the catch reads the clipboard. In every
     * case text is used only if it contains "instagram.com".
     */
    fun pasteClipboardUrl() {
        try {
            this.urlInput.setText("")
            var text: String = requireActivity().getIntent().getStringExtra("CopyIntent")!!
            if (text.equals("")) {
                // An empty clipboard only logs; the field stays cleared.
                if (!this.clipboard.hasPrimaryClip()) {
                    Log.d(
                        ShareHelper.LOG_TAG,
                        "PasteText"
                    )
                } else if (this.clipboard.getPrimaryClipDescription()!!.hasMimeType("text/plain")) {
                    val clipText: String =
                        this.clipboard.getPrimaryClip()!!.getItemAt(0).getText().toString()
                    if (clipText.contains("instagram.com")) {
                        this.urlInput.setText(clipText)
                    }
                } else if (this.clipboard.getPrimaryClip()!!.getItemAt(0).getText()
                        .toString().contains("instagram.com")
                ) {
                    this.urlInput.setText(
                        this.clipboard.getPrimaryClip()!!.getItemAt(0).getText().toString()
                    )
                }
            } else if (text.contains("instagram.com")) {
                this.urlInput.setText(text)
            }
        } catch (se: java.lang.Exception) {
            se.printStackTrace()
            try {
                if (this.clipboard.getPrimaryClipDescription()!!.hasMimeType("text/plain")) {
                    val text: String =
                        this.clipboard.getPrimaryClip()!!.getItemAt(0).getText().toString()
                    if (text.contains("instagram.com")) {
                        this.urlInput.setText(text)
                    }
                } else if (this.clipboard.getPrimaryClip()!!.getItemAt(0).getText()
                        .toString().contains("instagram.com")
                ) {
                    this.urlInput.setText(
                        this.clipboard.getPrimaryClip()!!.getItemAt(0).getText().toString()
                    )
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The last decoded image; written on the background thread in doInBackground and again on the
     * main thread in onPostExecute.
     */
    private var downloadedBitmap: Bitmap? = null

    /**
     * Each call runs a new task; AsyncTask.execute uses the serial executor, so carousel images
     * download one after another.
     */
    fun downloadImageAsync(imageUrl: String?) {
        ImageDownloadTask().execute(imageUrl)
    }

    /**
     * An inner class so it can reach the fragment's views and downloadedBitmap; the fragment field
     * exposes that outer instance to Java code.
     */
    inner class ImageDownloadTask : AsyncTask<Any?, Any?, Any?>() {
        @JvmField
        val fragment: InstaVideoFragment = this@InstaVideoFragment
        /**
         * Set in doInBackground and read in onPostExecute to name the saved file.
         */
        private var sourceUrl: String? = null
        override fun onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE)
        }

        /**
         * A null bitmap from a failed fetch or an undecodable stream skips the save; the loading
         * bar is hidden and urlInput keeps its text.
         */
        override fun onPostExecute(any: Any?) {
            // The file name comes from StoryItemAdapter.fileNameFor on the source URL; ImageUtils
            // writes the bitmap under instaDirPath and scans it, then saveImageToGallery adds the
            // gallery row with a listener that does nothing.
            val bitmap = any as Bitmap?
            super.onPostExecute(bitmap)
            if (bitmap != null) {
                downloadedBitmap = bitmap
                val fileName =
                    StoryItemAdapter.fileNameFor(sourceUrl)
                val savedFile =
                    ImageUtils.saveImage(downloadedBitmap, fileName, ShareHelper.instaDirPath)
                ImageUtils.scanMedia(hostActivity, savedFile)
                loadingBar.setVisibility(View.GONE)
                saveImageToGallery(
                    hostActivity,
                    File(savedFile.absolutePath),
                    fileName,
                    object : SaveCompleteListener {
                        override fun onDone() {
                        }
                    }
                )
                urlInput.setText("")
            } else {
                loadingBar.setVisibility(View.GONE)
            }
        }

        /**
         * Only IOException is caught; a null URL makes URL() throw MalformedURLException, an
         * IOException, so it yields a null bitmap, as does a stream BitmapFactory cannot decode.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            val imageUrl = params[0] as String?
            var image: Bitmap? = null
            try {
                val url = URL(imageUrl)
                val httpConnection = url.openConnection() as HttpURLConnection
                httpConnection.setDoInput(true)
                httpConnection.connect()
                val input = httpConnection.getInputStream()
                // use closes the stream before the connection is disconnected.
                image = input.use { BitmapFactory.decodeStream(it) }
                httpConnection.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
                image = null
            }
            downloadedBitmap = image
            sourceUrl = params[0] as String?
            return image
        }

        override fun onProgressUpdate(vararg values: Any?) {}
    }

    /**
     * Passed to saveImageToGallery, which wraps it in MediaScanCompletedListener.
     */
    interface SaveCompleteListener {
        fun onDone()
    }

    /**
     * Carries the fragment into StoryActionHandler for reelsCallback's item adapter.
     */
    class StoryAdapterHolder(@JvmField val fragment: InstaVideoFragment)

    companion object {
        @JvmField
        var sharedProgressBar: ProgressBar? = null
        /**
         * Adds an images row to the media store, then asks the media scanner to scan the file's
         * path. The row is always labeled image/png.
         */
        fun saveImageToGallery(
            activity: Activity,
            file: File,
            fileName: String,
            listener: SaveCompleteListener
        ) {
            val contentValues: ContentValues
            // On Q and later the row is placed under DCIM through RELATIVE_PATH (the media store
            // refuses a DATA path there). Earlier versions rely on the DATA path alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Log.e("RELATIVE_PATH", file.absolutePath)
                contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            } else {
                contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
            // These three columns are set on both branches; DATE_ADDED gets the current time in
            // milliseconds.
            contentValues.put(MediaStore.MediaColumns.TITLE, fileName)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())

            // Insert the content values into the MediaStore
            activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            )

            // Scan the file to add it to the gallery
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(file.absolutePath),
                null,
                MediaScanCompletedListener(listener)
            )
        }

        @JvmStatic
        fun saveVideoToGallery(activity: Activity, file: File, fileName: String) {
            // Create content values for the video
            val contentValues = ContentValues(4).apply {
                put(MediaStore.MediaColumns.TITLE, fileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }

            // Insert the video into the media store
            val resolver = activity.contentResolver
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)

            // Scan the video file to make it visible in the gallery
            MediaScannerConnection.scanFile(
                activity,
                arrayOf(file.absolutePath),
                null,
                object : MediaScannerConnection.OnScanCompletedListener {
                    override fun onScanCompleted(path: String?, uri: Uri?) {
                        Log.d("TAG", "Finished scanning $path New row: $uri")
                    }
                })
        }

        /**
         * Returns the last path segment of the URL with the query dropped, e.g.
         * ".../o/v/clip_1.mp4?efg=x" gives "clip_1.mp4". A URL with an empty path gives "", while
         * a null or malformed URL falls through to the current milliseconds plus ".mp4".
         */
        fun fileNameFromUrl(url: String?): String {
            try {
                return File(URL(url).path).name
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            return System.currentTimeMillis().toString() + ".mp4"
        }
    }
}
