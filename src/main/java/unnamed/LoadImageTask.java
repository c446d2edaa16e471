package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** Makes the image with the makeup at the strengths of the bars, and shows it through the filter. */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

    private final MakeupFrag makeupFrag;
    private final float lipstick;
    private final float blush;
    private final float eyeBrow;
    private final float eyeLash;
    private final float eyeShadow;

    public LoadImageTask(MakeupFrag makeupFrag) {
        this.makeupFrag = makeupFrag;
        this.lipstick = makeupFrag.sbLipstick.a();
        this.blush = makeupFrag.sbBlush.a();
        this.eyeBrow = makeupFrag.sbEyeBrow.a();
        this.eyeLash = makeupFrag.sbEyeLash.a();
        this.eyeShadow = makeupFrag.sbEyeShadow.a();
    }

    @Override
    protected void onPreExecute() {
        this.makeupFrag.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return MakeupFrag.getEffects(this.makeupFrag)
                .apply(this.lipstick, this.blush, this.eyeBrow, this.eyeLash, this.eyeShadow);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        this.makeupFrag.ivInstafilter.setImage(bitmap);
        this.makeupFrag.progressBar.setVisibility(View.GONE);
    }
}
