package valnofen.xx.face.make.up.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import valnofen.xx.face.make.up.R;

public class TabTest extends ScreenTest {

    @Test
    public void eachTabShowsItsPanelAndHighlightedIconAndHidesTheOneBefore() {
        start(FACE);
        View[] panels = {frag.sbSmooth, frag.rvFilters, frag.rvLipstick, frag.rvBlush, frag.rvIris,
                frag.rvEyeBrow, frag.rvEyeLash, frag.rvEyeShadow};
        int[] highlighted = {R.mipmap.shining1, R.mipmap.filter1, R.mipmap.lipstick2, R.mipmap.foundation1,
                R.mipmap.lens1, R.mipmap.eyebrow1, R.mipmap.mascara1, R.mipmap.eye_shadow1};
        for (int tab = 1; tab <= 8; tab++) {
            int position = tab % 8;
            ((View) frag.tabLayout.getTabAt(position).getCustomView().getParent()).performClick();
            settle();
            for (int other = 0; other < 8; other++) {
                ImageView icon = (ImageView) frag.tabLayout.getTabAt(other).getCustomView();
                ImageView mark = (ImageView) ((ViewGroup) icon.getParent()).getChildAt(0);
                int color = activity.getColor(other == position ? R.color.tabseletedcolor : R.color.tabcolor);
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), mark.getColorFilter());
                assertEquals(other == position ? View.VISIBLE : View.GONE, panels[other].getVisibility());
            }
            ImageView icon = (ImageView) frag.tabLayout.getTabAt(position).getCustomView();
            assertEquals(highlighted[position], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
