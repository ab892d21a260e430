package m7;

/** Stand-in for AdMob's internal flag store: d.c.a(key) reads a flag (all off). */
public final class p {
    public static final p d = new p();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(Object key) {
            return Boolean.FALSE;
        }
    }
}
