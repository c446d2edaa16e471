/*
 * Runnable that asks the GPUImageView for a fresh layout pass each time it runs.
 */
package unnamed;

import com.cloudream.ishow.gpuimage.GPUImageView;

public class ViewResetTask implements Runnable {

    private final GPUImageView view;

    public ViewResetTask(GPUImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
