package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import valnofen.xx.face.make.up.R;

public class OpenPhotoTest extends ScreenTest {

    @Test
    public void smallFacePhotoIsScaledUpAndFittedIntoTheScreen() {
        start(FACE);
        Bitmap source = MakeupFrag.getSourceBitmap(frag);
        assertEquals(1000, source.getWidth());
        assertEquals(750, source.getHeight());
        assertEquals(frag.flMain.getWidth(), frag.ivInstafilter.getWidth());
        assertEquals(frag.flMain.getWidth() * 3 / 4, frag.ivInstafilter.getHeight());
        assertEquals(750 * 1000, shown().length);
    }

    @Test
    public void drawableWithNoFaceShowsToastAndLeaves() {
        start(String.valueOf(R.mipmap.lens));
        assertEquals(activity.getString(R.string.no_face_detected), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
