package unnamed;

import android.support.design.widget.TabLayout;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Opens and colours the selected tab; uncolours the one left. */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    private final MakeupFrag makeupFrag;

    public TabSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MakeupFrag.chooseTab(this.makeupFrag, tab.getPosition() + 1);
        MakeupFrag.setTabColorAt(this.makeupFrag, true, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MakeupFrag.setTabColorAt(this.makeupFrag, false, tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
