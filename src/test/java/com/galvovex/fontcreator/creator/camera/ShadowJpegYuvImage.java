/*
 * Replaces YuvImage.compressToJpeg in tests with a real encode. The requested rectangle of the
 * NV21 data is converted to ARGB pixels, then compressed through Bitmap as JPEG at the given
 * quality, and the Bitmap's result is returned.
 */
package com.galvovex.fontcreator.creator.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Under native graphics Robolectric's YuvImage.compressToJpeg writes nothing; this one encodes the
 * NV21 frame to a real JPEG (through a Bitmap), as a device does.
 */
@Implements(YuvImage.class)
public class ShadowJpegYuvImage {

    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        byte[] yuv = real.getYuvData();
        int width = real.getWidth();
        int height = real.getHeight();
        int w = rectangle.width();
        int h = rectangle.height();
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int px = rectangle.left + x;
                int py = rectangle.top + y;
                // Luma is one byte per pixel, row-major over the full image width; & 0xff reads
                // the byte unsigned.
                int luma = yuv[py * width + px] & 0xff;
                // The chroma plane starts after width * height luma bytes. Each of its rows serves
                // two image rows, and each byte pair serves two columns, so px & ~1 rounds down to
                // the pair. Example: pixel (5, 3) of a 640-wide image reads chroma at 640 * height
                // + 1 * 640 + 4.
                int uv = width * height + (py / 2) * width + (px & ~1);
                // NV21 stores V before U in each pair.
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                // Standard full-range BT.601 coefficients for turning YUV into RGB.
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Rounds, then limits each channel to 0..255, so no value spills into a neighbouring channel's
     * bits when packed.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
