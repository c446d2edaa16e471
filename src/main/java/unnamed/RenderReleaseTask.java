package unnamed;

import com.cloudream.ishow.gpuimage.GPUImageView;

import java.util.concurrent.Semaphore;

/** Run on the GL thread after a render: releases the capture. */
public class RenderReleaseTask implements Runnable {

    private final Semaphore semaphore;

    public RenderReleaseTask(GPUImageView view, Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        this.semaphore.release();
    }
}
