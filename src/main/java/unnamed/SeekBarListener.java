/*
 * One class serves every strength bar; it tells which bar it belongs to by the one it was built
 * with.
 */
package unnamed;

import com.xw.repo.BubbleSeekBar;

import valnofen.xx.face.make.up.ui.MakeupFrag;

public class SeekBarListener implements BubbleSeekBar.OnProgressChangedListener {

    private final MakeupFrag makeupFrag;
    private final BubbleSeekBar seekBar;

    public SeekBarListener(MakeupFrag makeupFrag, BubbleSeekBar seekBar) {
        this.makeupFrag = makeupFrag;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, float progress) {
        // Compared by identity: the smoothing bar goes through triggerSmooth, and every other bar
        // only re-renders the makeup through loadImage.
        if (seekBar == makeupFrag.sbSmooth) {
            MakeupFrag.triggerSmooth(makeupFrag);
        } else {
            MakeupFrag.loadImage(makeupFrag);
        }
    }
}
