/*
 * Animation listener that sets a panel GONE once its slide ends, so the slid-out panel stops
 * taking space and touches.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends a slide of a tab panel: hides the panel given (one slid out); with null (slid in), nothing. */
public class SlideInListener extends AnimatorListenerAdapter {

    private final View hidden;

    public SlideInListener(TabAnimator animator, View hidden) {
        this.hidden = hidden;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (hidden != null) {
            hidden.setVisibility(View.GONE);
        }
    }
}
