/*
 * Runnable that finishes the activity hosting the fragment it holds; that activity must still
 * exist when it runs.
 */
package unnamed;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** With no face in the photo there is nothing to edit: leaves the editing screen. */
public class NoFaceFallback implements Runnable {

    private final MakeupFrag makeupFrag;

    public NoFaceFallback(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void run() {
        makeupFrag.getActivity().finish();
    }
}
