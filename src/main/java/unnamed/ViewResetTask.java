package unnamed;

import com.cloudream.ishow.gpuimage.GPUImageView;

/** Lays the view out again: at its forced size while one is set, else at its normal size. */
public class ViewResetTask implements Runnable {

    private final GPUImageView view;

    public ViewResetTask(GPUImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.requestLayout();
    }
}
