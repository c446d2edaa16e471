package com.cloudream.ishow.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for a filter of a GPU image library that no registry serves: a 4x5 colour matrix, laid out as
 * in android.graphics.ColorMatrix, applied on the CPU.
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
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int color = 0xFF000000;
            for (int row = 0; row < 3; row++) {
                float c = matrix[row * 5] * ((p >> 16) & 0xFF) + matrix[row * 5 + 1] * ((p >> 8) & 0xFF)
                        + matrix[row * 5 + 2] * (p & 0xFF) + matrix[row * 5 + 4];
                color |= Math.max(0, Math.min(255, Math.round(c))) << (16 - 8 * row);
            }
            pixels[i] = color;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
