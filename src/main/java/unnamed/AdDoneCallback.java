/*
 * Runnable that calls MakeupFrag.triggerSave on the fragment it holds, with false, each time it is
 * run.
 */
package unnamed;

import valnofen.xx.face.make.up.ui.MakeupFrag;

public class AdDoneCallback implements Runnable {

    private final MakeupFrag makeupFrag;

    public AdDoneCallback(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void run() {
        MakeupFrag.triggerSave(makeupFrag, false);
    }
}
