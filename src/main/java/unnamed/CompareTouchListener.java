/*
 * While a finger is down on the view, shows the unedited source bitmap in ivImage in place of the
 * filtered result, and swaps back on release or cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import valnofen.xx.face.make.up.ui.MakeupFrag;

public class CompareTouchListener implements View.OnTouchListener {

    private final MakeupFrag makeupFrag;

    public CompareTouchListener(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            makeupFrag.ivImage.setImageBitmap(MakeupFrag.getSourceBitmap(makeupFrag));
            makeupFrag.ivImage.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not jump
            // during the comparison.
            makeupFrag.ivInstafilter.setVisibility(View.INVISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            makeupFrag.ivImage.setVisibility(View.INVISIBLE);
            makeupFrag.ivInstafilter.setVisibility(View.VISIBLE);
        }
        // Consuming every event, ACTION_DOWN included, keeps the later UP or CANCEL coming to this
        // listener, so the filtered view is always restored.
        return true;
    }
}
