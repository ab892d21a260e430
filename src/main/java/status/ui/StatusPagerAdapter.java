package status.ui;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.n;
import androidx.fragment.app.z;

import java.util.ArrayList;

public final class StatusPagerAdapter extends d0_2 {
    /**
     * Parallel lists: titles.get(k) is the title of fragments.get(k).
     */
    public final ArrayList<n> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public StatusPagerAdapter(z fm) {
        super(fm);
    }

    @Override
    public final int c() {
        return fragments.size();
    }

    /**
     * Adds to both lists together so their indices stay aligned.
     */
    public final void addFragment(n fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
