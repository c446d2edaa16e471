/*
 * Renders the photo: onPreExecute shows the spinner on the UI thread, doInBackground runs
 * MakeupEffects.apply off it, and onPostExecute hands the bitmap to ivInstafilter and hides the
 * spinner.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Makes the image with the makeup at the strengths of the bars, and shows it through the filter. */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

    private final MakeupFrag makeupFrag;

    public LoadImageTask(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
    }

    @Override
    protected void onPreExecute() {
        makeupFrag.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        MakeupFrag f = makeupFrag;
        // Passes the value a() of each bar in apply's order: lipstick, blush, eyebrow, eyelash,
        // eye shadow.
        return MakeupFrag.getEffects(f).apply(f.sbLipstick.a(), f.sbBlush.a(), f.sbEyeBrow.a(), f.sbEyeLash.a(),
                f.sbEyeShadow.a());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        makeupFrag.ivInstafilter.setImage(bitmap);
        makeupFrag.progressBar.setVisibility(View.GONE);
    }
}
