package m7;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdMob's internal request builder data: d = test device ids. */
public final class e2_2 {
    public final List<String> d = new ArrayList<>();
}
