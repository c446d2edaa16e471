/*
 * Applies a pick in the blush list: stores the chosen colour in the fragment's MakeupEffects,
 * shows the strength bar only for a real colour, then re-renders the photo.
 */
package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

public class BlushSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public BlushSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(makeupFrag);
        // position indexes blushOptions, so it must be below blushColors.length + 1; entry n holds
        // blushColors[n - 1].
        effects.blushColor = ColorPalette.blushOptions()[position].color;
        // Entry 0 carries colour 0, the off value, so choosing it hides the bar as well as the
        // blush.
        makeupFrag.sbBlush.setVisibility(effects.blushColor != 0 ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(makeupFrag);
    }
}
