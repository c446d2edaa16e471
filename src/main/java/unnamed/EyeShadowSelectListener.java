package unnamed;

import android.view.View;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Sets the eye shadow colours and template of the chosen option, shows its bar only while a colour is set, and reloads the image. */
public class EyeShadowSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public EyeShadowSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(this.makeupFrag);
        ColorPalette.Option option = ColorPalette.eyeShadowOptions()[position];
        effects.eyeShadowColors = option.colors;
        effects.eyeShadowTemplate = option.template;
        this.makeupFrag.sbEyeShadow.setVisibility(effects.eyeShadowColors != null ? View.VISIBLE : View.GONE);
        MakeupFrag.loadImage(this.makeupFrag);
    }
}
