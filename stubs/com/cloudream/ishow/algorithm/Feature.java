package com.cloudream.ishow.algorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Stand-in for a face landmark detector, a native library that no registry serves. The face is the box
 * of skin-coloured pixels; the landmarks are placed in it as on a face seen from the front, in this
 * order, the contract with MakeupEffects ("left" is the picture's): 0 top left, 1 bottom right of the
 * box; 2, 3 inner and outer end of the left brow; 4, 5 of the right brow; 6, 7 inner and outer corner of
 * the left eye, 8 its iris; 9, 10, 11 the same of the right eye; 12, 13 left and right cheek; 14, 15 left
 * and right mouth corner; 16 top of the upper lip, 17 bottom of the lower lip. Under 2% skin, no face.
 */
public class Feature {

    private static final float[] LANDMARKS = {0, 0, 1, 1, .40f, .33f, .18f, .31f, .60f, .33f, .82f, .31f,
            .42f, .43f, .20f, .43f, .31f, .43f, .58f, .43f, .80f, .43f, .69f, .43f, .27f, .62f, .73f, .62f,
            .36f, .78f, .64f, .78f, .50f, .74f, .50f, .82f};

    public static PointF[] detectFace(Context context, Bitmap bitmap, String path) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] rows = new int[height];
        int[] columns = new int[width];
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = bitmap.getPixel(x, y);
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                // The RGB rule for skin of Kovac, Peer and Solina.
                if (r > 95 && g > 40 && b > 20 && r - Math.min(g, b) > 15 && r - g > 15 && r > b) {
                    rows[y]++;
                    columns[x]++;
                    count++;
                }
            }
        }
        if (count < width * height / 50) {
            return new PointF[0];
        }
        int[] box = {first(columns, 1), first(rows, 1), first(columns, -1), first(rows, -1)};
        PointF[] points = new PointF[LANDMARKS.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(box[0] + LANDMARKS[2 * i] * (box[2] - box[0]),
                    box[1] + LANDMARKS[2 * i + 1] * (box[3] - box[1]));
        }
        return points;
    }

    /** The first index from the start (step 1) or the end (-1) with at least a quarter of the most. */
    private static int first(int[] counts, int step) {
        int max = 0;
        for (int c : counts) {
            max = Math.max(max, c);
        }
        int i = step > 0 ? 0 : counts.length - 1;
        while (counts[i] * 4 < max) {
            i += step;
        }
        return i;
    }
}
