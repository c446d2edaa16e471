/*
 * Applies a pick in the eye shadow list: copies the option's colour pair and template into
 * MakeupEffects, shows the bar only when there are colours, then re-renders.
 */
package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

public class EyeShadowSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public EyeShadowSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(makeupFrag);
        ColorPalette.Option option = ColorPalette.eyeShadowOptions()[position];
        // The array belongs to an option newly built by eyeShadowOptions, so no other list shares
        // it; entry 0 gives null, which turns the shadow off.
        effects.eyeShadowColors = option.colors;
        effects.eyeShadowTemplate = option.template;
        makeupFrag.sbEyeShadow.setVisibility(effects.eyeShadowColors != null ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(makeupFrag);
    }
}
