package unnamed;

/** The filters of the filter tab, by their index in FilterLoader. */
public class FilterTypes {

    public static final int FILTER_1 = 1;
    public static final int FILTER_2 = 2;
    public static final int FILTER_3 = 3;
    public static final int FILTER_4 = 4;
    public static final int FILTER_5 = 5;
    public static final int FILTER_6 = 6;
    public static final int FILTER_7 = 7;
    public static final int FILTER_8 = 8;
    public static final int FILTER_9 = 9;
    public static final int FILTER_10 = 10;
    public static final int FILTER_11 = 11;
    public static final int FILTER_12 = 12;
    public static final int FILTER_13 = 13;
    public static final int FILTER_14 = 14;
    public static final int FILTER_15 = 15;
    public static final int FILTER_16 = 16;
    public static final int FILTER_17 = 17;
    public static final int FILTER_18 = 18;
}
