package com.cloudream.ishow.algorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Stand-in for the face landmark detector, a native library that no registry serves. It finds the face
 * as the box of skin-coloured pixels and places the landmarks in that box by the proportions of a face
 * seen from the front. The order of the points is the contract with MakeupEffects ("left" is the left
 * of the picture):
 * 0 top left and 1 bottom right of the face box;
 * 2, 3 inner and outer end of the left brow; 4, 5 inner and outer end of the right brow;
 * 6, 7 inner and outer corner of the left eye, 8 its iris; 9, 10 the same of the right eye, 11 its iris;
 * 12, 13 left and right cheek; 14, 15 left and right mouth corner; 16 top of the upper lip, 17 bottom
 * of the lower lip. With too few skin pixels there is no face, and no points.
 */
public class Feature {

    private static final float[] LANDMARKS = {
            0, 0, 1, 1,
            0.40f, 0.33f, 0.18f, 0.31f, 0.60f, 0.33f, 0.82f, 0.31f,
            0.42f, 0.43f, 0.20f, 0.43f, 0.31f, 0.43f, 0.58f, 0.43f, 0.80f, 0.43f, 0.69f, 0.43f,
            0.27f, 0.62f, 0.73f, 0.62f,
            0.36f, 0.78f, 0.64f, 0.78f, 0.50f, 0.74f, 0.50f, 0.82f};

    public static PointF[] detectFace(Context context, Bitmap bitmap, String path) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rows = new int[height];
        int[] columns = new int[width];
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (isSkin(pixels[y * width + x])) {
                    rows[y]++;
                    columns[x]++;
                    count++;
                }
            }
        }
        if (count < width * height / 50) {
            return new PointF[0];
        }
        int[] across = span(columns);
        int[] down = span(rows);
        PointF[] points = new PointF[LANDMARKS.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(across[0] + LANDMARKS[2 * i] * (across[1] - across[0]),
                    down[0] + LANDMARKS[2 * i + 1] * (down[1] - down[0]));
        }
        return points;
    }

    /** The first and last index whose count is at least a quarter of the largest. */
    private static int[] span(int[] counts) {
        int max = 0;
        for (int c : counts) {
            max = Math.max(max, c);
        }
        int first = 0;
        int last = counts.length - 1;
        while (counts[first] * 4 < max) {
            first++;
        }
        while (counts[last] * 4 < max) {
            last--;
        }
        return new int[]{first, last};
    }

    /** The RGB rule for skin of Kovac, Peer and Solina. */
    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return r > 95 && g > 40 && b > 20 && r - Math.min(g, b) > 15 && r - g > 15 && r > b;
    }
}
