package m7;

import android.content.Context;

/** Stand-in for AdMob's internal request parcel: a(context, request) wraps a request for a load service. */
public final class x3_2 {
    public final f2_2 request;

    private x3_2(f2_2 request) {
        this.request = request;
    }

    public static x3_2 a(Context context, f2_2 request) {
        return new x3_2(request);
    }
}
