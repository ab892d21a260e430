/*
 * Loads Facebook stories for the signed-in session and hands every result to EventBus subscribers
 * instead of returning it. getStories starts a thread that either pages through the tray with
 * getStoriesFromServer, which calls fetchTrayPage and recurses while more pages remain, or posts
 * the tray saved in FBPref. getStoriesDetails starts a thread that calls fetchBucket and then
 * parseData for one bucket. The storyModels, cursor and hasMore fields are shared between calls
 * and the worker threads they start.
 */
package com.galtenia.allvideodownloader.VKFacebook.networklogics;

import android.content.Context;
import android.util.Log;

import com.galtenia.allvideodownloader.VKFacebook.models.EventData;
import com.galtenia.allvideodownloader.VKFacebook.models.FBPref;
import com.galtenia.allvideodownloader.VKFacebook.models.Functions;
import com.galtenia.allvideodownloader.VKFacebook.models.StoryModel;
import com.galtenia.allvideodownloader.VKFacebook.models.StoryResModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Fetches the story tray and single story buckets from the Facebook GraphQL endpoint using the
 * session cookie and token from Functions, and publishes every result on the EventBus.
 */
public class StoryHandler {
    Context context;
    List<StoryModel> storyModels;
    int pageCounter = 0;
    /**
     * Holds the end_cursor of the last tray page read. It is empty before the first page (and set
     * empty again by each refresh), so the first request asks for the start of the tray.
     */
    String cursor = "";
    /**
     * Set from has_next_page on each page; getStoriesFromServer fetches again only while it is
     * true.
     */
    boolean hasMore = false;
    /**
     * Source of the cookie string, user agent, c_user and token for both requests.
     */
    Functions functions;
    FBPref fbPref;

    /**
     * The tray list starts empty; every helper is built from the same context.
     */
    public StoryHandler(Context context) {
        this.context = context;
        functions = new Functions(context);
        storyModels = new ArrayList<>();
        fbPref = new FBPref(context);
    }

    /**
     * Blocks the caller until the bucket request ends, so it must not run on the main thread. It
     * returns "error" if the task throws or the wait is interrupted, and null when BucketRequest's own
     * request failed.
     */
    public String fetchBucket(String bucketId) {
        String data = "error";
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // A new single-thread executor is created for every call and shut down once its one
            // task is in, so its thread ends with that task.
            Future<String> task = executor.submit(new BucketRequest(bucketId));
            executor.shutdown();
            // get() waits for the task to end; a null body from BucketRequest passes through as
            // null.
            return task.get();

        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }

    }

    /**
     * Same blocking contract as fetchBucket, but for one page of the story tray, except that a request
     * that got no answer (no connection, timeout) throws its IOException.
     */
    public String fetchTrayPage(String pageCursor) throws IOException {
        String data = "error";
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<String> task = executor.submit(new TrayRequest(pageCursor));
            executor.shutdown();
            return task.get();

        } catch (ExecutionException e) {
            // The request's IOException is unwrapped so the caller sees the network failure
            // itself; any other cause falls back to "error".
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            e.printStackTrace();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }

    }

    /**
     * Callable that fetchTrayPage runs on its own executor thread; it makes two network calls in
     * turn, the home page for the token and then the GraphQL POST.
     */
    public class TrayRequest implements Callable<String> {

        String requestCursor;

        public TrayRequest(String cursor) {
            this.requestCursor = cursor;

        }

        @Override
        public String call() throws IOException {

            // Browser-like headers plus the session cookie string; Jsoup sets each by name, so the
            // HashMap's order does not matter.
            HashMap<String, String> headers = new HashMap<>();

            headers.put("accept", "*/*");
            headers.put("accept-language", "en-IN,en-US;q=0.9,en;q=0.8");
            headers.put("cache-control", "max-age=0");
            headers.put("content-type", "application/x-www-form-urlencoded");
            headers.put("origin",
                    "https://www.facebook.com");
            headers.put("referer",
                    " https://www.facebook.com");
            headers.put("sec-fetch-dest", "document");
            headers.put("sec-fetch-mode", "navigate");
            headers.put("sec-fetch-site", "same-origin");
            headers.put("sec-fetch-user", "?1");
            headers.put("upgrade-insecure-requests", "1");
            headers.put("cookie", functions.getCookies());
            // getFbDtsg makes its own blocking request, so every tray page costs two round trips;
            // an empty token is sent as it is.
            String fbdtsg = functions.getFbDtsg();
            Log.i("dtsg__", functions.getUser().c_user);


            // Form fields sent urlencoded: the token, the GraphQL variables, the doc_id of the
            // query and the acting user id as av.
            HashMap<String, String> body = new HashMap<>();
            body.put("fb_dtsg", fbdtsg);
            // Hand-built JSON. bucketsCount asks for up to 50 buckets per page. The cursor here is
            // the handler's field, not requestCursor. Values are concatenated without escaping, so
            // a quote in the cursor or user id would break the JSON.
            body.put("variables", "{\"bucketsCount\":50,\"cursor\":\"" + cursor + "\",\"hideSelfBucket\":false,\"pinnedIDs\":[\"\"],\"scale\":2,\"showExtendedViewerOverlay\":false,\"showNavPane\":true,\"storiesTrayType\":\"TOP_OF_FEED_TRAY\",\"id\":\"" + functions.getUser().c_user + "\"}");
            body.put("doc_id", "4031162807007190");
            body.put("av", functions.getUser().c_user);


            try {
                Connection storyRequest = Jsoup.connect("https://www.facebook.com/api/graphql/");
                storyRequest.userAgent(functions.getUserAgent());
                storyRequest.data(body);

                // 10485760 bytes = 10 MiB cap on the response body.
                storyRequest.maxBodySize(10485760);
                storyRequest.headers(headers);
                // ignoreContentType lets Jsoup return a JSON body instead of rejecting a non-HTML
                // type; a non-2xx status raises HttpStatusException, an IOException, so it is
                // rethrown as well.
                storyRequest.method(Connection.Method.POST).ignoreContentType(true);
                // The raw body is returned unparsed; a request with no answer throws its
                // IOException on, and any other exception yields null instead.
                String data = storyRequest.execute().body();
                Log.i("post_dataaa", "data" + data);
                return data;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                Log.i("post_error", e.toString());
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Request for the contents of one story bucket; the same bucketId fills both bucketID and
     * initialBucketID.
     */
    public class BucketRequest implements Callable<String> {
        String bucketId;

        public BucketRequest(String bucketId) {
            this.bucketId = bucketId;
        }

        /**
         * Unlike TrayRequest, every failure, network errors included, is caught and turned into
         * null, so fetchBucket gives null rather than "error" for them.
         */
        @Override
        public String call() {

            HashMap<String, String> headers = new HashMap<>();

            headers.put("accept", "*/*");
            headers.put("accept-language", "en-IN,en-US;q=0.9,en;q=0.8");
            headers.put("cache-control", "max-age=0");
            headers.put("content-type", "application/x-www-form-urlencoded");
            headers.put("origin",
                    "https://www.facebook.com");
            headers.put("referer",
                    " https://www.facebook.com");
            headers.put("sec-fetch-dest", "document");
            headers.put("sec-fetch-mode", "navigate");
            headers.put("sec-fetch-site", "same-origin");
            headers.put("sec-fetch-user", "?1");
            headers.put("upgrade-insecure-requests", "1");
            headers.put("cookie", functions.getCookies());
            // The token and user id are read again for every bucket, one extra page load per call.
            String fbdtsg = functions.getFbDtsg();
            Log.i("dtsg__", functions.getUser().c_user);


            HashMap<String, String> body = new HashMap<>();
            body.put("fb_dtsg", fbdtsg);
            // Concatenated without escaping, so bucketId must not contain quotes.
            body.put("variables", "{\"blur\":20,\"bucketID\":\"" + bucketId + "\",\"initialBucketID\":\"" + bucketId + "\",\"initialLoad\":true,\"scale\":2,\"shouldEnableLiveInStories\":true,\"shouldEnableLiveInStoriesDropdown\":false,\"showSuggestedStickerReplies\":false}");
            body.put("doc_id", "5377326785610945");
            body.put("av", functions.getUser().c_user);


            try {
                Connection storyRequest = Jsoup.connect("https://www.facebook.com/api/graphql/");
                storyRequest.userAgent(functions.getUserAgent());
                storyRequest.data(body);

                // Same 10 MiB cap as the tray request; a longer body is cut off, and the cut text
                // then fails JSON parsing.
                storyRequest.maxBodySize(10485760);
                storyRequest.headers(headers);
                storyRequest.method(Connection.Method.POST).ignoreContentType(true);
                String data = storyRequest.execute().body();
                Log.i("post_data", "data" + data);
                return data;
            } catch (Exception e) {
                Log.i("post_error", e.toString());
                e.printStackTrace();
            }
            return null;
        }


    }

    /**
     * Posts a List<StoryModel> on a new thread. A refresh pages through the server; otherwise the
     * previously saved list is posted.
     */
    public void getStories(boolean isRefresh) {
        Thread fetchStory;
        if (isRefresh) {
            // Replaced before the thread starts so the fetched pages append to an empty list
            // rather than to stale entries, and read from the first page again.
            storyModels = new ArrayList<>();
            cursor = "";
            // The thread is not kept, so nothing can stop or join a refresh once it has started.
            fetchStory = new Thread(new Runnable() {
                @Override
                public void run() {
                    getStoriesFromServer();

                }
            });


        } else {
            fetchStory = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits 500 ms before reading and posting the saved list.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A new FBPref reads the same preferences file as the field, and the shared
                    // list is replaced by what it returns.
                    storyModels = new FBPref(context).getSavedStories();
                    Log.i("savedStories_size", storyModels.size() + "ab");
                    EventBus.getDefault().post(storyModels);


                }
            });
        }
        fetchStory.start();
    }


    /**
     * Subscribers always get a List<StoryResModel>. On a null or "error" response, or any parse
     * failure, an empty list is posted instead.
     */
    public void getStoriesDetails(String bucketId) {
        Thread fetchStoryDetails = new Thread(new Runnable() {
            @Override
            public void run() {
                String bucketData;


                // Blocks this worker thread, not the caller of getStoriesDetails.
                bucketData = fetchBucket(bucketId);
                Log.i("post_data", String.valueOf(bucketData));
                try {
                    JSONObject jsonObject = new JSONObject(bucketData);
                    // The whole path data.bucket.unified_stories.edges must exist; any missing
                    // level throws and leads to the empty post below.
                    JSONArray storyDataArray = jsonObject.getJSONObject("data").getJSONObject("bucket").getJSONObject("unified_stories").getJSONArray("edges");
                    // parseData posts its own list, so the success path posts exactly once.
                    parseData(storyDataArray);

                } catch (Exception e) {
                    Log.i("json_data", "error");
                    e.printStackTrace();
                    EventBus.getDefault().post(new ArrayList<>());

                }

            }
        });
        fetchStoryDetails.start();
    }

    /**
     * Recursive on the calling thread: each page with has_next_page true triggers another call, so
     * the stack depth grows with the page count. Each page appends to storyModels, saves the whole
     * list and reposts it, so subscribers receive a growing list once per page.
     */
    public void getStoriesFromServer() {
        String trayPage = "";
        try {
            // Only an IOException reaches the catch below; other request failures come back as
            // "error" or null and fail in the parse step instead.
            trayPage = fetchTrayPage(cursor);
        } catch (Exception e) {
            // An HTML page instead of JSON is treated as a logged-out session
            if (trayPage != null && trayPage.contains("<head><meta charset=\"utf-8\" /><meta name=\"referrer\" content=\"origin-when-crossorigin\"")) {
                EventBus.getDefault().post(new EventData("logout", 1));
                Log.i("post_data", "logout");
            }
            e.printStackTrace();
            // Paging stops here; storyModels keeps the pages already read.
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(trayPage);
            // Expects data.node.unified_stories_buckets holding both edges and page_info; any
            // missing level throws into the logout branch.
            JSONArray storiesArray = jsonObject.getJSONObject("data").getJSONObject("node").getJSONObject("unified_stories_buckets").getJSONArray("edges");
            JSONObject pageInfo = jsonObject.getJSONObject("data").getJSONObject("node").getJSONObject("unified_stories_buckets").getJSONObject("page_info");
            // Cursor and hasMore are updated before the entries are read, so the recursive call at
            // the end requests the next page.
            hasMore = pageInfo.getBoolean("has_next_page");
            cursor = pageInfo.getString("end_cursor");

            JSONObject edge;
            // A bucket lacking any field read below throws a JSONException that ends the whole
            // page in the catch, not just this entry.
            for (int i = 0; i < storiesArray.length(); i++) {
                edge = storiesArray.getJSONObject(i);

                JSONObject bucket = edge.getJSONObject("node");
                String storyId = bucket.getString("id");
                Log.i("Story_node", storyId);

                if (storyId != null) {
                    String storyTitle = bucket.getJSONObject("story_bucket_owner").getString("name");
                    if (storyTitle == null) storyTitle = "";
                    String storyImage = bucket.getJSONObject("owner").getJSONObject("profile_picture").getString("uri");
                    if (storyImage == null) storyImage = "";
                    // The node id fills both the first and the fourth constructor argument.
                    storyModels.add(new StoryModel(storyId, storyTitle, storyImage, storyId));
                    Log.i("json__", i + " " + edge.toString());
                }

            }
            // Saves the cumulative list, not just this page.
            fbPref.saveStories(storyModels);
            // The same list instance is posted on every page, so a subscriber that kept it sees
            // later pages appended to it.
            EventBus.getDefault().post(storyModels);
            // Example: three full pages of 50 buckets give posts of 50, 100 and 150 entries, with
            // three nested calls on the stack.
            if (hasMore)
                getStoriesFromServer();
        } catch (Exception e) {
            // Any failure to read the page, including a null body, is reported as a logout.
            try {
                EventBus.getDefault().post(new EventData("logout", 1));
                Log.i("post_data", "logout");
                e.printStackTrace();
            } catch (Exception ee) {
                if (trayPage != null && trayPage.contains("<head><meta charset=\"utf-8\" /><meta name=\"referrer\" content=\"origin-when-crossorigin\"")) {
                    EventBus.getDefault().post(new EventData("logout", 1));
                    Log.i("post_data", "logout");
                }
                ee.printStackTrace();
            }
        }
    }


    /**
     * Maps each story's first attachment to type 0 (image uri) for Photo or 1 (HD video url, else
     * the plain one) for Video; other typenames and malformed entries are skipped, and the list is
     * posted once.
     */
    public void parseData(JSONArray dataArray) {
        List<StoryResModel> models = new ArrayList<>();
        JSONObject media;
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                media = dataArray.getJSONObject(i).getJSONObject("node").getJSONArray("attachments").getJSONObject(0).getJSONObject("media");
                if (media.getString("__typename").equals("Photo")) {
                    models.add(new StoryResModel(0, media.getJSONObject("image").getString("uri")));
                } else if (media.getString("__typename").equals("Video")) {
                    // optString gives "" for a missing key, but a JSON null comes back as the text
                    // "null", which is why isNull is also checked.
                    String videoUrl = media.optString("playable_url_quality_hd", "");
                    if (media.isNull("playable_url_quality_hd") || videoUrl.isEmpty()) {
                        // getString throws when playable_url is absent too, so such a video is
                        // skipped by the catch.
                        videoUrl = media.getString("playable_url");
                    }
                    Log.i("json_data", videoUrl);
                    models.add(new StoryResModel(1, videoUrl));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list here means no Photo or Video entry could be read from the bucket.
        EventBus.getDefault().post(models);
    }
}
