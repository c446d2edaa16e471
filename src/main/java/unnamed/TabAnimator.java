package unnamed;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/** Slides the panels of the tabs. */
public class TabAnimator {

    private static TabAnimator instance;

    public static synchronized TabAnimator getInstance() {
        if (instance == null) {
            instance = new TabAnimator();
        }
        return instance;
    }

    /** Slides the panel out to the left and hides it; then tells the listener, if there is one. */
    public void slideOut(View view, Animator.AnimatorListener listener) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideOutLeft).duration(300L)
                .withListener(new SlideInListener(this, view));
        if (listener != null) {
            composer.withListener(listener);
        }
        composer.playOn(view);
    }
}
