/*
 * Runnable that only releases one permit of its semaphore, letting a thread blocked in acquire go
 * on once this has run.
 */
package unnamed;

import com.cloudream.ishow.gpuimage.GPUImageView;

import java.util.concurrent.Semaphore;

public class RenderReleaseTask implements Runnable {

    private final Semaphore semaphore;

    public RenderReleaseTask(GPUImageView view, Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        semaphore.release();
    }
}
