/*
 * Passes tab bar events to MakeupFrag: a selection opens the tab and calls setTabColorAt with
 * true, an unselection calls it with false.
 */
package unnamed;

import android.support.design.widget.TabLayout;

import valnofen.xx.face.make.up.ui.MakeupFrag;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    private final MakeupFrag makeupFrag;

    public TabSelectListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions are 0-based and TabIds 1-based, hence the + 1.
        MakeupFrag.chooseTab(makeupFrag, tab.getPosition() + 1);
        MakeupFrag.setTabColorAt(makeupFrag, true, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MakeupFrag.setTabColorAt(makeupFrag, false, tab.getPosition());
    }

    /**
     * Reselecting leaves the open tab as it is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
