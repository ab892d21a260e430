package f7;

/** Stand-in for AdMob's AdSize; i is the 300x250 rectangle. */
public final class f_2 {
    public static final f_2 i = new f_2(300, 250);
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
