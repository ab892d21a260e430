package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for AdMob's internal background executors. */
public final class e80 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = a;
}
