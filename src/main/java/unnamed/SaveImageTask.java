/*
 * Saves the current result off the UI thread: shows the spinner, calls MakeupFrag.captureFrom with
 * the preview flag, then hides the spinner and toasts the returned path.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import valnofen.xx.face.make.up.ui.MakeupFrag;

public class SaveImageTask extends AsyncTask<Void, Void, String> {

    private final MakeupFrag makeupFrag;
    private final boolean preview;

    public SaveImageTask(MakeupFrag makeupFrag, boolean preview) {
        this.makeupFrag = makeupFrag;
        this.preview = preview;
    }

    @Override
    protected void onPreExecute() {
        makeupFrag.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(Void... voids) {
        return MakeupFrag.captureFrom(makeupFrag, preview);
    }

    @Override
    protected void onPostExecute(String path) {
        makeupFrag.progressBar.setVisibility(View.GONE);
        // A null path shows no message; the spinner is hidden either way.
        if (path != null) {
            Toast.makeText(makeupFrag.getActivity(), path, Toast.LENGTH_LONG).show();
        }
    }
}
