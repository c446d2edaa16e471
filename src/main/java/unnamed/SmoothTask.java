/*
 * Runs MakeupEffects.smooth off the UI thread between showing and hiding the spinner, then calls
 * loadImage so the makeup is repainted over the new skin layer.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Smooths the skin at a level (0 is none), with auto beauty when it is on; then reloads the image. */
public class SmoothTask extends AsyncTask<Void, Void, Void> {

    private final MakeupFrag makeupFrag;
    private final float level;

    public SmoothTask(MakeupFrag makeupFrag, float level) {
        this.makeupFrag = makeupFrag;
        this.level = level;
    }

    @Override
    protected void onPreExecute() {
        makeupFrag.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        MakeupFrag.getEffects(makeupFrag).smooth(level);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        makeupFrag.progressBar.setVisibility(View.GONE);
        // Must follow smooth: apply reads the skin layer, so an earlier reload would show the old
        // smoothing.
        MakeupFrag.loadImage(makeupFrag);
    }
}
