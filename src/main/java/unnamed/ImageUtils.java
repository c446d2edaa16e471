package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for loading, scaling and saving edited photos and making a saved file known to
 * the media scanner; the static methods need no instance, and the singleton serves
 * decodeSampledBitmap.
 */
public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /** Decodes the file sampled down by powers of two while it stays at least width x height. */
    public Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while one more halving still meets both bounds. Example: 4000x3000 with 1000x750
        // gives 2, then 4 (exactly 1000x750), and stops before 8, so the result is 1000x750.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // Must be reset, or the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves a PNG file in dir: its path, or null when it can't be written. */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        // Named by the current millisecond; two saves in the same millisecond get one name and the
        // later overwrites the earlier.
        File file = new File(dir, "makeup_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream on both paths; a file that can't be opened lands in
        // the catch and yields null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getOutputDirectory(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static void addToGallery(Context context, String path) {
        // With null MIME types and callback the scan runs on its own, and the caller is not told
        // when it ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
