// Stands in for the native page recognizer (a JNI library in a device build). It reads a camera
// frame's luma plane for a template page as the server prints it: three solid corner marks, the
// page's code in a QR code (decoded by ZXing) and the 4 x 4 cells the characters are written in.
// It does no perspective correction: the three marks fix an affine map of the page.
package com.fliu.capturedemo;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ImageNative {
    // The printed page, in mm: an area of PAGE_WIDTH x PAGE_HEIGHT with the corner marks centred
    // MARK_INSET in from its top-left, bottom-left and bottom-right corners, and 4 x 4 cells of
    // CELL from (GRID_LEFT, GRID_TOP). CELL_MARGIN of each cell's edge, where its box is printed,
    // is left out of the cut.
    private static final double PAGE_WIDTH = 126.5;
    private static final double PAGE_HEIGHT = 192;
    private static final double MARK_INSET = 8;
    private static final double GRID_LEFT = 7.25;
    private static final double GRID_TOP = 44;
    private static final double CELL = 28;
    private static final double CELL_MARGIN = 2;
    private static final int GRID_COLUMNS = 4;
    private static final int GRID_ROWS = 4;

    /**
     * Looks for a template page in an NV21 frame of width x height. Fills the centres of the three
     * corner marks found (top-left, bottom-left, bottom-right, as x,y pairs) into points[0..5], the
     * centre of the page's code into barPoint and the code's text (ASCII, zero padded) into
     * barText; what is not found is left untouched. Returns true when both were found.
     */
    public static synchronized boolean isDataEligible(byte[] data, int width, int height, int[] points, int[] barPoint, byte[] barText) {
        int[] marks = findMarks(data, width, height);
        if (marks != null) {
            System.arraycopy(marks, 0, points, 0, 6);
        }
        try {
            Result code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
            // the finder patterns come bottom-left, top-left, top-right: the centre lies between
            // the first and the third
            ResultPoint[] at = code.getResultPoints();
            barPoint[0] = Math.round((at[0].getX() + at[2].getX()) / 2);
            barPoint[1] = Math.round((at[0].getY() + at[2].getY()) / 2);
            byte[] text = code.getText().getBytes(Charset.forName("US-ASCII"));
            for (int i = 0; i < barText.length; i++) {
                barText[i] = i < text.length ? text[i] : 0;
            }
            return marks != null;
        } catch (ReaderException e) {
            return false;
        }
    }

    /**
     * Cuts the page fixed by the corner points (as isDataEligible gives them) into its 4 x 4
     * cells, row by row, and writes the cell of each slot i with codes[i] != -1 as outDir +
     * codes[i] + ".png" (grey, from the luma plane). A cell with no ink in it is not written and
     * is reported in failed[i]; every other slot of failed is -1. Returns 0, or -1 when the
     * frame, the points or the directory can't be used.
     */
    public static synchronized int imageProcess(byte[] data, int width, int height, int[] codes, int[] failed, String outDir, int[] points) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height
                || points == null || points.length < 6 || points[0] < 0 || points[2] < 0 || points[4] < 0) {
            return -1;
        }
        File dir = new File(outDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        int dark = threshold(data, width, height);
        // frame pixels per mm of the page, across (bottom-left to bottom-right mark) and down
        // (top-left to bottom-left mark)
        double acrossX = (points[4] - points[2]) / (PAGE_WIDTH - 2 * MARK_INSET);
        double acrossY = (points[5] - points[3]) / (PAGE_WIDTH - 2 * MARK_INSET);
        double downX = (points[2] - points[0]) / (PAGE_HEIGHT - 2 * MARK_INSET);
        double downY = (points[3] - points[1]) / (PAGE_HEIGHT - 2 * MARK_INSET);
        double inner = CELL - 2 * CELL_MARGIN;
        int size = Math.max(1, (int) Math.round(inner * Math.hypot(acrossX, acrossY)));
        try {
            for (int i = 0; i < codes.length; i++) {
                if (i < failed.length) {
                    failed[i] = -1;
                }
                if (codes[i] == -1) {
                    continue;
                }
                int slot = i % (GRID_COLUMNS * GRID_ROWS);
                double left = GRID_LEFT + (slot % GRID_COLUMNS) * CELL + CELL_MARGIN - MARK_INSET;
                double top = GRID_TOP + (slot / GRID_COLUMNS) * CELL + CELL_MARGIN - MARK_INSET;
                byte[] grey = new byte[size * size];
                int ink = 0;
                for (int y = 0; y < size; y++) {
                    double my = top + (y + 0.5) * inner / size;
                    for (int x = 0; x < size; x++) {
                        double mx = left + (x + 0.5) * inner / size;
                        int fx = Math.min(width - 1, Math.max(0, (int) (points[0] + mx * acrossX + my * downX)));
                        int fy = Math.min(height - 1, Math.max(0, (int) (points[1] + mx * acrossY + my * downY)));
                        grey[y * size + x] = data[fy * width + fx];
                        if ((data[fy * width + fx] & 0xff) < dark) {
                            ink++;
                        }
                    }
                }
                // less ink than one line of the cut: the cell was left blank
                if (ink < size) {
                    if (i < failed.length) {
                        failed[i] = codes[i];
                    }
                    continue;
                }
                writeGreyPng(new File(dir, codes[i] + ".png"), size, size, grey);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /** Luma below half the frame's mean is ink. */
    private static int threshold(byte[] data, int width, int height) {
        long sum = 0;
        for (int i = 0; i < width * height; i++) {
            sum += data[i] & 0xff;
        }
        return (int) (sum / (width * (long) height) / 2);
    }

    /**
     * Centres of the corner marks (top-left, bottom-left, bottom-right x,y), or null: the three
     * largest solid, square patches of ink, none under half the largest.
     */
    private static int[] findMarks(byte[] data, int width, int height) {
        int dark = threshold(data, width, height);
        boolean[] seen = new boolean[width * height];
        int[] stack = new int[width * height];
        List<int[]> found = new ArrayList<int[]>();
        for (int start = 0; start < width * height; start++) {
            if (seen[start] || (data[start] & 0xff) >= dark) {
                continue;
            }
            seen[start] = true;
            stack[0] = start;
            int top = 1;
            int count = 0;
            long sumX = 0;
            long sumY = 0;
            int minX = width;
            int maxX = 0;
            int minY = height;
            int maxY = 0;
            while (top > 0) {
                int p = stack[--top];
                int x = p % width;
                int y = p / width;
                count++;
                sumX += x;
                sumY += y;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, y > 0 ? p - width : -1, y < height - 1 ? p + width : -1};
                for (int q : next) {
                    if (q >= 0 && !seen[q] && (data[q] & 0xff) < dark) {
                        seen[q] = true;
                        stack[top++] = q;
                    }
                }
            }
            int w = maxX - minX + 1;
            int h = maxY - minY + 1;
            if (w >= 4 && w <= width / 6 && h * 4 >= w * 3 && w * 4 >= h * 3 && count * 5 >= w * h * 4) {
                found.add(new int[]{count, (int) (sumX / count), (int) (sumY / count)});
            }
        }
        if (found.size() < 3) {
            return null;
        }
        found.sort((a, b) -> b[0] - a[0]);
        if (found.get(2)[0] * 2 < found.get(0)[0]) {
            return null;
        }
        // the bottom-left mark is the one off the longest side; the top-left is the farther
        // of the other two from it, as the page is taller than wide
        int corner = 0;
        double longest = -1;
        for (int i = 0; i < 3; i++) {
            double side = distance(found.get((i + 1) % 3), found.get((i + 2) % 3));
            if (side > longest) {
                longest = side;
                corner = i;
            }
        }
        int[] bottomLeft = found.get(corner);
        int[] a = found.get((corner + 1) % 3);
        int[] b = found.get((corner + 2) % 3);
        int[] topLeft = distance(a, bottomLeft) > distance(b, bottomLeft) ? a : b;
        int[] bottomRight = topLeft == a ? b : a;
        return new int[]{topLeft[1], topLeft[2], bottomLeft[1], bottomLeft[2], bottomRight[1], bottomRight[2]};
    }

    private static double distance(int[] a, int[] b) {
        return Math.hypot(a[1] - b[1], a[2] - b[2]);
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
