/*
 * Static helpers for bitmaps. They write bitmaps to files and make any missing folder, fetch and
 * decode a picture from a url, turn a bitmap into JPEG bytes, decode a file at a reduced sample
 * size, and scale bitmaps and resources. They also copy a picture from the image loader's disc
 * cache into the app's pictures folder using CacheUtil.copyFile.
 */
package com.galvovex.fontcreator.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap loading, scaling and saving.
 */
public class BitmapUtil {

    /**
     * Writes bitmap to path, as PNG when the path ends in ".png", else as JPEG at quality. The
     * folder is made if missing.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) throws IOException {
        // The suffix check ignores case, so "a.PNG" is written as PNG. Any other ending, such as
        // ".webp", is written as JPEG. PNG ignores the quality value.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        writeBitmap(bitmap, path, format, quality);
    }

    private static void writeBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so nothing is made for it.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Downloads and decodes the picture at url; null when that fails.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 15 seconds to connect and 30 seconds between reads.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            // Data that can't be decoded also gives null, because decodeStream returns null
            // instead of throwing.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Logger.logError("BitmapUtil", "loadBitmap " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The bitmap as JPEG bytes at full quality.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas don't survive these bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static byte[] toBytes(Bitmap bitmap) { return bitmapToBytes(bitmap); }

    /**
     * Decodes the file at path, sampled down by a power of two while it stays at least reqW by
     * reqH.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved size still meets both minimums. For example, a
        // 4000x3000 file with reqW 1000 and reqH 700 goes 1 to 2 (2000x1500) to 4 (1000x750). It
        // stops before 8 because 500 is under 1000, so it decodes at 1000x750.
        while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The drawable resource resId as a w by h bitmap.
     */
    public static Bitmap decodeScaledResource(int resId, int w, int h) {
        Bitmap source = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), resId);
        return scaleBitmap(source, w, h);
    }

    /**
     * bitmap scaled to w by h.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // Filtering is on for a smoother result. The aspect ratio is not kept when w and h differ
        // from the source's proportions.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Writes a size by size PNG copy of the picture src to dstPath; PNG keeps its transparency.
     */
    public static void compressFile(File src, String dstPath, int size) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(src.getAbsolutePath());
        // The output is always square, so a non-square source is stretched.
        Bitmap scaled = scaleBitmap(source, size, size);
        writeBitmap(scaled, dstPath, Bitmap.CompressFormat.PNG, 100);
        // createScaledBitmap can hand back the source itself when the size already matches.
        // Recycling only when they differ keeps the same bitmap from being recycled twice.
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
    }

    public static void scaleFile(File src, String dstPath, int size) throws IOException {
        compressFile(src, dstPath, size);
    }

    /**
     * Copies the picture at imageUrl, as the image loader has cached it, to the app's picture
     * folder under name, and tells the user where it went.
     */
    public static void saveImage(String imageUrl, String name) {
        // The picture must already be in the image loader's disc cache. Nothing is downloaded
        // here.
        File cached = ImageLoader.getInstance().getDiscCache().get(imageUrl);
        if (cached == null || !cached.exists()) {
            ToastUtil.showToast(MainApplication.getInstance(), "图片保存失败", ToastUtil.LENGTH_SHORT);
            return;
        }
        // The name always gets ".jpg", whatever format the cached bytes are in. An existing file
        // of that name is replaced.
        String path = AppPaths.ROOT_DIR + "pictures/" + name + ".jpg";
        try {
            CacheUtil.copyFile(cached.getAbsolutePath(), path, true);
            ToastUtil.showToast(MainApplication.getInstance(), "图片已保存到" + path, ToastUtil.LENGTH_SHORT);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(MainApplication.getInstance(), "图片保存失败", ToastUtil.LENGTH_SHORT);
        }
    }
}
