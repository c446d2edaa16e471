package com.cloudream.ishow.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.nio.IntBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for a GPU image view that no registry serves: it shows its image through its filter on the
 * CPU, and is its own gpuImage and surfaceView. A render runs on the thread that asks for it, then the
 * tasks queued for the GL thread. While forceSize is set, the view measures to that size.
 */
public class GPUImageView extends ImageView {

    public Point forceSize;
    public final GPUImageView gpuImage = this;
    public final GPUImageView surfaceView = this;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private GPUImageFilter filter;
    private Bitmap image;
    private Bitmap frame;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void setImage(Bitmap image) {
        this.image = image;
        requestRender();
    }

    public void runOnGLThread(Runnable task) {
        tasks.add(task);
    }

    public void requestRender() {
        final Bitmap rendered;
        synchronized (this) {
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
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** As glReadPixels: the last frame at width x height, upright, in the order of Bitmap's buffers. */
    public synchronized void readPixels(int width, int height, IntBuffer out) {
        Bitmap.createScaledBitmap(frame, width, height, true).copyPixelsToBuffer(out);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Point size = forceSize;
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(size.x, size.y);
        }
    }
}
