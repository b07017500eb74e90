/*
 * Draws a view into a bitmap at one eighth of its width and height, then box-blurs that small
 * bitmap. Each pixel becomes the per-channel average, alpha included, of its neighbours within two
 * pixels.
 */
package dev.briralin.ykit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A blurred snapshot of a view.
 */
public class YuiBlur {
    private static final int SCALE = 8;
    private static final int RADIUS = 2;

    /**
     * @return the blurred snapshot, or null while the view has no size yet
     */
    public static Bitmap blur(View view) {
        // A 100×60 view gives a 12×7 bitmap, because integer division drops the remainder.
        int w = view.getWidth() / SCALE, h = view.getHeight() / SCALE;
        if (w < 1 || h < 1) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        int[] src = new int[w * h], dst = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int px = x + dx, py = y + dy;
                        // Edge pixels average only the neighbours inside the bitmap; a corner
                        // pixel uses 3×3 = 9 of the 25 samples, so n is never zero.
                        if (px < 0 || py < 0 || px >= w || py >= h) continue;
                        int c = src[py * w + px];
                        // The unsigned shift c >>> 24 keeps alpha in 0..255; a signed shift would
                        // make alpha above 127 negative.
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                    }
                }
                dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(dst, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
