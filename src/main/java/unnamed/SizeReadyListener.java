package unnamed;

import android.view.ViewTreeObserver;

import com.cloudream.ishow.gpuimage.GPUImageView;

import java.util.concurrent.Semaphore;

/** Releases the capture once the view is laid out at its forced size, and listens no more. */
public class SizeReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final GPUImageView view;
    private final Semaphore semaphore;

    public SizeReadyListener(GPUImageView view, Semaphore semaphore) {
        this.view = view;
        this.semaphore = semaphore;
    }

    @Override
    public void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.semaphore.release();
    }
}
