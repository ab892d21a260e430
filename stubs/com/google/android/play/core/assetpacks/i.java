package com.google.android.play.core.assetpacks;

import app.core.BinderStub;

/**
 * Stand-in for one of Play Core's asset-pack service callbacks (not served): the binder that
 * AssetPackServiceProxy hands the service to receive its reply.
 */
public class i extends BinderStub {
    public i() {
        super("com.google.android.play.core.assetpacks.protocol.IAssetModuleServiceCallback");
    }
}
