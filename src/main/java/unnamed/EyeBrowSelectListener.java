package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Sets the brow colour of the chosen option, shows its bar only while a colour is set, and reloads the image. */
public class EyeBrowSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public EyeBrowSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(this.makeupFrag);
        effects.eyeBrowColor = ColorPalette.eyeBrowOptions()[position].color;
        this.makeupFrag.sbEyeBrow.setVisibility(effects.eyeBrowColor != 0 ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(this.makeupFrag);
    }
}
