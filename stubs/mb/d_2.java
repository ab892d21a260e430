package mb;

import java.util.concurrent.Callable;

/** Stand-in for a Firebase Remote Config step: stores the settings in the config's metadata. */
public final class d_2 implements Callable<Void> {
    private final g_2 config;
    private final l_2 settings;

    public d_2(g_2 config, l_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.e.g.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.a).commit();
        return null;
    }
}
