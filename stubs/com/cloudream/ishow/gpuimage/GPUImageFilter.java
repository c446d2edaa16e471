package com.cloudream.ishow.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for a filter of a GPU image library that no registry serves: a 4x5 colour matrix, laid out
 * as android.graphics.ColorMatrix lays it out, applied to every pixel on the CPU.
 */
public class GPUImageFilter {

    private final float[] matrix;

    public GPUImageFilter(float[] matrix) {
        this.matrix = matrix;
    }

    public Bitmap apply(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = this.matrix;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = (p >> 16) & 0xFF;
            float g = (p >> 8) & 0xFF;
            float b = p & 0xFF;
            pixels[i] = 0xFF000000 | channel(m[0] * r + m[1] * g + m[2] * b + m[4]) << 16
                    | channel(m[5] * r + m[6] * g + m[7] * b + m[9]) << 8
                    | channel(m[10] * r + m[11] * g + m[12] * b + m[14]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
