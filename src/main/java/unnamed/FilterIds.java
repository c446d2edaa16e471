package unnamed;

public class FilterIds {

    /** The filters listed in the filter tab, in order; MakeupFrag fills it. */
    public static int[] filters;
}
