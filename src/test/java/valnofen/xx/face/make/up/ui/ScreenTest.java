package valnofen.xx.face.make.up.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MakeupActivity;

/** Starts the editing screen as the app does and lets its work finish. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * example/face.png, 400 x 300 (shown at 1000 x 750): a grainy skin-coloured face, the ellipse in this
     * box, on blue, with dark brows, eyes and red lips (0xFFAA283C) at the usual places.
     */
    static final String FACE = "example/face.png";
    static final int LEFT = 120, TOP = 40, FACE_WIDTH = 160, FACE_HEIGHT = 220;
    static final int LIPS = (int) ((TOP + 0.78f * FACE_HEIGHT) * 2.5f) * 1000 + 500;
    MakeupActivity activity;
    MakeupFrag frag;

    void start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeupActivity.class)
                .putExtra("SELECTED_IMAGES", path);
        activity = Robolectric.buildActivity(MakeupActivity.class, intent).setup().get();
        frag = (MakeupFrag) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        settle();
    }

    /** Runs the UI thread, its layouts and animations, until the progress bar has gone. */
    void settle() {
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.yield();
        } while (frag.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps the tab at position, then the option of the list. */
    void choose(int tab, RecyclerView list, int option) {
        ((View) frag.tabLayout.getTabAt(tab).getCustomView().getParent()).performClick();
        settle();
        list.findViewHolderForAdapterPosition(option).itemView.performClick();
        settle();
    }

    /** The pixels of the image that the screen shows. */
    int[] shown() {
        Bitmap bitmap = ((BitmapDrawable) frag.ivInstafilter.surfaceView.getDrawable()).getBitmap();
        int[] pixels = new int[1000 * 750];
        bitmap.getPixels(pixels, 0, 1000, 0, 0, 1000, 750);
        return pixels;
    }

    static int distance(int p, int q) {
        return Math.abs(((p >> 16) & 0xFF) - ((q >> 16) & 0xFF)) + Math.abs(((p >> 8) & 0xFF) - ((q >> 8) & 0xFF))
                + Math.abs((p & 0xFF) - (q & 0xFF));
    }
}
