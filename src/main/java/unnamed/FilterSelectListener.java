/*
 * Records the picked filter id in MakeupEffects and sets the matching filter straight on
 * ivInstafilter.
 */
package unnamed;

import valnofen.xx.face.make.up.adapter.ColorAdapter;
import valnofen.xx.face.make.up.ui.MakeupFrag;

public class FilterSelectListener implements ColorAdapter.Listener {

    private final MakeupFrag makeupFrag;

    public FilterSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onSelected(int position) {
        MakeupEffects effects = MakeupFrag.getEffects(makeupFrag);
        effects.filter = FilterIds.filters[position];
        // No loadImage call: the makeup pixels stay as they are and only the view's filter
        // changes.
        makeupFrag.ivInstafilter.setFilter(effects.getFilter());
    }
}
