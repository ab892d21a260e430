/*
 * Bitmap and file helpers; getCompressedBitmap is reached through the lazily created getInstance,
 * and every other helper except the private calculateInSampleSize is static. getCompressedBitmap
 * reads an image's size, fits it inside the screen, decodes it subsampled via
 * calculateInSampleSize, draws it scaled onto a new bitmap, applies the EXIF rotation and returns
 * it after a JPEG round trip. The saveImage methods write PNGs, deleteRecursive removes a file
 * tree and has the media scanner recheck each path, addLogo stamps a watermark near the
 * bottom-right corner, and sessionTimeout shows a single logout dialog.
 */
package com.galtenia.allvideodownloader.VKInstagram.InstaUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.galtenia.allvideodownloader.R;
import com.galtenia.allvideodownloader.VKInstagram.InstaUtils.InstaActs.Prefs;
import com.galtenia.allvideodownloader.VKSuggestedActivity.VK_SplashScreenActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ImageUtils instance;
    /**
     * Static, so sessionTimeout can tell whether a logout dialog is already on screen.
     */
    public static Dialog logoutDialog;

    public Bitmap getCompressedBitmap(String imagePath) {
        // The limits are the full display in pixels, taken from system resources rather than from
        // an activity's window.
        float screenHeight = (float) Resources.getSystem().getDisplayMetrics().heightPixels;
        float screenWidth = (float) Resources.getSystem().getDisplayMetrics().widthPixels;

        Options options = new Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null, so the null check below then decodes the full image once.
        options.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;

        float maxHeight = screenHeight;
        float maxWidth = screenWidth;
        // Comparing width over height for the image and for the screen decides which side limits
        // the fit.
        float imgRatio = ((float) originalWidth) / ((float) originalHeight);

        float maxRatio = maxWidth / maxHeight;

        int actualHeight = originalHeight;
        int actualWidth = originalWidth;

        // An image within both limits keeps its own size.
        if (((float) originalHeight) > maxHeight || ((float) originalWidth) > maxWidth) {

            // Taller than the screen shape: e.g. 1000 by 4000 on a 1080 by 1920 screen has ratio
            // 0.25 below 0.5625, scale 1920 / 4000 = 0.48, giving 480 by 1920.
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / ((float) originalHeight);

                actualWidth = (int) (((float) originalWidth) * imgRatio);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / ((float) originalWidth);
                actualHeight = (int) (((float) originalHeight) * imgRatio);
                actualWidth = (int) maxWidth;
            } else {
                // Equal shapes take exactly the screen size.
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // options still holds the bounds from the first pass, which calculateInSampleSize compares
        // with the target size.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        // A 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16384];

        try {
            // If this runs out of memory, the catch leaves bitmap holding the earlier full decode.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        Bitmap scaledBitmap = null;

        try {

            // An empty ARGB_8888 bitmap of the target size receives the scaled drawing; at 4 bytes
            // a pixel, 1080 by 1440 takes about 6.2 MB.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Scales from the size options now records to the target size, pivoting on the target's
        // centre where the bitmap is drawn centred, so the drawing fills the new bitmap.
        float ratioX = actualWidth / ((float) options.outWidth);

        float ratioY = actualHeight / ((float) options.outHeight);
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Bitmap filtering gives smoother scaling.
        canvas.drawBitmap(bitmap, middleX - (((float) bitmap.getWidth()) / 2.0f), middleY - (((float) bitmap.getHeight()) / 2.0f), new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            // Any orientation other than the three rotations leaves the image as is.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
            }
            // The matrix produces an upright copy; a 90 or 270 degree turn swaps width and height.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            // If EXIF cannot be read, the scaled bitmap is kept unrotated.
            e.printStackTrace();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 85 drops any alpha and adds compression loss; the bytes are decoded back
        // so the caller receives a bitmap, not the encoded data.
        scaledBitmap.compress(CompressFormat.JPEG, 85, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * Children are deleted before their folder because File.delete fails on a non-empty directory;
     * a null listFiles result, as for an unreadable folder, skips that step.
     */
    public static void deleteRecursive(Activity context, File f) {
        if (f != null) {
            if (f.exists()) {
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (File child : files) {
                            deleteRecursive(context, child);
                        }
                    }
                }

                f.delete();
            }

            if (!f.getAbsolutePath().contains(".mp4")) {
            }

            // Every path in the tree is passed to the scanner, whether or not it existed, so the
            // media store can match what is on disk.
            scanMedia(context, f);
        }
    }

    public static void scanMedia(Activity context, File f) {
        // A null MIME type list lets the scanner infer types from the path; the callback only logs
        // the path and URI.
        MediaScannerConnection.scanFile(context, new String[]{f.getAbsolutePath()}, null, new OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
                StringBuilder sb = new StringBuilder();
                sb.append("Scanned ");
                sb.append(path);
                sb.append(":");
                Log.i("ExternalStorage", sb.toString());
                StringBuilder sb2 = new StringBuilder();
                sb2.append("-> uri=");
                sb2.append(uri);
                Log.i("ExternalStorage", sb2.toString());
            }
        });
    }

    public static Bitmap addLogo(Bitmap src, Bitmap watermark) {
        // The result has the source's size and config, so any part of the watermark reaching past
        // the edge is clipped.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(src, 0.0f, 0.0f, null);

        int w = canvas.getWidth();

        // The watermark's top-left corner sits 180 px from the right and 65 px from the bottom,
        // e.g. (900, 1855) on a 1080 by 1920 image; the watermark is not scaled.
        int x = w - 180;

        int y = canvas.getHeight() - 65;

        canvas.drawBitmap(watermark, (float) x, (float) y, null);

        return result;
    }

    /**
     * Takes the smaller of the two rounded ratios, so neither side drops below the request, then
     * raises the factor while the decoded pixel count would exceed twice the requested one.
     */
    private int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {

        int inSampleSize;

        int height = options.outHeight;
        int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {

            int heightRatio = Math.round(((float) height) / ((float) reqHeight));

            int widthRatio = Math.round(((float) width) / ((float) reqWidth));

            // E.g. 3000 by 4000 against 1080 by 1440 rounds both ratios to 3, and 12,000,000 / 9
            // stays below 3,110,400, so 3 is kept.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            inSampleSize = 1;
        }

        // E.g. 4000 by 1000 against 1000 by 1000 starts at 1; 4,000,000 exceeds 2,000,000, so the
        // factor rises to 2, where 1,000,000 passes.
        while (((float) (width * height)) / ((float) (inSampleSize * inSampleSize)) > ((float) ((reqWidth * reqHeight) * 2))) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public static File saveImage(Bitmap finalBitmap, File image) {
        try (OutputStream fOut = new FileOutputStream(image)) {
            // PNG ignores the quality value; the file is returned even if writing failed, since an
            // IOException is only printed.
            finalBitmap.compress(CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Writes root/imageName as PNG. imageName is used as given, so it must carry its own
     * extension.
     */
    public static File saveImage(Bitmap finalBitmap, String imageName, String root) {
        // Missing folders, including parents, are created first.
        File dir = new File(root);
        StringBuilder sb;

        if (!dir.exists()) {
            dir.mkdirs();
        }

        sb = new StringBuilder();
        sb.append(dir);
        sb.append("/");
        sb.append(imageName);
        File file = new File(sb.toString());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Writing replaces any earlier contents of the file.
        try (OutputStream fOut = new FileOutputStream(file)) {
            finalBitmap.compress(CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return file;
    }

    /**
     * Adds ".png" to the name, e.g. root "/x" and name "story1" give "/x/story1.png", overwriting
     * any file already there.
     */
    public static File saveImageWithPngExtension(Bitmap finalBitmap, String imageName, String root) {
        File dir = new File(root);

        StringBuilder sb;

        if (!dir.exists()) {
            dir.mkdirs();
        }

        sb = new StringBuilder();
        sb.append(dir);
        sb.append("/");
        sb.append(imageName);
        sb.append(".png");

        File file = new File(sb.toString());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try (OutputStream fOut = new FileOutputStream(file)) {
            finalBitmap.compress(CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return file;
    }

    /**
     * Shows the logout dialog only if none is showing. Its login button closes it, clears all
     * prefs and starts the splash screen.
     */
    public static void sessionTimeout(final Context context) {

        Dialog existing = logoutDialog;

        // A second call while one is showing does nothing; a dismissed or never-made dialog is
        // replaced by a new one.
        if (existing == null || !existing.isShowing()) {
            logoutDialog = new Dialog(context, R.style.SheetDialog);
            logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            logoutDialog.setContentView(R.layout.dialog_logout);
            logoutDialog.setCancelable(false);
            logoutDialog.setCanceledOnTouchOutside(false);

            TextView loginView = logoutDialog.findViewById(R.id.tvDLogin);
            logoutDialog.show();

            loginView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                    Prefs.getInstance(context).clearSharePrefs();
                    context.startActivity(new Intent(context, VK_SplashScreenActivity.class));
                }
            });
        }
    }
}
