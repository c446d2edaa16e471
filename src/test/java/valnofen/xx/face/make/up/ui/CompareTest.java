package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class CompareTest extends ScreenTest {

    @Test
    public void holdingCompareShowsThePhotoWithoutLipstick() {
        start(FACE);
        int withLipstick = shown()[LIPS];
        frag.imgCompare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, frag.ivInstafilter.getVisibility());
        assertEquals(View.VISIBLE, frag.ivImage.getVisibility());
        int original = ((BitmapDrawable) frag.ivImage.getDrawable()).getBitmap().getPixel(500, LIPS / 1000);
        assertEquals(0xFFAA283C, original);
        assertNotEquals(withLipstick, original);
        frag.imgCompare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.INVISIBLE, frag.ivImage.getVisibility());
        assertEquals(View.VISIBLE, frag.ivInstafilter.getVisibility());
    }
}
