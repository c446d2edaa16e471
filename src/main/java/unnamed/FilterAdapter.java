/*
 * Fills the shared colour list with one swatch per filter id, each the colour a fixed skin tone
 * takes through that filter, and hands picks to FilterSelectListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.wang.avi.AVLoadingIndicatorView;

import valnofen.xx.face.make.up.adapter.ColorAdapter;

/** The filter list: each swatch is a skin tone seen through its filter. None is selected at the start. */
public class FilterAdapter extends ColorAdapter {

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, int[] filters,
                         FilterSelectListener listener) {
        super(context, progressBar, -1, swatches(filters), listener, false);
    }

    /**
     * Unlike ColorPalette.options there is no empty entry 0: position i is filters[i], which
     * matches FilterSelectListener's lookup only if this array is FilterIds.filters. An id outside
     * 0 to 18 throws in getFilter.
     */
    private static ColorPalette.Option[] swatches(int[] filters) {
        Bitmap skinTone = Bitmap.createBitmap(new int[]{0xFFC68A6E}, 1, 1, Bitmap.Config.ARGB_8888);
        ColorPalette.Option[] options = new ColorPalette.Option[filters.length];
        for (int i = 0; i < filters.length; i++) {
            options[i] = new ColorPalette.Option();
            options[i].color = FilterLoader.getInstance().getFilter(filters[i]).apply(skinTone).getPixel(0, 0);
        }
        return options;
    }
}
