/*
 * Copies a rendered frame from the GPUImageView into an int array and then signals a waiting
 * thread through the semaphore.
 */
package unnamed;

import com.cloudream.ishow.gpuimage.GPUImageView;

import java.nio.IntBuffer;
import java.util.concurrent.Semaphore;

/** Run on the GL thread: reads the rendered frame, width x height, into out, then releases. */
public class PixelReadTask implements Runnable {

    private final GPUImageView view;
    private final int pixelCount;
    private final int width;
    private final int height;
    private final int[] out;
    private final Semaphore semaphore;

    public PixelReadTask(GPUImageView view, int pixelCount, int width, int height, int[] out, Semaphore semaphore) {
        this.view = view;
        this.pixelCount = pixelCount;
        this.width = width;
        this.height = height;
        this.out = out;
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        // The buffer wraps out from index 0 for pixelCount entries, so out must hold at least that
        // many.
        view.readPixels(width, height, IntBuffer.wrap(out, 0, pixelCount));
        // Released only after the read, so a thread that acquires the permit finds out already
        // filled.
        semaphore.release();
    }
}
