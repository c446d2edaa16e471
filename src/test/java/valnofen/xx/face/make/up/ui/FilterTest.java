package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class FilterTest extends ScreenTest {

    @Test
    public void twoFiltersGiveTwoLooksBothUnlikeTheStart() {
        start(FACE);
        int[] start = shown();
        choose(1, frag.rvFilters, 2);
        int[] first = shown();
        choose(1, frag.rvFilters, 4);
        assertFalse(Arrays.equals(start, first));
        assertFalse(Arrays.equals(start, shown()));
        assertFalse(Arrays.equals(first, shown()));
    }
}
