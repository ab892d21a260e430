package f7;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for AdMob's banner AdView: a(request) loads, which reports e() to the listener set at
 * that time (on the main thread, so a listener set right after the call is the one told), or c()
 * when the ad unit id is empty. The banner shows its ad unit id as text; nothing is fetched.
 */
public class g_2 extends FrameLayout {
    private f_2 adSize;
    private String adUnitId = "";
    private c_2 listener;

    public g_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {
        this.adSize = size;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.c(new j_2("empty ad unit id"));
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText(adUnitId);
            addView(text);
            listener.e();
        });
    }
}
