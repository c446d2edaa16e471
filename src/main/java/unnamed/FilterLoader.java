/*
 * Builds all 19 colour-matrix filters once, when the class loads, and hands them out by id; every
 * call returns the same objects.
 */
package unnamed;

import android.graphics.ColorMatrix;

import com.cloudream.ishow.gpuimage.GPUImageFilter;

/**
 * Prepares the filters once: 0 leaves the colours as they are; FILTER_1 to FILTER_18 are each one
 * saturation (vivid, soft, grey) with one tint.
 */
public class FilterLoader {

    private static final float[] SATURATIONS = {1.5f, 0.5f, 0f};
    private static final float[][] TINTS = {{1f, 1f, 1f}, {1.15f, 1f, 0.85f}, {0.85f, 1f, 1.15f},
            {1.1f, 1.05f, 0.8f}, {1f, 0.88f, 1.1f}, {0.9f, 1.1f, 0.9f}};
    private static final FilterLoader INSTANCE = new FilterLoader();
    private final GPUImageFilter[] filters = new GPUImageFilter[19];

    private FilterLoader() {
        filters[0] = new GPUImageFilter(new ColorMatrix().getArray());
        // Id i + 1 takes saturation i / 6 and tint i % 6. Example: FILTER_8 has i = 7, so
        // saturation 0.5, then the tint scaling red by 1.15 and blue by 0.85.
        for (int i = 0; i < 18; i++) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(SATURATIONS[i / 6]);
            ColorMatrix tint = new ColorMatrix();
            tint.setScale(TINTS[i % 6][0], TINTS[i % 6][1], TINTS[i % 6][2], 1f);
            // postConcat makes the tint act on the saturated colours, so with saturation 0 the
            // grey is tinted afterwards.
            matrix.postConcat(tint);
            filters[i + 1] = new GPUImageFilter(matrix.getArray());
        }
    }

    public static FilterLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Ids outside 0 to 18 throw ArrayIndexOutOfBoundsException.
     */
    public GPUImageFilter getFilter(int filterType) {
        return filters[filterType];
    }
}
