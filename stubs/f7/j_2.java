package f7;

/** Stand-in for AdMob's LoadAdError. */
public final class j_2 {
    public final String message;

    public j_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
