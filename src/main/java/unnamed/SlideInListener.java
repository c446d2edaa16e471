package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a slide of a tab panel of the TabAnimator: a panel slid out is hidden (the view given); a
 * panel slid in (null) stays as it is.
 */
public class SlideInListener extends AnimatorListenerAdapter {

    private final View hidden;

    public SlideInListener(TabAnimator animator, View hidden) {
        this.hidden = hidden;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.hidden != null) {
            this.hidden.setVisibility(View.GONE);
        }
    }
}
