/*
 * Small view helpers: reading a colour array from resources and scrolling a list to its picked
 * entry.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;

public class ViewUtils {

    public static int[] getColors(Resources resources, int arrayId) {
        TypedArray array = resources.obtainTypedArray(arrayId);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            // Entries with no value come back as 0, which the makeup code treats as colour off.
            colors[i] = array.getColor(i, 0);
        }
        // The TypedArray must not be used after recycle, so the colours are copied out first.
        array.recycle();
        return colors;
    }

    /** Scrolls the list to the option at position, the one picked at the start. */
    public static void setupList(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
    }
}
