/*
 * Applies a pick in the eyebrow list: stores the colour in the fragment's MakeupEffects, shows the
 * strength bar only for a non-zero colour, and re-renders the photo.
 */
package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

public class EyeBrowSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public EyeBrowSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(makeupFrag);
        effects.eyeBrowColor = ColorPalette.eyeBrowOptions()[position].color;
        // Entry 0 has colour 0, which MakeupEffects.apply skips, so its bar is hidden too.
        makeupFrag.sbEyeBrow.setVisibility(effects.eyeBrowColor != 0 ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(makeupFrag);
    }
}
