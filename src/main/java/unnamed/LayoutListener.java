/*
 * Runs once after the first layout: ivImage and ivInstafilter both get the size
 * MakeupFrag.setImageSize returns, so the plain and filtered views cover exactly the same area.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Once fl_main is laid out, sizes the image views to the photo fitted into it with its aspect kept. */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MakeupFrag makeupFrag;
    private final View view;

    public LayoutListener(MakeupFrag makeupFrag, View view) {
        this.makeupFrag = makeupFrag;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first because changing the layout params below starts another layout pass, which
        // would otherwise call this again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Bitmap bitmap = MakeupFrag.getSourceBitmap(makeupFrag);
        // The fitted size goes through setImageSize, and its return value, not the fitted point
        // itself, sizes the views.
        Point size = MakeupFrag.setImageSize(makeupFrag, MakeupFrag.fitToAspect(
                new Point(bitmap.getWidth(), bitmap.getHeight()), new Point(view.getWidth(), view.getHeight())));
        for (View imageView : new View[]{makeupFrag.ivImage, makeupFrag.ivInstafilter}) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = size.x;
            params.height = size.y;
            imageView.setLayoutParams(params);
        }
    }
}
