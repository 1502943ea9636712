// Stands in for the native page recognizer (a JNI library in a device build). What it "sees" in a
// frame is what a test or the start code sets through the public static setters below; the frame
// bytes themselves are only read to cut the per-character images.
package com.fliu.capturedemo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ImageNative {
    /** Characters per row and rows per page of the template grid. */
    private static final int GRID_COLUMNS = 4;
    private static final int GRID_ROWS = 4;

    private static String barcode;
    private static int[] corners;
    private static int[] barcodePoint;
    private static final Set<Integer> failedCodes = new HashSet<Integer>();

    /**
     * The barcode text the next frames carry (10 digits, read by the app as a base-32 number whose
     * decimal digits are the font id, the 3-digit page and one spare digit), or null for frames
     * without a page in them.
     */
    public static synchronized void setBarcode(String text) {
        barcode = text;
    }

    /**
     * The three page corners found in a frame as x,y pairs (6 values), in rotated-frame pixels.
     */
    public static synchronized void setCorners(int[] points) {
        corners = points == null ? null : points.clone();
    }

    /** Where the barcode lies in the frame (x, y). */
    public static synchronized void setBarcodePoint(int x, int y) {
        barcodePoint = new int[]{x, y};
    }

    /** Character codes that imageProcess reports as not extracted. */
    public static synchronized void setFailedCodes(int... codes) {
        failedCodes.clear();
        if (codes != null) {
            for (int code : codes) {
                failedCodes.add(code);
            }
        }
    }

    /** Forgets everything set, so frames show no page. */
    public static synchronized void reset() {
        barcode = null;
        corners = null;
        barcodePoint = null;
        failedCodes.clear();
    }

    /**
     * Looks for a template page in an NV21 frame of width x height. Fills the three corner points
     * into points[0..5], the barcode point into barPoint and the barcode text (ASCII, zero padded)
     * into barText. Returns false, leaving the outputs untouched, when no page is set.
     */
    public static synchronized boolean isDataEligible(byte[] data, int width, int height, int[] points, int[] barPoint, byte[] barText) {
        if (barcode == null) {
            return false;
        }
        if (corners != null) {
            System.arraycopy(corners, 0, points, 0, Math.min(Math.min(corners.length, 6), points.length));
        }
        if (barcodePoint != null) {
            barPoint[0] = barcodePoint[0];
            barPoint[1] = barcodePoint[1];
        }
        byte[] text = barcode.getBytes(Charset.forName("US-ASCII"));
        for (int i = 0; i < barText.length; i++) {
            barText[i] = i < text.length ? text[i] : 0;
        }
        return true;
    }

    /**
     * Cuts the page spanned by the corner points into a 4 x 4 grid, row by row, and writes the
     * cell of each slot i with codes[i] != -1 as outDir + codes[i] + ".png" (grey, from the luma
     * plane). A code set through setFailedCodes is not written and is reported in failed[i];
     * every other slot of failed is -1. Returns 0, or -1 when the frame or the directory can't be
     * used.
     */
    public static synchronized int imageProcess(byte[] data, int width, int height, int[] codes, int[] failed, String outDir, int[] points) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return -1;
        }
        File dir = new File(outDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;
        if (points != null && points.length >= 6 && points[0] >= 0 && points[2] >= 0 && points[4] >= 0) {
            left = Math.min(points[0], Math.min(points[2], points[4]));
            right = Math.max(points[0], Math.max(points[2], points[4]));
            top = Math.min(points[1], Math.min(points[3], points[5]));
            bottom = Math.max(points[1], Math.max(points[3], points[5]));
            left = Math.max(0, left);
            top = Math.max(0, top);
            right = Math.min(width, right);
            bottom = Math.min(height, bottom);
            if (right - left < GRID_COLUMNS || bottom - top < GRID_ROWS) {
                left = 0;
                top = 0;
                right = width;
                bottom = height;
            }
        }
        int cellWidth = (right - left) / GRID_COLUMNS;
        int cellHeight = (bottom - top) / GRID_ROWS;
        try {
            for (int i = 0; i < codes.length; i++) {
                if (i < failed.length) {
                    failed[i] = -1;
                }
                if (codes[i] == -1) {
                    continue;
                }
                if (failedCodes.contains(codes[i])) {
                    if (i < failed.length) {
                        failed[i] = codes[i];
                    }
                    continue;
                }
                int slot = i % (GRID_COLUMNS * GRID_ROWS);
                int x0 = left + (slot % GRID_COLUMNS) * cellWidth;
                int y0 = top + (slot / GRID_COLUMNS) * cellHeight;
                byte[] grey = new byte[cellWidth * cellHeight];
                for (int y = 0; y < cellHeight; y++) {
                    System.arraycopy(data, (y0 + y) * width + x0, grey, y * cellWidth, cellWidth);
                }
                writeGreyPng(new File(dir, codes[i] + ".png"), cellWidth, cellHeight, grey);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    private static void writeGreyPng(File file, int width, int height, byte[] grey) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            raw.write(grey, y * width, width);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            packed.write(buf, 0, n);
        }
        deflater.end();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(8);
        header.write(0);
        header.write(0);
        header.write(0);
        header.write(0);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            writeChunk(out, "IHDR", header.toByteArray());
            writeChunk(out, "IDAT", packed.toByteArray());
            writeChunk(out, "IEND", new byte[0]);
        } finally {
            out.close();
        }
    }

    private static void writeChunk(FileOutputStream out, String type, byte[] body) throws IOException {
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        writeInt(chunk, body.length);
        byte[] typeBytes = type.getBytes(Charset.forName("US-ASCII"));
        chunk.write(typeBytes);
        chunk.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(chunk, (int) crc.getValue());
        out.write(chunk.toByteArray());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write((value >>> 24) & 0xff);
        out.write((value >>> 16) & 0xff);
        out.write((value >>> 8) & 0xff);
        out.write(value & 0xff);
    }
}
