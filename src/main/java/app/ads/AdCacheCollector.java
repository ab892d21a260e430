package app.ads;

public final class AdCacheCollector implements t7.b_2.c_2 {
    @Override
    public final void a(t7.b_2 ad) {
        // Every loaded ad is appended to the shared static list; nothing here removes or caps
        // entries.
        AdManager.admobNativeListAds.add(ad);
    }
}
