/*
 * Ids run 1 to 8, so TabSelectListener gets them by adding one to a tab position.
 */
package unnamed;

/** The tabs, 1-based, in their order in the tab bar. */
public class TabIds {

    public static final int SMOOTH = 1, FILTERS = 2, LIPSTICK = 3, BLUSH = 4, IRIS = 5, EYE_BROW = 6, EYE_LASH = 7,
            EYE_SHADOW = 8;
}
