/*
 * Names the ids 1 to 18 that index FilterLoader; id 0, the unchanged picture, has no name here.
 */
package unnamed;

public class FilterTypes {

    public static final int FILTER_1 = 1, FILTER_2 = 2, FILTER_3 = 3, FILTER_4 = 4, FILTER_5 = 5,
            FILTER_6 = 6, FILTER_7 = 7, FILTER_8 = 8, FILTER_9 = 9, FILTER_10 = 10, FILTER_11 = 11,
            FILTER_12 = 12, FILTER_13 = 13, FILTER_14 = 14, FILTER_15 = 15, FILTER_16 = 16, FILTER_17 = 17,
            FILTER_18 = 18;
}
