package unnamed;

/** The tabs, 1-based, in their order in the tab bar. */
public class TabIds {

    public static final int SMOOTH = 1;
    public static final int FILTERS = 2;
    public static final int LIPSTICK = 3;
    public static final int BLUSH = 4;
    public static final int IRIS = 5;
    public static final int EYE_BROW = 6;
    public static final int EYE_LASH = 7;
    public static final int EYE_SHADOW = 8;
}
