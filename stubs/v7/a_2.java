package v7;

/** Stand-in for AdMob's RewardedAd: a loaded rewarded ad for one ad unit id. */
public final class a_2 {
    public final String adUnitId;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
