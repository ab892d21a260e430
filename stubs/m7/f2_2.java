package m7;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdMob's internal built request: the test device ids it carries. */
public final class f2_2 {
    public final List<String> testDevices;

    public f2_2(e2_2 builder) {
        this.testDevices = new ArrayList<>(builder.d);
    }
}
