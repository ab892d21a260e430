package m7;

/** Stand-in for AdMob's set-up status listener of the set-up manager. */
public final class n2_2 {
    public final o2_2 manager;

    public n2_2(o2_2 manager) {
        this.manager = manager;
    }
}
