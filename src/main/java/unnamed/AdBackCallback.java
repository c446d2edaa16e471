/*
 * Runnable that, when run, passes a back press to the activity hosting the fragment it holds; that
 * activity must still exist then.
 */
package unnamed;

import valnofen.xx.face.make.up.ui.MakeupFrag;

public class AdBackCallback implements Runnable {

    private final MakeupFrag makeupFrag;

    public AdBackCallback(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void run() {
        makeupFrag.getActivity().onBackPressed();
    }
}
