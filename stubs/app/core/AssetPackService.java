package app.core;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for Play Core's asset module service interface (not served): the calls that
 * AssetPackServiceProxy sends to the service.
 */
public interface AssetPackService {
    void startDownload(String packName, Bundle packArgs, Bundle bundle,
            com.google.android.play.core.assetpacks.i callback);

    void getSessionStates(String str, Bundle bundle, com.google.android.play.core.assetpacks.l_2 callback);

    void requestDownloadInfo(String packName, Bundle bundle2, Bundle bundle,
            com.google.android.play.core.assetpacks.m_2 callback);

    void getDownloadStates(String targetPackage, ArrayList stringArrayList, Bundle bundle,
            com.google.android.play.core.assetpacks.i callback);

    void notifyChunkTransferred(String s, Bundle bundle, Bundle bundle2,
            com.google.android.play.core.assetpacks.i callback);

    void requestPackNames(String s, Bundle bundle, com.google.android.play.core.assetpacks.k_2 callback);

    void requestRemoveModule(String str, Bundle bundle, Bundle bundle2,
            com.google.android.play.core.assetpacks.j_2 callback);
}
