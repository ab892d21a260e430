/*
 * Runs under Robolectric, which creates the manifest's application before the test starts. The
 * test checks that startup set AppPaths.storagePath under external storage and actually created
 * that folder.
 */
package com.galtenia.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.galtenia.allvideodownloader.Utils.AppPaths;
import com.galtenia.allvideodownloader.Utils.MyApplication;
import com.galtenia.allvideodownloader.Utils.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromManifestSetsStoragePaths() {
        // Fails if the manifest names a different application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        String expected = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/media/com.galtenia.allvideodownloader/All Video Downloader";
        assertEquals(expected, AppPaths.storagePath);
        // The directory check proves startup created the folder, not just computed its path.
        assertTrue(new File(AppPaths.storagePath).isDirectory());
        // ShareHelper's paths are read once per process (here: per Robolectric sandbox, whose
        // storage folder may belong to an earlier test), so only their form is checked.
        String root = "/Android/media/com.galtenia.allvideodownloader/All Video Downloader/SOCIAL MEDIA/";
        // The Twitter and WhatsApp folders both sit under SOCIAL MEDIA below the storage root.
        assertTrue(ShareHelper.twitterDirPath.endsWith(root + "Twitter/"));
        assertTrue(ShareHelper.whatsappDirPath.endsWith(root + "Whatsapp/"));
    }
}
