package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import valnofen.xx.face.make.up.R;

public class SaveTest extends ScreenTest {

    @Before
    public void open() {
        start(FACE);
    }

    @Test
    public void doneSavesTheFilteredMakeupAtFullSizeAndTellsTheGallery() {
        choose(2, frag.rvLipstick, 3);
        choose(1, frag.rvFilters, 2);
        int shownLips = shown()[LIPS];
        activity.findViewById(R.id.fabDone).performClick();
        settle();
        String path = ShadowToast.getTextOfLatestToast();
        assertEquals(Collections.singleton(path), ShadowMediaScannerConnection.getSavedPaths());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(1000, saved.getWidth());
        assertEquals(750, saved.getHeight());
        assertEquals(shownLips, saved.getPixel(500, LIPS / 1000));
        assertNotEquals(0xFFAA283C, shownLips);
    }

    @Test
    public void backLeaves() {
        activity.findViewById(R.id.fabBack).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAnAdLoadedDoneAndBackWaitForItToClose() {
        MakeupFrag.getInterstitialAd(frag).a_2 = true;
        activity.findViewById(R.id.fabDone).performClick();
        settle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        ShadowAlertDialog.getLatestDialog().dismiss();
        settle();
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        MakeupFrag.getInterstitialAd(frag).a_2 = true;
        activity.findViewById(R.id.fabBack).performClick();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestDialog().dismiss();
        settle();
        assertTrue(activity.isFinishing());
    }
}
