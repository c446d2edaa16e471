package unnamed;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** When the ad closes: saves, as Done does without an ad. */
public class AdDoneCallback implements Runnable {

    private final MakeupFrag makeupFrag;

    public AdDoneCallback(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void run() {
        MakeupFrag.triggerSave(this.makeupFrag, false);
    }
}
