package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import unnamed.ColorPalette;
import valnofen.xx.face.make.up.R;

/** Each effect, chosen in its tab, colours its own part of the face, more at a higher bar; none undoes it. */
public class MakeupTest extends ScreenTest {

    @Before
    public void open() {
        start(FACE);
    }

    @Test
    public void lipstick() {
        check(2, frag.rvLipstick, frag.sbLipstick, ColorPalette.lipstickOptions()[3].color, 0.3f, 0.7f, 0.86f);
    }

    @Test
    public void blush() {
        check(3, frag.rvBlush, frag.sbBlush, ColorPalette.blushOptions()[3].color, 0.1f, 0.5f, 0.75f);
    }

    @Test
    public void iris() {
        check(4, frag.rvIris, null, ColorPalette.irisOptions()[3].color, 0.25f, 0.38f, 0.48f);
    }

    @Test
    public void eyeBrow() {
        check(5, frag.rvEyeBrow, frag.sbEyeBrow, ColorPalette.eyeBrowOptions()[3].color, 0.1f, 0.26f, 0.36f);
    }

    @Test
    public void eyeLash() {
        check(6, frag.rvEyeLash, frag.sbEyeLash, ColorPalette.eyeLashOptions()[3].color, 0.15f, 0.37f, 0.42f);
    }

    @Test
    public void eyeShadow() {
        check(7, frag.rvEyeShadow, frag.sbEyeShadow, ColorPalette.eyeShadowOptions()[3].color, 0.1f, 0.3f, 0.42f);
    }

    @Test
    public void swatchesAndDoneDoNothingWhileBusy() {
        choose(2, frag.rvLipstick, 1);
        frag.progressBar.setVisibility(View.VISIBLE);
        frag.rvLipstick.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.fabDone).performClick();
        frag.progressBar.setVisibility(View.GONE);
        settle();
        assertEquals(ColorPalette.lipstickOptions()[1].color, MakeupFrag.getEffects(frag).lipstickColor);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    /**
     * Option 0, then 3: only face pixels change, and the one that changes most, toward the colour, lies
     * in the region (face box fractions: from left, or its mirror, to the middle, from top to bottom); bar
     * 100 changes it more; option 0 again gives it back.
     */
    private void check(int tab, RecyclerView list, BubbleSeekBar bar, int color, float left, float top, float bottom) {
        choose(tab, list, 0);
        int[] none = shown();
        choose(tab, list, 3);
        int[] colored = shown();
        int most = 0;
        for (int i = 0; i < none.length; i++) {
            float fx = (i % 1000 / 2.5f - LEFT) / FACE_WIDTH - 0.5f;
            float fy = (i / 1000 / 2.5f - TOP) / FACE_HEIGHT - 0.5f;
            assertTrue(none[i] == colored[i] || fx * fx + fy * fy < 0.25f);
            if (distance(none[i], colored[i]) > distance(none[most], colored[most])) {
                most = i;
            }
        }
        float fx = 0.5f - Math.abs((most % 1000 / 2.5f - LEFT) / FACE_WIDTH - 0.5f);
        float fy = (most / 1000 / 2.5f - TOP) / FACE_HEIGHT;
        assertTrue(fx > left && fy > top && fy < bottom);
        assertTrue(distance(colored[most], color) < distance(none[most], color));
        if (bar != null) {
            assertEquals(View.VISIBLE, bar.getVisibility());
            bar.setProgress(100f);
            settle();
            assertTrue(distance(shown()[most], none[most]) > distance(colored[most], none[most]));
            choose(tab, list, 0);
            assertEquals(View.GONE, bar.getVisibility());
        }
        choose(tab, list, 0);
        assertEquals(none[most], shown()[most]);
    }
}
