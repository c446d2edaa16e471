/*
 * Reuses the test setup as a launcher. The inherited @Before opens the example face, then launch
 * reopens the screen on the photo named by the photo system property and draws the window's root
 * view into a bitmap of the same size.
 */
package valnofen.xx.face.make.up.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app on the photo -Dphoto and writes a PNG of the screen (README). Not a test. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends MakeupFragTest {

    @Test
    public void launch() throws Exception {
        start(System.getProperty("photo"));
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A finishing activity means the screen closed on its own, as it does when no face is
        // found.
        System.out.println((activity.isFinishing() ? "The screen was left. " : "") + "Screen: " + file);
    }
}
