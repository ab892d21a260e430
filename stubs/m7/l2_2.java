/*
 * run only calls manager.d(context), and the listener argument is not kept.
 */
package m7;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for AdMob's background set-up task: finishes the manager's set-up. */
public final class l2_2 implements Runnable {
    private final o2_2 manager;
    private final Context context;

    public l2_2(o2_2 manager, Context context, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
