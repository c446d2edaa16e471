package unnamed;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Makes the chosen filter the one of the effects, and so of the shown image. */
public class FilterSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public FilterSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(this.makeupFrag);
        effects.filter = FilterIds.filters[position];
        this.makeupFrag.ivInstafilter.setFilter(effects.getFilter());
    }
}
