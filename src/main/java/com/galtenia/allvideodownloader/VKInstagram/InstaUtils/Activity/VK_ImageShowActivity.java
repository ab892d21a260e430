/*
 * Shows one downloaded image full screen and offers back, share and repost actions. The file path
 * comes from the "PathVideo" intent extra and Glide loads it. The static MyApplication.lastUrl tag
 * is read at creation and again on each repost tap. It picks the title text, the repost icon and
 * which ShareHelper target is used, and an unrecognised tag hides share and repost. Back presses
 * go through an AdManager interstitial carrying an ImageShowBackAction, and the static
 * callSuperBackPressed wrapper reaches the normal back navigation through a private helper.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import base.BaseActivity;

import callbacks.ImageShowBackAction;

import java.io.File;

import app.ads.AdManager;

public class VK_ImageShowActivity extends BaseActivity {

    /**
     * Starts empty and is replaced in onCreate by the intent extra; every click handler reads this
     * field, so it names the file that all share and repost actions act on.
     */
    public String mediaPath = "";
    public TextView titleView;
    public ImageView imageView;
    public ImageView whatsappShareButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_show_image);

        // The native banner is requested only while the shared AdManager.nativeBannerAlter value
        // is below 1; otherwise the ad views are left as the layout defines them.
        if (AdManager.nativeBannerAlter < 1) {
            AdManager.getInstance(this).displayNativeBanner(findViewById(R.id.ad_banner),
                    findViewById(R.id.txtBanner), AdManager.admobNativeBanner1Id, AdManager.facebookNativeBanner1Id);
        }

        imageView = findViewById(R.id.showimg);
        whatsappShareButton = findViewById(R.id.imWhatsappShare);
        // The key is "PathVideo" even on this image screen, so callers must put the image path
        // under that key.
        mediaPath = getIntent().getStringExtra("PathVideo");
        Glide.with(this).load(mediaPath).into(imageView);
        ImageView backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.titletext);
        try {
            // Takes the name between the last slash and the last dot: "/sdcard/Dl/cat.jpg" gives
            // substring(11, 14), which is "cat". With no dot, or a dot only in a folder as in
            // "/a.b/pic", the end index falls before the start, substring throws, and the catch
            // uses the full file name "pic".
            titleView.setText(mediaPath.substring(mediaPath.lastIndexOf("/") + 1, mediaPath.lastIndexOf(".")));
        } catch (Exception e) {
            titleView.setText(new File(mediaPath).getName());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        ImageView repostIcon = findViewById(R.id.iv_repost);
        // Every branch of this chain sets the title again, so the file-name title above is always
        // replaced. The tag is compared ignoring case, so "WH" matches "wh".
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
            // Any unmatched tag hides both share and repost, which is why the repost handler below
            // has no final else branch.
            findViewById(R.id.shareimg).setVisibility(View.GONE);
            findViewById(R.id.repost).setVisibility(View.GONE);
            titleView.setText("Creation Media");
        }
        findViewById(R.id.shareimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video flag is a case-sensitive substring test, not an extension check:
                // "a.mp4.jpg" passes true, while "clip.MP4" passes false.
                if (mediaPath.contains(".mp4")) {
                    ShareHelper.shareMedia(VK_ImageShowActivity.this, mediaPath, true);
                } else {
                    ShareHelper.shareMedia(VK_ImageShowActivity.this, mediaPath, false);
                }
            }
        });

        findViewById(R.id.repost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read again at tap time, with the same branch order and the same .mp4
                // test used for the icon and the share button.
                if (MyApplication.lastUrl.equalsIgnoreCase("wh")) {
                    if (mediaPath.contains(".mp4")) {
                        ShareHelper.shareToWhatsapp(VK_ImageShowActivity.this, mediaPath, true);
                    } else {
                        ShareHelper.shareToWhatsapp(VK_ImageShowActivity.this, mediaPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("w4b")) {
                    if (mediaPath.contains(".mp4")) {
                        ShareHelper.shareToWhatsappBusiness(VK_ImageShowActivity.this, mediaPath, true);
                    } else {
                        ShareHelper.shareToWhatsappBusiness(VK_ImageShowActivity.this, mediaPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("insta")) {
                    if (mediaPath.contains(".mp4")) {
                        ShareHelper.shareToInstagram(VK_ImageShowActivity.this, mediaPath, true);
                    } else {
                        ShareHelper.shareToInstagram(VK_ImageShowActivity.this, mediaPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("fb")) {
                    if (mediaPath.contains(".mp4")) {
                        ShareHelper.shareToFacebook(VK_ImageShowActivity.this, mediaPath, true);
                    } else {
                        ShareHelper.shareToFacebook(VK_ImageShowActivity.this, mediaPath, false);
                    }
                } else if (MyApplication.lastUrl.equalsIgnoreCase("twitter")) {
                    if (mediaPath.contains(".mp4")) {
                        ShareHelper.shareToTwitter(VK_ImageShowActivity.this, mediaPath, true);
                    } else {
                        ShareHelper.shareToTwitter(VK_ImageShowActivity.this, mediaPath, false);
                    }
                }
            }
        });
        this.whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.play_more_app) + getPackageName());
                // Uri.fromFile turns the stored path into a file: URI for the stream extra.
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(mediaPath)));
                startActivity(Intent.createChooser(intent, "Share to"));
            }
        });
    }

    // Runs the default back navigation, bypassing the overridden onBackPressed.
    public static void callSuperBackPressed(VK_ImageShowActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // Back does not close the screen here. It passes displayInterstitial an
        // ImageShowBackAction built from this activity and 1, along with the shared click counter
        // and both interstitial ids.
        AdManager.getInstance(VK_ImageShowActivity.this).displayInterstitial(new ImageShowBackAction(VK_ImageShowActivity.this, 1), AdManager.innerClickCountSwAd, AdManager.admobInterstitial1Id, AdManager.facebookInterstitial1Id);
    }

    /**
     * super.onBackPressed cannot be called from the static callSuperBackPressed, so this private
     * instance method makes that call on its behalf.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
