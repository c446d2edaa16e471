package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Sets the blush colour of the chosen option, shows its bar only while a colour is set, and reloads the image. */
public class BlushSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public BlushSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(this.makeupFrag);
        effects.blushColor = ColorPalette.blushOptions()[position].color;
        this.makeupFrag.sbBlush.setVisibility(effects.blushColor != 0 ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(this.makeupFrag);
    }
}
