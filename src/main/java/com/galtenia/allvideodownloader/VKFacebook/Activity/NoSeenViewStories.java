/*
 * Plays one bucket of stories full screen, one at a time, with a segmented bar that sets the
 * order. onCreate wires the player, the two tap zones and the download card, then asks
 * StoryHandler for the stories of the bucket id passed in the intent. The list comes back on the
 * EventBus into onStoriesLoaded, which sets the bar count and shows the first story. showStory
 * picks video or image by type: images start their bar at once, while a video's bar is started
 * from StoryDurationTask after the player reports READY. Bar events from StoriesProgressView move
 * storyIndex and show the next story, and the last bar ending closes the screen.
 */
package com.galtenia.allvideodownloader.VKFacebook.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.facebook.FbDownloadFragment;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKFacebook.helper.DownloadHelper;
import com.galtenia.allvideodownloader.VKFacebook.models.StoryResModel;
import com.galtenia.allvideodownloader.VKFacebook.networklogics.StoryHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tasks.StoryDurationTask;

/**
 * Silences lint's resource-type check for the whole activity.
 */
@SuppressLint("ResourceType")
public class NoSeenViewStories extends AppCompatActivity {
    /**
     * One player reused for every video story: showStory swaps its media item and onDestroy
     * releases it.
     */
    public ExoPlayer player;
    public StoryHandler storyHandler;
    public CardView cardView;
    public final String logTag = "view_stories";
    /**
     * Index into stories of the story on screen. onNext raises it, a reverse tap lowers it before
     * progressView.reverse, and the download card reads it.
     */
    public int storyIndex = 0;
    public PlayerView playerView;
    public CircleImageView profileImage;
    public TextView nameText;
    /**
     * True from onCreate until onDestroy.
     */
    public Boolean active;
    /**
     * Size of the loaded list, which is also the number of bar segments.
     */
    public int storyCount;
    /**
     * True between pausePlayback and resumePlayback. The click handlers check it so that a plain
     * tap does not resume.
     */
    public Boolean paused = false;
    /**
     * Null until onStoriesLoaded runs; the download card checks for null and for bounds before
     * reading it.
     */
    public List<StoryResModel> stories;
    public DownloadHelper downloadHelper;
    public ImageView imageView;
    public RelativeLayout storyView;
    public LinearLayout emptyView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen hides the status bar while stories play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_vk_view_stories_no_seen);
        playerView = findViewById(R.id.video_view);
        player = new ExoPlayer.Builder(this).build();
        // The listener is added before any media is set, so the first READY of the first video is
        // not missed.
        player.addListener(playerListener);

        playerView.setPlayer(player);
        playerView.hideController();
        profileImage = findViewById(R.id.dp);
        nameText = findViewById(R.id.name);
        storyView = findViewById(R.id.story_view);
        emptyView = findViewById(R.id.empty_list);
        cardView = findViewById(R.id.card);

        // The loading dialog goes up before the stories request below and closes when its list
        // arrives in onStoriesLoaded.
        ShareHelper.showLoadingDialog(this);
        // Loads the "dp" string extra into the round header image.
        Glide.with(this).load(getIntent().getStringExtra("dp")).into(profileImage);

        String name = getIntent().getStringExtra("name");
        this.nameText.setText(name);
        this.active = true;
        // Bucket id from the intent, passed to getStoriesDetails below.
        String bucketId = getIntent().getStringExtra("id");
        this.storyHandler = new StoryHandler(this);
        downloadHelper = new DownloadHelper(this);
        // The bar view is found here even though its field is declared further down; showStory and
        // the gesture handlers depend on it.
        progressView = findViewById(R.id.stories);
        imageView = findViewById(R.id.image);
        progressView.setStoriesListener(storiesListener);


        // Left zone: a confirmed single tap steps back, a long press pauses, and a click only
        // resumes when the story is paused.
        View reverseView = findViewById(R.id.reverse);
        reverseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (paused) {
                    resumePlayback();
                }
            }
        });
        reverseView.setOnTouchListener(reverseTouchListener);
        // Right zone: a confirmed single tap skips, a long press pauses, and a click only resumes
        // when the story is paused.
        View skipView = findViewById(R.id.skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (paused) {
                    resumePlayback();
                }
            }
        });
        skipView.setOnTouchListener(skipTouchListener);
        // The reply comes as a List on the bus to onStoriesLoaded, which only receives while
        // registered, between onStart and onStop.
        this.storyHandler.getStoriesDetails(bucketId);
        this.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Saves the story on screen into the Facebook folder.
                if (stories != null && storyIndex < stories.size()) {
                    // The saved file name comes from the story's URL.
                    String url = stories.get(storyIndex).url;
                    downloadHelper.startDownload(url, FbDownloadFragment.getFileNameFromUrl(url));
                }
            }
        });
    }

    /**
     * The bucket's stories from StoryHandler.getStoriesDetails (an empty list when the request
     * failed). Lists of other kinds posted on the bus are not for this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoriesLoaded(List<?> list) {
        // A non-empty list whose first element is not a StoryResModel is ignored and the loading
        // dialog stays up. An empty list passes and leads to the empty view.
        if (!list.isEmpty() && !(list.get(0) instanceof StoryResModel)) {
            return;
        }
        ShareHelper.dismissLoadingDialog();
        // Only the first element was checked, so the cast trusts the rest of the list.
        stories = (List<StoryResModel>) list;
        storyCount = stories.size();
        if (storyCount == 0) {
            storyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The count has to be set before showStory calls startStories.
        progressView.setStoriesCount(storyCount);
        showStory();
    }

    /**
     * Shows the story at storyIndex: a video plays in the player and its bar starts once the
     * player knows its length (StoryDurationTask); an image shows at once with a fixed duration.
     */
    public final void showStory() {
        // Precondition: storyIndex lies within stories.
        StoryResModel story = stories.get(storyIndex);
        if (story.type == 1) {
            // Clearing ready lets playerListener start one duration task for this new video.
            ready = false;
            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            player.setMediaItem(MediaItem.fromUri(story.url));
            player.prepare();
            player.setPlayWhenReady(true);
        } else {
            // Stopping the player keeps a previous video from playing on under the image.
            player.stop();
            playerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(story.url).into(imageView);
            // Each image bar runs 5000 ms, which is 5 seconds.
            progressView.setStoryDuration(5000L);
            // Starts the bars from the current index, so earlier segments count as done.
            progressView.startStories(storyIndex);
        }
    }

    public final StoriesProgressView.StoriesListener storiesListener = new StoriesProgressView.StoriesListener() {
        @Override
        public void onNext() {
            // Moves to the next story before showing it. For example, when bar 0 ends, storyIndex
            // becomes 1 and story 1 shows.
            storyIndex++;
            showStory();
        }

        @Override
        public void onPrev() {
            // The tap that went back has already moved storyIndex.
            showStory();
        }

        @Override
        public void onComplete() {
            // The last bar has ended, so the screen closes.
            finish();
        }
    };

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so lists posted while the screen is stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * False while a video story is preparing, and true once its duration task has started.
     */
    public boolean ready = false;
    public boolean finished = false;

    // Player state listener, added to the player in onCreate.
    public final Player.Listener playerListener = new Player.Listener() {
            @Override
            public final void onPlaybackStateChanged(int state) {
                // The ready flag makes the duration task start at most once per video story.
                if (state == Player.STATE_READY) {
                    if (!ready) {
                        // The player gives the length in milliseconds as a long, narrowed to int
                        // here; for example, a 12-second clip gives 12000.
                        int duration = (int) player.getDuration();
                        // The video's bar is started from this task on its own thread, so it
                        // begins only once the real length is known.
                        new Thread(new StoryDurationTask(NoSeenViewStories.this, duration)).start();
                        ready = true;
                        Log.i(logTag, "ready");
                    }
                }
            }
        };

    public Boolean skipTapped = false;
    public boolean autoAdvance = true;

    /**
     * onSingleTapConfirmed fires only after the double-tap timeout has passed, so taps here are
     * not instant.
     */
    public final GestureDetector reverseDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            Log.i(NoSeenViewStories.this.logTag, "single press detected");
            reverseTapped = true;
            // A tap on the first story leaves the screen, because there is nothing before it.
            if (storyIndex <= 0) {
                NoSeenViewStories.this.finish();
                return super.onSingleTapConfirmed(motionEvent);
            } else if (NoSeenViewStories.this.player.isPlaying()) {
                NoSeenViewStories.this.player.pause();
                // The index is lowered before reverse, so onPrev shows the earlier story. For
                // example, 2 becomes 1 and story 1 is shown.
                storyIndex--;
                progressView.reverse();
            } else {
                storyIndex--;
                progressView.reverse();
            }
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            Log.i(NoSeenViewStories.this.logTag, "Longpress detected");
            // A long press pauses both the bar and the player.
            NoSeenViewStories.this.pausePlayback();
        }
    });
    public final View.OnTouchListener reverseTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            // Passes every touch to the gesture detector and returns what it reports.
            return NoSeenViewStories.this.reverseDetector.onTouchEvent(motionEvent);
        }
    };
    public final GestureDetector skipDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            Log.i(NoSeenViewStories.this.logTag, "Longpress detected");
            NoSeenViewStories.this.pausePlayback();
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            Log.i(NoSeenViewStories.this.logTag, "single press detected");
            skipTapped = true;
            // Ending the current bar makes the bar view move on through storiesListener, which
            // either advances or closes the screen after the last story.
            progressView.skip();
            return super.onSingleTapConfirmed(motionEvent);
        }
    });
    public final View.OnTouchListener skipTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            return NoSeenViewStories.this.skipDetector.onTouchEvent(motionEvent);
        }
    };
    public Boolean reverseTapped = false;

    /**
     * Player position in milliseconds, saved at pause and used to seek back at resume.
     */
    public long savedPosition = 0;
    public StoriesProgressView progressView;

    public final void pausePlayback() {
        // Pause the progress bar of the current story.
        this.progressView.pause();
        this.paused = true;
        // The position is read before playback stops, so resume continues from the same frame.
        this.savedPosition = this.player.getCurrentPosition();
        Log.i(this.logTag, "stop position " + this.savedPosition);
        this.player.setPlayWhenReady(false);
    }

    public final void resumePlayback() {
        this.paused = false;
        // Seeks within the current media item back to the saved position before playback restarts.
        this.player.seekTo(this.player.getCurrentMediaItemIndex(), this.savedPosition);
        Log.i(this.logTag, "start position " + this.savedPosition);
        this.player.setPlayWhenReady(true);
        // Resume the progress bar of the current story.
        this.progressView.resume();
    }

    @Override
    public final void onDestroy() {
        // The bars stop first, so no story advances on a dying activity.
        this.progressView.destroy();
        // Marks the screen as no longer active before the player is released.
        this.active = false;
        // Release the player together with its receivers, audio focus and playback thread.
        this.player.release();
        super.onDestroy();
    }
}
