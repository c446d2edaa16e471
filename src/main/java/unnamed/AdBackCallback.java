package unnamed;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** When the ad closes: goes back, as Back does without an ad. */
public class AdBackCallback implements Runnable {

    private final MakeupFrag makeupFrag;

    public AdBackCallback(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void run() {
        this.makeupFrag.getActivity().onBackPressed();
    }
}
