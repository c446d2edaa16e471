/*
 * Applies a pick in the eyelash list: stores the colour in the fragment's MakeupEffects, shows the
 * strength bar only for a non-zero colour, and re-renders the photo.
 */
package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

public class EyeLashSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public EyeLashSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(makeupFrag);
        effects.eyeLashColor = ColorPalette.eyeLashOptions()[position].color;
        // Entry 0 has colour 0, which MakeupEffects.apply skips, so its bar is hidden too.
        makeupFrag.sbEyeLash.setVisibility(effects.eyeLashColor != 0 ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(makeupFrag);
    }
}
