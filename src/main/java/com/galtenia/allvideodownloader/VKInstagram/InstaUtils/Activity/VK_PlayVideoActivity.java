/*
 * Plays one downloaded video in a VideoView with a MediaController, with the same back, share and
 * repost controls as the image screen. The path comes from the "PathVideo" intent extra. The
 * static MyApplication.lastUrl tag picks the title, the repost icon and the ShareHelper target,
 * and an unrecognised tag hides share and repost. Back presses go through an AdManager
 * interstitial carrying a PlayVideoBackAction, and callSuperBackPressed reaches the normal back
 * navigation through a private helper.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import base.BaseActivity;

import java.io.File;

import app.ads.AdManager;

import tasks.PlayVideoBackAction;

public class VK_PlayVideoActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextView titleView;
    /**
     * Filled from the intent extra in onCreate and read by the title code, every click handler and
     * the playback setup.
     */
    public String videoPath = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.insta_video_player);

        // As on the image screen, the native banner is requested only while
        // AdManager.nativeBannerAlter is below 1.
        if (AdManager.nativeBannerAlter < 1) {
            AdManager.getInstance(this).displayNativeBanner(findViewById(R.id.ad_banner),
                    findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        VideoView videoView = findViewById(R.id.videoView);
        this.videoPath = getIntent().getStringExtra("PathVideo");
        this.titleView = findViewById(R.id.titletext);
        try {
            // For "/Movies/trip.mp4" this is substring(8, 12), which is "trip". A path with no
            // dot, or whose last dot lies in a folder name, makes substring throw, and the catch
            // shows the plain file name instead.
            titleView.setText(this.videoPath.substring(this.videoPath.lastIndexOf("/") + 1, this.videoPath.lastIndexOf(".")));
        } catch (Exception e) {
            titleView.setText(new File(this.videoPath).getName());
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView repostIcon = findViewById(R.id.iv_repost);
        // Each branch overwrites the title set above, and the comparison ignores case.
        if (MyApplication.lastUrl.equalsIgnoreCase("wh")) {
            repostIcon.setImageResource(R.drawable.whatsapplogo);
            titleView.setText("WhatsApp Media");
        } else if (MyApplication.lastUrl.equalsIgnoreCase("w4b")) {
            repostIcon.setImageResource(R.drawable.business);
            titleView.setText("Business Media");
        } else if (MyApplication.lastUrl.equalsIgnoreCase("insta")) {
            repostIcon.setImageResource(R.drawable.instalogo);
            titleView.setText("Instagram Media");
        } else if (MyApplication.lastUrl.equalsIgnoreCase("fb")) {
            repostIcon.setImageResource(R.drawable.facebooklogo);
            titleView.setText("Facebook Media");
        } else if (MyApplication.lastUrl.equalsIgnoreCase("twitter")) {
            repostIcon.setImageResource(R.drawable.twiterlogo);
            titleView.setText("Twitter Media");
        } else {
            // Hiding repost for unmatched tags keeps its handler, which has no final else, from
            // being tapped with such a tag.
            findViewById(R.id.shareimg).setVisibility(View.GONE);
            findViewById(R.id.repost).setVisibility(View.GONE);
            titleView.setText("Creation Media");
        }
        findViewById(R.id.shareimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag comes from a case-sensitive substring test, so a path without ".mp4",
                // such as a .webm file, is shared with false even on this video screen.
                if (videoPath.contains(".mp4")) {
                    ShareHelper.shareMedia(VK_PlayVideoActivity.this, videoPath, true);
                } else {
                    ShareHelper.shareMedia(VK_PlayVideoActivity.this, videoPath, false);
                }
            }
        });

        findViewById(R.id.repost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastUrl is read again when tapped, using the same branch order as the icon
                // selection.
                if (MyApplication.lastUrl.equalsIgnoreCase("wh")) {
                    if (videoPath.contains(".mp4")) {
                        ShareHelper.shareToWhatsapp(VK_PlayVideoActivity.this, videoPath, true);
                    } else {
                        ShareHelper.shareToWhatsapp(VK_PlayVideoActivity.this, videoPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("w4b")) {
                    if (videoPath.contains(".mp4")) {
                        ShareHelper.shareToWhatsappBusiness(VK_PlayVideoActivity.this, videoPath, true);
                    } else {
                        ShareHelper.shareToWhatsappBusiness(VK_PlayVideoActivity.this, videoPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("insta")) {
                    if (videoPath.contains(".mp4")) {
                        ShareHelper.shareToInstagram(VK_PlayVideoActivity.this, videoPath, true);
                    } else {
                        ShareHelper.shareToInstagram(VK_PlayVideoActivity.this, videoPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("fb")) {
                    if (videoPath.contains(".mp4")) {
                        ShareHelper.shareToFacebook(VK_PlayVideoActivity.this, videoPath, true);
                    } else {
                        ShareHelper.shareToFacebook(VK_PlayVideoActivity.this, videoPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("twitter")) {
                    if (videoPath.contains(".mp4")) {
                        ShareHelper.shareToTwitter(VK_PlayVideoActivity.this, videoPath, true);
                    } else {
                        ShareHelper.shareToTwitter(VK_PlayVideoActivity.this, videoPath, false);
                    }
                }
            }
        });
        findViewById(R.id.imWhatsappShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.play_more_app) + getPackageName());
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
                startActivity(Intent.createChooser(intent, "Share to"));
            }
        });
        // Any exception while building the controller or setting the URI is only printed, and the
        // screen stays open without playback.
        try {
            MediaController mediaController = new MediaController(this);
            // Anchoring ties the controller's position on screen to the video view.
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(this.videoPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            // VideoView.start before preparation records that playback is wanted and begins once
            // the player is prepared, so calling it straight after setVideoURI is allowed.
            videoView.start();
            // Both listeners have empty bodies, so preparation and completion trigger no extra
            // work.
            videoView.setOnPreparedListener(new VK_PlayVideoPreparedListener());
            videoView.setOnCompletionListener(new VK_PlayVideoCompletionListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the interstitial call with a PlayVideoBackAction holding this activity. The
        // default back navigation is not called here.
        AdManager.getInstance(VK_PlayVideoActivity.this).displayInterstitial(new PlayVideoBackAction(4, VK_PlayVideoActivity.this), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    // Runs the default back navigation, bypassing the overridden onBackPressed.
    public static void callSuperBackPressed(VK_PlayVideoActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * super.onBackPressed cannot be reached from the static callSuperBackPressed, so this private
     * instance method carries the call.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds nothing beyond super, so this activity does not restart or resume the video itself when
     * the screen returns.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }
}
