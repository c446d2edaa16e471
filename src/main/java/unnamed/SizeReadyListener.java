/*
 * One-shot layout callback that lets a thread waiting on the semaphore go on once the GPUImageView
 * has been laid out.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.cloudream.ishow.gpuimage.GPUImageView;

import java.util.concurrent.Semaphore;

public class SizeReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final GPUImageView view;
    private final Semaphore semaphore;

    public SizeReadyListener(GPUImageView view, Semaphore semaphore) {
        this.view = view;
        this.semaphore = semaphore;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes don't release extra permits.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        semaphore.release();
    }
}
