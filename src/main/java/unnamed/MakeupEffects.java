package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.cloudream.ishow.gpuimage.GPUImageFilter;

/**
 * The makeup, worked on the pixels of one photo and placed by its face points (their order is given
 * in Feature). smooth() prepares the skin; apply() puts the makeup on it. A colour of 0, or null
 * colours for eye shadow, leaves that effect off.
 */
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
    /** How far the eye shadow sweeps out to the outer corner of the eye, in steps of a tenth of the eye. */
    public int eyeShadowTemplate;
    public boolean autoBeauty;
    /** The chosen one of FilterTypes; 0, none, until one is chosen. */
    public int filter;

    private final int width;
    private final int height;
    private final int[] original;
    private final PointF[] points;
    private volatile int[] skin;

    public MakeupEffects(Context context, Bitmap bitmap, PointF[] points) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.original = new int[this.width * this.height];
        bitmap.getPixels(this.original, 0, this.width, 0, 0, this.width, this.height);
        this.points = points;
        this.skin = this.original;
    }

    public GPUImageFilter getFilter() {
        return FilterLoader.getInstance().getFilter(this.filter);
    }

    /**
     * Smooths the skin of the face by level (0 to 1000; 0 leaves it as it is): each pixel goes toward
     * the mean of its 5x5 neighbours, less where it differs much from them (an edge). With auto beauty
     * on, the same skin is also lightened toward a rosy white.
     */
    public void smooth(float level) {
        int[] out = this.original.clone();
        float strength = Math.min(level / 1000f, 1f);
        PointF a = this.points[0];
        PointF b = this.points[1];
        float cx = (a.x + b.x) / 2;
        float cy = (a.y + b.y) / 2;
        for (int y = Math.max(2, (int) a.y); y < Math.min(this.height - 2, (int) b.y); y++) {
            for (int x = Math.max(2, (int) a.x); x < Math.min(this.width - 2, (int) b.x); x++) {
                float dx = (x - cx) / (b.x - cx);
                float dy = (y - cy) / (b.y - cy);
                if (dx * dx + dy * dy >= 1) {
                    continue;
                }
                int r = 0;
                int g = 0;
                int bl = 0;
                for (int j = -2; j <= 2; j++) {
                    for (int i = -2; i <= 2; i++) {
                        int p = this.original[(y + j) * this.width + x + i];
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        bl += p & 0xFF;
                    }
                }
                int mean = 0xFF000000 | (r / 25) << 16 | (g / 25) << 8 | bl / 25;
                int index = y * this.width + x;
                float flat = Math.max(0f, 1f - distance(out[index], mean) / 120f);
                out[index] = mix(out[index], mean, strength * flat);
                if (this.autoBeauty) {
                    out[index] = mix(out[index], 0xFFFFE4E1, 0.3f * flat);
                }
            }
        }
        this.skin = out;
    }

    /** The photo with the makeup on the smoothed skin; each intensity is 0 to 100. */
    public Bitmap apply(float lipstick, float blush, float eyeBrow, float eyeLash, float eyeShadow) {
        int[] px = this.skin.clone();
        PointF[] p = this.points;
        float faceWidth = p[1].x - p[0].x;
        if (this.lipstickColor != 0) {
            paint(px, (p[14].x + p[15].x) / 2, (p[16].y + p[17].y) / 2, (p[15].x - p[14].x) / 2,
                    (p[17].y - p[16].y) / 2, this.lipstickColor, lipstick / 125f, 0);
        }
        for (int side = 0; side < 2; side++) {
            PointF browInner = p[2 + 2 * side];
            PointF browOuter = p[3 + 2 * side];
            PointF eyeInner = p[6 + 3 * side];
            PointF eyeOuter = p[7 + 3 * side];
            PointF iris = p[8 + 3 * side];
            PointF cheek = p[12 + side];
            float eyeWidth = Math.abs(eyeOuter.x - eyeInner.x);
            float eyeTop = iris.y - eyeWidth * 0.22f;
            float browY = (browInner.y + browOuter.y) / 2;
            if (this.blushColor != 0) {
                paint(px, cheek.x, cheek.y, faceWidth * 0.1f * (1 + this.blushStyle * 0.5f), faceWidth * 0.08f,
                        this.blushColor, blush / 200f, 0);
            }
            if (this.eyeBrowColor != 0) {
                paint(px, (browInner.x + browOuter.x) / 2, browY, eyeWidth * 0.6f, faceWidth * 0.035f,
                        this.eyeBrowColor, eyeBrow / 100f, this.eyeBrowBaseColor);
            }
            if (this.eyeShadowColors != null) {
                float outward = Math.signum(eyeOuter.x - eyeInner.x) * this.eyeShadowTemplate * eyeWidth * 0.1f;
                float band = (eyeTop - browY) * 0.8f / this.eyeShadowColors.length;
                for (int k = 0; k < this.eyeShadowColors.length; k++) {
                    paint(px, iris.x + outward, eyeTop - (k + 0.5f) * band, eyeWidth * 0.6f, band * 0.75f,
                            this.eyeShadowColors[k], eyeShadow / 160f, 0);
                }
            }
            if (this.eyeLashColor != 0) {
                paint(px, iris.x, eyeTop, eyeWidth * 0.55f, eyeWidth * 0.06f, this.eyeLashColor, eyeLash / 100f,
                        this.eyeLashBaseColor);
            }
            if (this.irisColor != 0) {
                paint(px, iris.x, iris.y, eyeWidth * 0.15f, eyeWidth * 0.15f, this.irisColor, 0.5f, 0);
            }
        }
        return Bitmap.createBitmap(px, this.width, this.height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Mixes color by alpha into the ellipse at (cx, cy) with radii rx and ry, in full over its inner
     * 60% and fading to nothing at its edge. With a base colour other than 0, a pixel takes less of it
     * the farther it is from that colour.
     */
    private void paint(int[] px, float cx, float cy, float rx, float ry, int color, float alpha, int base) {
        for (int y = Math.max(0, (int) (cy - ry)); y <= Math.min(this.height - 1, (int) (cy + ry)); y++) {
            for (int x = Math.max(0, (int) (cx - rx)); x <= Math.min(this.width - 1, (int) (cx + rx)); x++) {
                float dx = (x - cx) / rx;
                float dy = (y - cy) / ry;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                if (d >= 1) {
                    continue;
                }
                int index = y * this.width + x;
                float a = alpha * Math.min(1f, (1 - d) / 0.4f);
                if (base != 0) {
                    a *= 1 - distance(px[index], base) / 765f;
                }
                px[index] = mix(px[index], color, a);
            }
        }
    }

    private static int mix(int p, int q, float a) {
        int r = (p >> 16) & 0xFF;
        int g = (p >> 8) & 0xFF;
        int b = p & 0xFF;
        return 0xFF000000 | Math.round(r + (((q >> 16) & 0xFF) - r) * a) << 16
                | Math.round(g + (((q >> 8) & 0xFF) - g) * a) << 8 | Math.round(b + ((q & 0xFF) - b) * a);
    }

    private static int distance(int p, int q) {
        return Math.abs(((p >> 16) & 0xFF) - ((q >> 16) & 0xFF)) + Math.abs(((p >> 8) & 0xFF) - ((q >> 8) & 0xFF))
                + Math.abs((p & 0xFF) - (q & 0xFF));
    }
}
