/*
 * Runs the app from its launcher activity under Robolectric and follows each activity that the
 * current screen starts, up to ten hops. It lets each screen idle for up to ten seconds of
 * main-looper time before giving up on a next one. It then prints the texts of the last activity
 * and of any dialog still showing. Last, it saves a PNG of the dialog's window if one is showing,
 * else of the activity's window.
 */
package com.galtenia.allvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the launcher activity from the manifest, with the
 * application class, under Robolectric; follows the screens the app itself starts until it
 * settles, then prints the screen reached and its visible texts, and saves a screenshot to
 * target/start-screen.png. Not part of the test suite (run it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // Each hop builds the activity named by the intent's component and runs it through
        // setup(); the loop stops when no further intent was started or after ten hops.
        for (int step = 0; intent != null && step < 10; step++) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Started: " + activity.getClass().getName());
            // Polls for a started activity up to ten times, each time advancing the main looper
            // clock one second so that delayed posts (a splash timer, say) fire, and sleeping 100
            // ms so that background threads can post. When the polls run out, intent is left null,
            // which ends the outer loop.
            for (int i = 0; i < 10 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(100);
            }
        }
        // A dialog counts only while it is still showing; a dismissed latest dialog leaves the
        // activity's window as the one captured.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        System.out.println("Screen reached: " + activity.getClass().getName()
                + (root != activity.getWindow().getDecorView() ? " (with a dialog showing)" : ""));
        printTexts(activity.getWindow().getDecorView());
        if (root != activity.getWindow().getDecorView()) {
            System.out.println("Dialog:");
            printTexts(root);
        }
        // createBitmap rejects a zero width or height, which an unmeasured window would give, so
        // each side is at least 1 pixel.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream throws if the target folder
        // does not exist there.
        File png = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /**
     * Walks the view tree depth-first and prints non-empty TextView texts, Button and EditText
     * labels included since they extend TextView. A view that is INVISIBLE or GONE is skipped
     * together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
