/*
 * Drives the makeup screen end to end in Robolectric and judges it by the pixels it shows. Each
 * test starts from the activity the @Before built: start puts the image path in the intent, and
 * settle pumps the paused main looper until the progress bar hides. Every step that starts a
 * render is therefore followed by settle before any pixels are read. choose selects a tab and then
 * an option in that tab's list, shown copies the displayed bitmap into a row-major array, and
 * distance compares two pixels, which is how the checks tell whether a change moved toward a
 * colour.
 */
package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xw.repo.BubbleSeekBar;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import unnamed.ColorPalette;
import unnamed.MakeupActivity;
import valnofen.xx.face.make.up.R;

/** The screen on example/face.png, 400 x 300 (shown at 1000 x 750): a face, the ellipse in this box. */
@RunWith(RobolectricTestRunner.class)
public class MakeupFragTest {

    /**
     * The face box in photo pixels. The shown image is 2.5 times larger, so photo x maps to column
     * 2.5 x.
     */
    static final int LEFT = 120, TOP = 40, FACE_WIDTH = 160, FACE_HEIGHT = 220;
    /**
     * Array index of a point on the lips. The row is (40 + 0.78 * 220) * 2.5, about 529 after
     * truncation, times the row width 1000, plus column 500, the box centre (120 + 80) * 2.5.
     */
    static final int LIPS = (int) ((TOP + 0.78f * FACE_HEIGHT) * 2.5f) * 1000 + 500;
    /**
     * A forehead point: row (40 + 33) * 2.5 = 182.5, truncated to 182, at column 450, so the index
     * is 182450.
     */
    static final int FOREHEAD = (int) ((TOP + 0.15f * FACE_HEIGHT) * 2.5f) * 1000 + 450;
    MakeupActivity activity;
    MakeupFrag frag;

    @Before
    public void start() {
        start("example/face.png");
    }

    void start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeupActivity.class)
                .putExtra("SELECTED_IMAGES", path);
        activity = Robolectric.buildActivity(MakeupActivity.class, intent).setup().get();
        frag = (MakeupFrag) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        settle();
    }

    /** Runs the UI thread, its layouts and animations, until the progress bar has gone. */
    void settle() {
        // A 30 second cap stops a render that never hides the bar from hanging the test.
        long end = System.currentTimeMillis() + 30000;
        do {
            // Moves the looper clock 400 ms and runs what was posted by then, such as the rendered
            // bitmap being set on the view. The yield gives background work a turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.yield();
        } while (frag.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        // One more pass after the bar hides, so tasks posted with the last render have run before
        // pixels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    void choose(int tab, RecyclerView list, int option) {
        ((View) frag.tabLayout.getTabAt(tab).getCustomView().getParent()).performClick();
        settle();
        list.findViewHolderForAdapterPosition(option).itemView.performClick();
        settle();
    }

    static int[] pixels(Bitmap bitmap) {
        // Assumes a bitmap of at least 1000 x 750, with pixel (x, y) landing at y * 1000 + x.
        int[] pixels = new int[1000 * 750];
        bitmap.getPixels(pixels, 0, 1000, 0, 0, 1000, 750);
        return pixels;
    }

    int[] shown() {
        return pixels(((BitmapDrawable) frag.ivInstafilter.getDrawable()).getBitmap());
    }

    static int distance(int p, int q) {
        int sum = 0;
        // Sums the absolute differences of blue, green and red (shifts 0, 8 and 16) and ignores
        // alpha. The result runs from 0 to 765; for example, opaque pure red and opaque black
        // differ by 255.
        for (int shift = 0; shift < 24; shift += 8) {
            sum += Math.abs(((p >> shift) & 0xFF) - ((q >> shift) & 0xFF));
        }
        return sum;
    }

    @Test
    public void smallFacePhotoIsScaledUpAndFittedIntoTheScreen() {
        // 400 x 300 scaled by 2.5.
        assertEquals(1000, MakeupFrag.getSourceBitmap(frag).getWidth());
        assertEquals(750, MakeupFrag.getSourceBitmap(frag).getHeight());
        assertEquals(frag.flMain.getWidth(), frag.ivInstafilter.getWidth());
        // The shown view keeps the 4:3 shape at the container's width.
        assertEquals(frag.flMain.getWidth() * 3 / 4, frag.ivInstafilter.getHeight());
    }

    @Test
    public void drawableWithNoFaceShowsToastAndLeaves() {
        // A resource id is given as the path. That image yields no face, so the screen toasts and
        // finishes.
        start(String.valueOf(R.mipmap.lens));
        assertEquals(activity.getString(R.string.no_face_detected), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lipstick() {
        check(2, frag.rvLipstick, frag.sbLipstick, ColorPalette.lipstickOptions(), 0.3f, 0.7f, 0.86f);
    }

    @Test
    public void blush() {
        check(3, frag.rvBlush, frag.sbBlush, ColorPalette.blushOptions(), 0.1f, 0.5f, 0.75f);
    }

    @Test
    public void iris() {
        check(4, frag.rvIris, null, ColorPalette.irisOptions(), 0.25f, 0.38f, 0.48f);
    }

    @Test
    public void eyeBrow() {
        check(5, frag.rvEyeBrow, frag.sbEyeBrow, ColorPalette.eyeBrowOptions(), 0.1f, 0.26f, 0.36f);
    }

    @Test
    public void eyeLash() {
        check(6, frag.rvEyeLash, frag.sbEyeLash, ColorPalette.eyeLashOptions(), 0.15f, 0.37f, 0.42f);
    }

    @Test
    public void eyeShadow() {
        check(7, frag.rvEyeShadow, frag.sbEyeShadow, ColorPalette.eyeShadowOptions(), 0.1f, 0.3f, 0.42f);
    }

    /**
     * Option 0, then 3: only face pixels change; the one that changes most goes toward the colour and lies
     * in the region (of the face box, from left or its mirror, and from top to bottom); bar 100 changes it
     * more; option 0 hides the bar and gives it back.
     */
    void check(int tab, RecyclerView list, BubbleSeekBar bar, ColorPalette.Option[] options, float left, float top,
               float bottom) {
        // Option 0 gives the image with no colour of this kind, which is the baseline for every
        // comparison below.
        choose(tab, list, 0);
        int[] none = shown();
        choose(tab, list, 3);
        int[] colored = shown();
        int most = 0;
        for (int i = 0; i < none.length; i++) {
            // fx and fy place the pixel relative to the box centre in box units, so fx * fx + fy *
            // fy < 0.25 means it lies inside the ellipse the box bounds. The image centre, column
            // 500 row 375, gives 0 and 0.
            float fx = (i % 1000 / 2.5f - LEFT) / FACE_WIDTH - 0.5f;
            float fy = (i / 1000 / 2.5f - TOP) / FACE_HEIGHT - 0.5f;
            assertTrue(none[i] == colored[i] || fx * fx + fy * fy < 0.25f);
            // Strict > keeps the first pixel among equal largest changes.
            if (distance(none[i], colored[i]) > distance(none[most], colored[most])) {
                most = i;
            }
        }
        // Distance from the nearer side of the box in box widths, so a feature and its mirror pass
        // the same bound. Column 400 gives x 160, then (160 - 120) / 160 = 0.25, and 0.5 - |0.25 -
        // 0.5| = 0.25.
        float fx = 0.5f - Math.abs((most % 1000 / 2.5f - LEFT) / FACE_WIDTH - 0.5f);
        // Measured from the top of the box in box heights: 0 at the top and 1 at the bottom.
        float fy = (most / 1000 / 2.5f - TOP) / FACE_HEIGHT;
        assertTrue(fx > left && fy > top && fy < bottom);
        assertTrue(distance(colored[most], options[3].color) < distance(none[most], options[3].color));
        // Iris is checked with no bar.
        if (bar != null) {
            assertEquals(View.VISIBLE, bar.getVisibility());
            // Full strength; the settle waits for the render it starts.
            bar.setProgress(100f);
            settle();
            assertTrue(distance(shown()[most], none[most]) > distance(colored[most], none[most]));
        }
        choose(tab, list, 0);
        // Back at option 0, the pixel that changed most must match the baseline exactly.
        assertEquals(none[most], shown()[most]);
        assertTrue(bar == null || bar.getVisibility() == View.GONE);
    }

    @Test
    public void swatchesDoneAndAutoBeautyDoNothingWhileBusy() {
        choose(2, frag.rvLipstick, 1);
        // The bar is shown by hand to act as a render in progress, so the taps made now must
        // change nothing.
        frag.progressBar.setVisibility(View.VISIBLE);
        frag.rvLipstick.findViewHolderForAdapterPosition(0).itemView.performClick();
        frag.beautyAuto.performClick();
        // idle runs tasks already due without moving the clock, unlike settle, which would wait
        // for the bar to hide.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fabDone).performClick();
        frag.progressBar.setVisibility(View.GONE);
        settle();
        assertEquals(ColorPalette.lipstickOptions()[1].color, MakeupFrag.getEffects(frag).lipstickColor);
        assertFalse(MakeupFrag.getEffects(frag).autoBeauty);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    /** The colour distances between neighbours over 40 rows of the forehead, where no makeup goes. */
    static int spread(int[] image) {
        int sum = 0;
        // Covers the 40000 indexes from FOREHEAD, 40 rows' worth, but counts only columns below
        // 550. Since column 549 is the last counted, i + 1 never wraps into the next row.
        for (int i = FOREHEAD; i < FOREHEAD + 40000; i++) {
            sum += i % 1000 < 550 ? distance(image[i], image[i + 1]) : 0;
        }
        return sum;
    }

    @Test
    public void higherSmoothLevelSmoothsMoreZeroLeavesSkinAsLoadedAndAutoBeautyLightensIt() {
        int low = spread(shown());
        frag.sbSmooth.setProgress(100f);
        settle();
        assertTrue(spread(shown()) < low);
        frag.sbSmooth.setProgress(0f);
        settle();
        // With smoothing at 0, the forehead window must equal the source bitmap, the photo as
        // loaded before any effect.
        int[] loaded = pixels(MakeupFrag.getSourceBitmap(frag));
        assertArrayEquals(Arrays.copyOfRange(loaded, FOREHEAD, FOREHEAD + 40000),
                Arrays.copyOfRange(shown(), FOREHEAD, FOREHEAD + 40000));
        tap(R.id.beautyAuto);
        assertTrue(distance(shown()[FOREHEAD], 0xFFFFFFFF) < distance(loaded[FOREHEAD], 0xFFFFFFFF));
    }

    @Test
    public void twoFiltersGiveTwoLooksBothUnlikeTheStart() {
        int[] start = shown();
        // Options 2 and 4 of the filter tab. Each must change the image, and the two must differ
        // from each other.
        choose(1, frag.rvFilters, 2);
        int[] first = shown();
        choose(1, frag.rvFilters, 4);
        assertFalse(Arrays.equals(start, first));
        assertFalse(Arrays.equals(start, shown()));
        assertFalse(Arrays.equals(first, shown()));
    }

    @Test
    public void eachTabShowsItsPanelAndMarksItsIconAndHidesThePanelBefore() {
        View[] panels = {frag.sbSmooth, frag.rvFilters, frag.rvLipstick, frag.rvBlush, frag.rvIris,
                frag.rvEyeBrow, frag.rvEyeLash, frag.rvEyeShadow};
        int[] highlighted = {R.mipmap.shining1, R.mipmap.filter1, R.mipmap.lipstick2, R.mipmap.foundation1,
                R.mipmap.lens1, R.mipmap.eyebrow1, R.mipmap.mascara1, R.mipmap.eye_shadow1};
        // Visits positions 1 to 7 and then 0 last, so every tab, including the one shown first, is
        // reached from another tab.
        for (int tab = 1; tab <= 8; tab++) {
            int position = tab % 8;
            ViewGroup tabView = (ViewGroup) frag.tabLayout.getTabAt(position).getCustomView().getParent();
            tabView.performClick();
            settle();
            // The colour filter on the tab's first child is the mark, and only the selected tab's
            // filter must equal it.
            Object marked = ((ImageView) tabView.getChildAt(0)).getColorFilter();
            for (int other = 0; other < 8; other++) {
                ImageView icon = (ImageView) frag.tabLayout.getTabAt(other).getCustomView();
                assertEquals(other == position, marked.equals(((ImageView) ((ViewGroup) icon.getParent()).getChildAt(0)).getColorFilter()));
                assertEquals(other == position ? View.VISIBLE : View.GONE, panels[other].getVisibility());
                // The icon's resource, read from its Robolectric shadow, is the highlighted one
                // only on the selected tab.
                assertEquals(other == position, shadowOf(icon.getDrawable()).getCreatedFromResId() == highlighted[other]);
            }
        }
    }

    @Test
    public void holdingCompareShowsThePhotoWithoutLipstick() {
        // A press on compare hides the filtered view and shows ivImage. The loaded photo's lip
        // pixel there is then checked against the one shown with effects.
        frag.imgCompare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, frag.ivInstafilter.getVisibility());
        assertEquals(0xFFAA283C, pixels(((BitmapDrawable) frag.ivImage.getDrawable()).getBitmap())[LIPS]);
        assertNotEquals(0xFFAA283C, shown()[LIPS]);
        // On release the two views trade visibility back.
        frag.imgCompare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.INVISIBLE, frag.ivImage.getVisibility());
        assertEquals(View.VISIBLE, frag.ivInstafilter.getVisibility());
    }

    @Test
    public void doneSavesTheFilteredMakeupAtFullSizeAndTellsTheGallery() {
        choose(2, frag.rvLipstick, 3);
        choose(1, frag.rvFilters, 2);
        int lips = shown()[LIPS];
        tap(R.id.fabDone);
        // The toast text is used as the saved file's path, which must also be the only path sent
        // to the gallery scan.
        String path = ShadowToast.getTextOfLatestToast();
        assertEquals(Collections.singleton(path), ShadowMediaScannerConnection.getSavedPaths());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // 750 rows is the full source height, not the size on screen.
        assertEquals(750, saved.getHeight());
        assertEquals(lips, pixels(saved)[LIPS]);
        assertNotEquals(0xFFAA283C, lips);
    }

    @Test
    public void leavingWhileSavingGivesTheViewItsSizeBack() throws Exception {
        // The loop spins until the save has set forceSize, then the fragment is removed mid-save.
        // After two seconds the size must be cleared.
        MakeupFrag.triggerSave(frag, false);
        while (frag.ivInstafilter.forceSize == null) Thread.yield();
        activity.getSupportFragmentManager().beginTransaction().remove(frag).commitNow();
        Thread.sleep(2000);
        assertNull(frag.ivInstafilter.forceSize);
    }

    @Test
    public void backLeaves() {
        tap(R.id.fabBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAnAdLoadedDoneAndBackWaitForItToClose() {
        // Setting a_2 marks the ad as loaded, so Done shows the ad first and the save waits until
        // its dialog is dismissed.
        MakeupFrag.getInterstitialAd(frag).a_2 = true;
        tap(R.id.fabDone);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        ShadowAlertDialog.getLatestDialog().dismiss();
        settle();
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        // The flag is set again because dismissing cleared it. Back likewise waits for the dialog
        // before leaving.
        MakeupFrag.getInterstitialAd(frag).a_2 = true;
        tap(R.id.fabBack);
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestDialog().dismiss();
        settle();
        assertTrue(activity.isFinishing());
    }
}
