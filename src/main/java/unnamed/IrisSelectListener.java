/*
 * Applies a pick in the iris list: stores the colour in MakeupEffects and re-renders; there is no
 * strength bar, as apply always mixes the iris at half.
 */
package unnamed;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

public class IrisSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public IrisSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(makeupFrag);
        effects.irisColor = ColorPalette.irisOptions()[position].color;
        MakeupFrag.loadImage(makeupFrag);
    }
}
