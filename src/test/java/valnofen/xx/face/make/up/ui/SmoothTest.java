package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

/** The smooth bar and auto beauty, seen on the forehead, where no makeup goes. */
public class SmoothTest extends ScreenTest {

    @Before
    public void open() {
        start(FACE);
    }

    private static int[] forehead(Bitmap bitmap) {
        int[] pixels = new int[100 * 40];
        bitmap.getPixels(pixels, 0, 100, 450, (int) ((TOP + 0.15f * FACE_HEIGHT) * 2.5f), 100, 40);
        return pixels;
    }

    private int[] forehead() {
        return forehead(Bitmap.createBitmap(shown(), 1000, 750, Bitmap.Config.ARGB_8888));
    }

    /** The sum of the colour distances between neighbours. */
    private static int spread(int[] patch) {
        int sum = 0;
        for (int i = 1; i < patch.length; i++) {
            sum += distance(patch[i - 1], patch[i]);
        }
        return sum;
    }

    @Test
    public void higherLevelSmoothsMoreAndZeroLeavesSkinAsLoaded() {
        int low = spread(forehead());
        frag.sbSmooth.setProgress(100f);
        settle();
        assertTrue(spread(forehead()) < low);
        frag.sbSmooth.setProgress(0f);
        settle();
        assertArrayEquals(forehead(MakeupFrag.getSourceBitmap(frag)), forehead());
    }

    @Test
    public void autoBeautyLightensSkinAndIsIgnoredWhileBusy() {
        int[] off = forehead();
        frag.beautyAuto.performClick();
        settle();
        assertTrue(distance(forehead()[0], 0xFFFFFFFF) < distance(off[0], 0xFFFFFFFF));
        frag.progressBar.setVisibility(View.VISIBLE);
        frag.beautyAuto.performClick();
        frag.progressBar.setVisibility(View.GONE);
        settle();
        assertTrue(MakeupFrag.getEffects(frag).autoBeauty);
    }
}
