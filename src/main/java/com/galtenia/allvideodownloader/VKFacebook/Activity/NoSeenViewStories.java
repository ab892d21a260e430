package com.galtenia.allvideodownloader.VKFacebook.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.u0_2;

import app.fetch.e0_2;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.ShareHelper;
import com.galtenia.allvideodownloader.VKFacebook.helper.DownloadHelper;
import com.galtenia.allvideodownloader.VKFacebook.networklogics.StoryHandeler;

import d5.c0_2;
import d5.c1_2;
import d5.d0_2;
import d5.d1_2;
import d5.e_2;
import d5.r0_2;
import d5.t_2;

import de.hdodenhof.circleimageview.CircleImageView;

import f.d_2;

import java.util.ArrayList;
import java.util.Collections;

import jp.shts.android.storiesprogressview.PausableProgressBar;
import jp.shts.android.storiesprogressview.StoriesProgressView;

import tasks.StoryDurationTask;

@SuppressLint("ResourceType")
public class NoSeenViewStories extends d_2 {
    public c1_2 player;
    public StoryHandeler storyHandler;
    public CardView cardView;
    public final String logTag = "view_stories";
    public int storyIndex = 0;
    public PlayerView playerView;
    public CircleImageView profileImage;
    public TextView nameText;
    public Boolean active;
    public int storyCount;
    public Boolean paused = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is FLAG_FULLSCREEN, which hides the status bar while stories play.
        getWindow().addFlags(1024);

        setContentView(R.layout.activity_vk_view_stories_no_seen);
        playerView = findViewById(R.id.video_view);
        // Build the player from a fresh builder; a builder may only build once.
        c1_2.a_2 builder = new c1_2.a_2(this);
        b7.a_2.e(!builder.o);
        builder.o = true;
        player = new c1_2(builder);

        playerView.setPlayer(player);
        PlayerControlView playerControlView = playerView.E;
        if (playerControlView != null) {
            playerControlView.c();
        }
        profileImage = findViewById(R.id.dp);
        nameText = findViewById(R.id.name);
        RelativeLayout storyView = findViewById(R.id.story_view);
        LinearLayout emptyView = findViewById(R.id.empty_list);
        cardView = findViewById(R.id.card);

        // The loading dialog goes up before the stories request below, which completes later.
        ShareHelper.showLoadingDialog(this);
        Glide.c(this).d(this).c((getIntent().getStringExtra("dp"))).A(profileImage);

        String stringExtra = getIntent().getStringExtra("name");
        this.nameText.setText(stringExtra);
        getIntent().getIntExtra("type", 0);
        this.active = true;
        String stringExtra2 = getIntent().getStringExtra("id");
        this.storyHandler = new StoryHandeler(this);
        new DownloadHelper(this);
        progressView = findViewById(R.id.stories);
        ImageView imageView = findViewById(R.id.image);


        View viewById = findViewById(R.id.reverse);
        // A long press pauses through the gesture detector, and a click while paused resumes.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (paused) {
                    resumePlayback();
                }
            }
        });
        viewById.setOnTouchListener(reverseTouchListener);
        View viewById2 = findViewById(R.id.skip);
        viewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (paused) {
                    resumePlayback();
                }
            }
        });
        viewById2.setOnTouchListener(skipTouchListener);
        // Stories are requested for the "id" extra only after every view and listener is set up.
        this.storyHandler.getStoriesDetails(stringExtra2);
        this.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                throw null;
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the call in onStop, so this lasts only while the activity is started.
        se.b_2.b().i(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        se.b_2.b().k(this);
    }

    public boolean ready = false;
    public boolean finished = false;

    {
        // Player state listener; it is created here but never registered with the player.
        new d5.u0_2.a_2() {
            @Override
            public final void F(int state, boolean flag) {
                // 3 is the player's ready state. The ready flag makes the duration task start at
                // most once per activity.
                if (state == 3) {
                    if (!ready) {
                        // getDuration is in milliseconds and is narrowed to int here.
                        int duration = (int) player.getDuration();
                        Thread thread = new Thread(new StoryDurationTask(NoSeenViewStories.this, duration));
                        thread.start();
                        ready = true;
                        Log.i(logTag, "ready");
                    }
                }
            }
        };
    }

    public Boolean tapped = false;
    public boolean autoAdvance = true;

    public final GestureDetector tapDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            Log.i(NoSeenViewStories.this.logTag, "single press detected");
            singleTapped = true;
            // A tap on the first story, index 0 or below, closes the viewer.
            if (storyIndex <= 0) {
                NoSeenViewStories.this.finish();
                return super.onSingleTapConfirmed(motionEvent);
            } else if (NoSeenViewStories.this.player.isPlaying()) {
                NoSeenViewStories.this.player.Q();
                storyIndex--;
                throw null;
            } else {
                storyIndex--;
                throw null;
            }
        }

        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            Log.i(NoSeenViewStories.this.logTag, "Longpress detected");
            NoSeenViewStories.this.pausePlayback();
        }
    });
    public final View.OnTouchListener reverseTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            return NoSeenViewStories.this.tapDetector.onTouchEvent(motionEvent);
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
            tapped = true;
            return super.onSingleTapConfirmed(motionEvent);
        }
    });
    public final View.OnTouchListener skipTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            return NoSeenViewStories.this.skipDetector.onTouchEvent(motionEvent);
        }
    };
    public Boolean singleTapped = false;

    public long savedPosition = 0;
    public StoriesProgressView progressView;

    public final void pausePlayback() {
        // Pause the progress bar of the current story.
        int current = this.progressView.A;
        // A negative index means no story bar is current, so only the player is paused.
        if (current >= 0) {
            PausableProgressBar.c_2 animation = ((PausableProgressBar) this.progressView.y.get(current)).y;
            // Only an animation not yet flagged is touched, so a repeated long press leaves it as
            // it is.
            if (animation != null && !animation.x) {
                animation.a = 0L;
                animation.x = true;
            }
        }
        this.paused = true;
        // The saved position is what resumePlayback uses. Before any pause it is 0.
        this.savedPosition = this.player.getCurrentPosition();
        Log.i(this.logTag, "stop position " + this.savedPosition);
        this.player.n(false);
    }

    public final void resumePlayback() {
        this.paused = false;
        // Uses the position captured by pausePlayback, so a resume without an earlier pause starts
        // from 0.
        this.player.d(this.player.l(), this.savedPosition);
        Log.i(this.logTag, "start position " + this.savedPosition);
        this.player.n(true);
        // Resume the progress bar of the current story.
        int current = this.progressView.A;
        if (current >= 0) {
            PausableProgressBar.c_2 animation = ((PausableProgressBar) this.progressView.y.get(current)).y;
            if (animation != null) {
                animation.x = false;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Each bar's listener is cleared before cancel(), because Animation.cancel() fires
        // onAnimationEnd, which could otherwise advance stories on a dying activity.
        for (PausableProgressBar counter : (ArrayList<PausableProgressBar>) this.progressView.y) {
            Animation animation = counter.y;
            if (animation != null) {
                animation.setAnimationListener(null);
                counter.y.cancel();
                counter.y = null;
            }
        }
        this.active = false;
        // Release the player together with its receivers, audio focus and playback thread.
        c1_2 player = this.player;
        player.S();
        player.m.a();
        d1_2 receiverManager = player.o;
        // The flag ensures the receiver is unregistered at most once. A second unregisterReceiver
        // would throw IllegalArgumentException.
        if (!receiverManager.i) {
            receiverManager.a.unregisterReceiver(receiverManager.e);
            receiverManager.i = true;
        }
        e_2 focusManager = player.n;
        focusManager.c = null;
        focusManager.a();
        t_2 playerImpl = player.c;
        String hash = Integer.toHexString(System.identityHashCode(playerImpl));
        String deviceInfo = e0_2.e;
        String registeredModules;
        synchronized (d0_2.class) {
            registeredModules = d0_2.c;
        }
        Log.i("ExoPlayerImpl", "Release " + hash + " [ExoPlayerLib/2.12.1] [" + deviceInfo + "] [" + registeredModules + "]");
        c0_2 internalPlayer = playerImpl.g;
        boolean released;
        synchronized (internalPlayer) {
            // Skipped when already released or when the playback thread is dead, since nothing
            // would then end the wait.
            if (!internalPlayer.S && internalPlayer.D.isAlive()) {
                internalPlayer.C.n(7);
                boolean interrupted = false;
                // The wait repeats until S is set. An interrupt does not end it; it is only
                // recorded.
                while (!internalPlayer.S) {
                    try {
                        internalPlayer.wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    // Restores the interrupt status swallowed during the wait.
                    Thread.currentThread().interrupt();
                }
                released = internalPlayer.S;
            } else {
                released = true;
            }
        }
        if (!released) {
            playerImpl.M(new u0_2());
        }
        // A null token removes every pending callback and message on this handler.
        playerImpl.e.removeCallbacksAndMessages(null);
        e5.a_2 analyticsListener = playerImpl.o;
        if (analyticsListener != null) {
            playerImpl.q.h(analyticsListener);
        }
        r0_2 playbackInfo = playerImpl.y.g(1);
        playerImpl.y = playbackInfo;
        r0_2 resetInfo = playbackInfo.a(playbackInfo.b);
        playerImpl.y = resetInfo;
        resetInfo.n = resetInfo.p;
        playerImpl.y.o = 0L;
        player.L();
        Surface surface = player.r;
        if (surface != null) {
            // The surface is released only when s is set. Otherwise the reference is just dropped.
            if (player.s) {
                surface.release();
            }
            player.r = null;
        }
        // An empty list rather than null, so later reads need no null check.
        player.C = Collections.emptyList();
        // super.onDestroy runs last, after all player resources are let go.
        super.onDestroy();
    }
}
