/*
 * Indexed by tab id minus one, so only ids 1 to 8 are valid.
 */
package unnamed;

public class TabIndexMap {

    /** Tab id - 1 to the case of MakeupFrag.applyTabStyle that opens that tab. */
    public static final int[] SWITCH_MAP = {1, 8, 2, 3, 6, 4, 5, 7};
}
