// Stand-in for Zomato's photofilters library (com.zomato:androidphotofilters, not served), written
// for this project: a pack of colour-matrix filters computed in plain Java, pixel by pixel, so they
// need no native code and give the same result on a device and under Robolectric.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import com.zomato.photofilters.imageprocessors.Filter;
import java.util.ArrayList;
import java.util.List;

public final class FilterPack {

    private FilterPack() {
    }

    /** Grey, Sepia, Warm, Cool and High Contrast, in that order. */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);
        filters.add(matrixFilter("Grey", grey));

        filters.add(matrixFilter("Sepia", new ColorMatrix(new float[] {
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0})));

        filters.add(matrixFilter("Warm", new ColorMatrix(new float[] {
                1.10f, 0, 0, 0, 12,
                0, 1.02f, 0, 0, 4,
                0, 0, 0.88f, 0, -8,
                0, 0, 0, 1, 0})));
        filters.add(matrixFilter("Cool", new ColorMatrix(new float[] {
                0.90f, 0, 0, 0, -8,
                0, 1.00f, 0, 0, 2,
                0, 0, 1.12f, 0, 12,
                0, 0, 0, 1, 0})));

        float c = 1.5f, t = (1f - c) * 128f;
        filters.add(matrixFilter("High Contrast", new ColorMatrix(new float[] {
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0})));
        return filters;
    }

    private static Filter matrixFilter(String name, ColorMatrix matrix) {
        final float[] m = matrix.getArray().clone();
        return new Filter(name) {
            @Override
            public Bitmap processFilter(Bitmap in) {
                return applyMatrix(in, m);
            }
        };
    }

    /** A new ARGB_8888 bitmap with the 4x5 matrix applied to every pixel (row by row). */
    static Bitmap applyMatrix(Bitmap in, float[] m) {
        int w = in.getWidth(), h = in.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setDensity(in.getDensity());
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            in.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int p = row[x];
                float a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
                int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
                int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
                int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
                row[x] = (na << 24) | (nr << 16) | (ng << 8) | nb;
            }
            out.setPixels(row, 0, w, 0, y, w, 1);
        }
        return out;
    }

    private static int clamp(float v) {
        return v <= 0f ? 0 : v >= 255f ? 255 : (int) (v + 0.5f);
    }
}
