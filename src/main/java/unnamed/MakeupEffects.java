/*
 * Holds the chosen makeup settings and paints them onto a copy of the photo's pixels. The
 * constructor copies the pixels and keeps the face points; smooth builds a smoothed skin layer
 * from the original, and apply paints the makeup over that layer into a new bitmap. smooth and
 * apply may run on different threads, so skin is replaced whole and never written in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.cloudream.ishow.gpuimage.GPUImageFilter;

/** The makeup on the pixels of a photo, placed by its face points. A colour of 0 (or null) is off. */
public class MakeupEffects {

    public int lipstickColor;
    public int blushStyle;
    public int blushColor;
    public int eyeBrowColor;
    public int eyeBrowBaseColor;
    public int eyeLashColor;
    public int eyeLashBaseColor;
    public int irisColor;
    public int[] eyeShadowColors;
    /** How far the eye shadow sweeps out to the outer corner, in tenths of the eye. */
    public int eyeShadowTemplate;
    public boolean autoBeauty;
    /** The chosen one of FilterTypes; 0 is none. */
    public int filter;

    private final int width;
    private final int height;
    /**
     * ARGB pixels of the photo, row by row at index y * width + x; never changed after the
     * constructor.
     */
    private final int[] original;
    /**
     * Indices used: 0 and 1 box the face, 2 to 5 the brows, 6 to 8 and 9 to 11 the inner corner,
     * outer corner and iris of each eye, 12 and 13 the cheeks, 14 to 17 the mouth; so at least 18
     * points.
     */
    private final PointF[] points;
    /**
     * volatile, so a thread calling apply sees the array smooth assigned on another thread.
     */
    private volatile int[] skin;

    public MakeupEffects(Context context, Bitmap bitmap, PointF[] points) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        original = new int[width * height];
        bitmap.getPixels(original, 0, width, 0, 0, width, height);
        this.points = points;
        // Until smooth runs, apply paints on the unsmoothed photo.
        skin = original;
    }

    public GPUImageFilter getFilter() {
        return FilterLoader.getInstance().getFilter(filter);
    }

    /** Smooths the face by level (0 to 1000) toward 5x5 means, but not at edges; auto beauty lightens it. */
    public void smooth(float level) {
        int[] out = original.clone();
        // Example: level 500 gives 0.5; anything over 1000 is capped at full strength.
        float strength = Math.min(level / 1000f, 1f);
        PointF a = points[0];
        PointF b = points[1];
        float cx = (a.x + b.x) / 2;
        float cy = (a.y + b.y) / 2;
        // Stops 2 short of each border so the 5x5 window stays inside the image.
        for (int y = Math.max(2, (int) a.y); y < Math.min(height - 2, (int) b.y); y++) {
            for (int x = Math.max(2, (int) a.x); x < Math.min(width - 2, (int) b.x); x++) {
                float dx = (x - cx) / (b.x - cx);
                float dy = (y - cy) / (b.y - cy);
                // Keeps to the ellipse inscribed in the box of points 0 and 1.
                if (dx * dx + dy * dy >= 1) {
                    continue;
                }
                int red = 0;
                int green = 0;
                int blue = 0;
                for (int j = -2; j <= 2; j++) {
                    for (int i = -2; i <= 2; i++) {
                        // Always reads original, so repeated calls start afresh instead of
                        // smoothing an already smoothed layer.
                        int p = original[(y + j) * width + x + i];
                        red += (p >> 16) & 0xFF;
                        green += (p >> 8) & 0xFF;
                        blue += p & 0xFF;
                    }
                }
                int mean = 0xFF000000 | (red / 25) << 16 | (green / 25) << 8 | blue / 25;
                int i = y * width + x;
                // Pixels far from their neighbourhood mean, such as edges, keep their value.
                // Example: distance 60 gives 0.5, so strength 0.5 mixes in 25% of the mean; 120 or
                // more gives 0.
                float flat = Math.max(0f, 1f - distance(out[i], mean) / 120f);
                out[i] = mix(out[i], mean, strength * flat);
                // Runs whatever the level, so level 0 with auto beauty still lightens the face.
                if (autoBeauty) {
                    out[i] = mix(out[i], 0xFFFFE4E1, 0.3f * flat);
                }
            }
        }
        // Assigned only when complete, so apply sees the old layer or the new one, never half of
        // one.
        skin = out;
    }

    /** The makeup on the smoothed photo, each intensity 0 to 100. */
    public Bitmap apply(float lipstick, float blush, float eyeBrow, float eyeLash, float eyeShadow) {
        // Cloned so skin stays untouched and can be painted again with other settings.
        int[] px = skin.clone();
        PointF[] p = points;
        float face = p[1].x - p[0].x;
        if (lipstickColor != 0) {
            // Ellipse spanning the mouth; intensity 100 gives alpha 0.8.
            paint(px, (p[14].x + p[15].x) / 2, (p[16].y + p[17].y) / 2, (p[15].x - p[14].x) / 2,
                    (p[17].y - p[16].y) / 2, lipstickColor, lipstick / 125f, 0);
        }
        // Order matters: each later layer is mixed over the earlier ones, so lashes sit over the
        // shadow and the iris comes last. Side 0 uses points 2, 3, 6 to 8 and 12; side 1 uses 4,
        // 5, 9 to 11 and 13.
        for (int side = 0; side < 2; side++) {
            PointF browInner = p[2 + 2 * side];
            PointF browOuter = p[3 + 2 * side];
            PointF eyeInner = p[6 + 3 * side];
            PointF eyeOuter = p[7 + 3 * side];
            PointF iris = p[8 + 3 * side];
            PointF cheek = p[12 + side];
            float eye = Math.abs(eyeOuter.x - eyeInner.x);
            // Above the iris, since y grows downward.
            float lid = iris.y - eye * 0.22f;
            float brow = (browInner.y + browOuter.y) / 2;
            if (blushColor != 0) {
                // Example with blushStyle 1 and a face 400 wide: radii 60 by 32; intensity 100
                // gives alpha 0.5.
                paint(px, cheek.x, cheek.y, face * 0.1f * (1 + blushStyle * 0.5f), face * 0.08f, blushColor, blush / 200f, 0);
            }
            if (eyeBrowColor != 0) {
                paint(px, (browInner.x + browOuter.x) / 2, brow, eye * 0.6f, face * 0.035f, eyeBrowColor, eyeBrow / 100f,
                        eyeBrowBaseColor);
            }
            if (eyeShadowColors != null) {
                // Shifts toward the outer corner whichever way the eye faces, by template tenths
                // of the eye width.
                float x = iris.x + Math.signum(eyeOuter.x - eyeInner.x) * eyeShadowTemplate * eye * 0.1f;
                // Stacks the colours from the lid up over 80% of the lid-to-brow gap, the first at
                // the lid. Example: lid 200, brow 160, two colours: band 16, centres 192 and 176,
                // half-heights 12, so the bands overlap.
                float band = (lid - brow) * 0.8f / eyeShadowColors.length;
                for (int k = 0; k < eyeShadowColors.length; k++) {
                    paint(px, x, lid - (k + 0.5f) * band, eye * 0.6f, band * 0.75f, eyeShadowColors[k], eyeShadow / 160f, 0);
                }
            }
            if (eyeLashColor != 0) {
                paint(px, iris.x, lid, eye * 0.55f, eye * 0.06f, eyeLashColor, eyeLash / 100f, eyeLashBaseColor);
            }
            if (irisColor != 0) {
                paint(px, iris.x, iris.y, eye * 0.15f, eye * 0.15f, irisColor, 0.5f, 0);
            }
        }
        return Bitmap.createBitmap(px, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Mixes color into an ellipse, fading at its edge; with a base colour, less the farther from it. */
    private void paint(int[] px, float cx, float cy, float rx, float ry, int color, float alpha, int base) {
        for (int y = Math.max(0, (int) (cy - ry)); y <= Math.min(height - 1, (int) (cy + ry)); y++) {
            for (int x = Math.max(0, (int) (cx - rx)); x <= Math.min(width - 1, (int) (cx + rx)); x++) {
                float d = (float) Math.hypot((x - cx) / rx, (y - cy) / ry);
                int i = y * width + x;
                if (d < 1) {
                    // Full strength in the inner 60% of the radius, falling to 0 at the edge.
                    // Example: d = 0.8 gives half the alpha.
                    float a = alpha * Math.min(1f, (1 - d) / 0.4f);
                    // With a base colour the weight falls with distance from it: a pixel equal to
                    // base gets all of it, one 765 away none.
                    px[i] = mix(px[i], color, base == 0 ? a : a * (1 - distance(px[i], base) / 765f));
                }
            }
        }
    }

    /**
     * Linear blend per channel, rounded, with alpha forced opaque. Example: channel 100 toward 200
     * at 0.25 gives 125.
     */
    private static int mix(int p, int q, float a) {
        int color = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int c = (p >> shift) & 0xFF;
            color |= Math.round(c + (((q >> shift) & 0xFF) - c) * a) << shift;
        }
        return color;
    }

    /**
     * Sum of the absolute red, green and blue differences, 0 to 765; alpha is ignored.
     */
    private static int distance(int p, int q) {
        int sum = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            sum += Math.abs(((p >> shift) & 0xFF) - ((q >> shift) & 0xFF));
        }
        return sum;
    }
}
