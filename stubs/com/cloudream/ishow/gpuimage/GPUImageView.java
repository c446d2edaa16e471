package com.cloudream.ishow.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GPU image view of an image library that no registry serves. It shows its image
 * through its filter, worked out on the CPU. There is no GL thread: a render runs on the thread that
 * asks for it, and then runs the tasks queued with gpuImage.runOnGLThread. While forceSize is set, the
 * view measures to exactly that size, as a capture at full size needs.
 */
public class GPUImageView extends FrameLayout {

    public Point forceSize;
    public final GPUImage gpuImage = new GPUImage();
    public final RenderView surfaceView;
    private GPUImageFilter filter;
    private Bitmap image;
    private Bitmap frame;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceView = new RenderView(context);
        addView(this.surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        this.surfaceView.requestRender();
    }

    public void setImage(Bitmap image) {
        this.image = image;
        this.surfaceView.requestRender();
    }

    /** Like glReadPixels: the last rendered frame at width x height, upright, in Bitmap's buffer order. */
    public synchronized void readPixels(int width, int height, IntBuffer out) {
        Bitmap.createScaledBitmap(this.frame, width, height, true).copyPixelsToBuffer(out);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Point size = this.forceSize;
        if (size != null) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size.x, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size.y, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class GPUImage {

        private final List<Runnable> tasks = new ArrayList<>();

        public synchronized void runOnGLThread(Runnable task) {
            this.tasks.add(task);
        }

        private synchronized List<Runnable> takeTasks() {
            List<Runnable> taken = new ArrayList<>(this.tasks);
            this.tasks.clear();
            return taken;
        }
    }

    public class RenderView extends ImageView {

        RenderView(Context context) {
            super(context);
        }

        /** Renders the image through the filter, shows it, then runs the queued tasks. */
        public void requestRender() {
            final Bitmap rendered;
            synchronized (GPUImageView.this) {
                if (image != null) {
                    frame = filter == null ? image : filter.apply(image);
                }
                rendered = frame;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(rendered);
                }
            });
            for (Runnable task : gpuImage.takeTasks()) {
                task.run();
            }
        }
    }
}
