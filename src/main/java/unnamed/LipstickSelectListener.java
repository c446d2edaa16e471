package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Sets the lipstick colour of the chosen option, shows its bar only while a colour is set, and reloads the image. */
public class LipstickSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public LipstickSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(this.makeupFrag);
        effects.lipstickColor = ColorPalette.lipstickOptions()[position].color;
        this.makeupFrag.sbLipstick.setVisibility(effects.lipstickColor != 0 ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(this.makeupFrag);
    }
}
