/*
 * Sends asset-pack requests across a binder. Each method takes a data Parcel from the BinderProxy
 * base and writes, in order, a leading string, each Bundle preceded by the int 1, and the callback
 * as a strong binder. It then sends the Parcel under that method's transaction code (9, 10, 7, 14,
 * 6, 5, 11). A Parcel is read back in the order it was written, so reordering writes or changing a
 * code breaks the exchange while this class still compiles. No reply is read here.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import ipc.BinderProxy;

import java.util.ArrayList;

/**
 * Client-side proxy for the asset module service; each call writes its arguments and sends
 * the matching transaction code.
 */
public final class AssetPackServiceProxy extends BinderProxy implements AssetPackService {

    public AssetPackServiceProxy(IBinder binder) {
        // The descriptor must match the token that the receiving stub enforces, as
        // BinderStub.onTransact does with enforceInterface for codes up to 0xFFFFFF.
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService", 1);
    }

    @Override
    public final void startDownload(String packName, Bundle packArgs, Bundle bundle,
            com.google.android.play.core.assetpacks.i callback) {
        Parcel data = obtainData();
        data.writeString(packName);
        // The 1 is the present-marker written before a Parcelable. packArgs and bundle must be
        // non-null, because writeToParcel is called on them directly.
        data.writeInt(1);
        packArgs.writeToParcel(data, 0);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // The callback binder goes last in every method, after all Bundles, so the receiver reads
        // it only after every other argument.
        data.writeStrongBinder(callback);
        sendTransaction(data, 9);
    }

    @Override
    public final void getSessionStates(String str, Bundle bundle,
            com.google.android.play.core.assetpacks.l_2 callback) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        sendTransaction(data, 10);
    }

    @Override
    public final void requestDownloadInfo(String packName, Bundle bundle2, Bundle bundle,
            com.google.android.play.core.assetpacks.m_2 callback) {
        Parcel data = obtainData();
        data.writeString(packName);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        sendTransaction(data, 7);
    }

    @Override
    public final void getDownloadStates(String targetPackage, ArrayList stringArrayList, Bundle bundle,
            com.google.android.play.core.assetpacks.i callback) {
        Parcel data = obtainData();
        data.writeString(targetPackage);
        // The list sits between the string and the Bundle here. This is the only method with a
        // list argument.
        data.writeTypedList(stringArrayList);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        sendTransaction(data, 14);
    }

    @Override
    public final void notifyChunkTransferred(String s, Bundle bundle, Bundle bundle2,
            com.google.android.play.core.assetpacks.i callback) {
        Parcel data = obtainData();
        data.writeString(s);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        sendTransaction(data, 6);
    }

    @Override
    public final void requestPackNames(String s, Bundle bundle,
            com.google.android.play.core.assetpacks.k_2 callback) {
        Parcel data = obtainData();
        data.writeString(s);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        sendTransaction(data, 5);
    }

    @Override
    public final void requestRemoveModule(String str, Bundle bundle, Bundle bundle2,
            com.google.android.play.core.assetpacks.j_2 callback) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        data.writeInt(1);
        bundle2.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        sendTransaction(data, 11);
    }
}
