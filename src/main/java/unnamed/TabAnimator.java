/*
 * Shared helper that runs the 300 ms slide-out animation on tab panels.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class TabAnimator {

    private static final TabAnimator INSTANCE = new TabAnimator();

    public static TabAnimator getInstance() {
        return INSTANCE;
    }

    /** Slides the panel out to the left and hides it; then tells the listener, if there is one. */
    public void slideOut(View view, Animator.AnimatorListener listener) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideOutLeft).duration(300L)
                .withListener(new SlideInListener(this, view));
        // The caller's listener is optional and is added next to the hiding one.
        if (listener != null) {
            composer.withListener(listener);
        }
        composer.playOn(view);
    }
}
