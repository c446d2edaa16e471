/*
 * Hosts MakeupFrag in the content view, passing the SELECTED_IMAGES extra on as the fragment's
 * argument of the same name.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import valnofen.xx.face.make.up.ui.MakeupFrag;

/** The start: shows the editing screen on the image path (or drawable id) of the extra SELECTED_IMAGES. */
public class MakeupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // A missing extra arrives as null and is stored as null.
            bundle.putString("SELECTED_IMAGES", getIntent().getStringExtra("SELECTED_IMAGES"));
            MakeupFrag makeupFrag = new MakeupFrag();
            makeupFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, makeupFrag).commit();
        }
    }
}
