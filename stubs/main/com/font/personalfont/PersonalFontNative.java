/*
 * Stands in for the native glyph-file writer the app calls in this package (a library built for
 * the device, which cannot be had here). It keeps the glyph file (.grzk) in the layout the app's
 * creator.write.glyph.GlyphFiles reads back, all numbers little-endian:
 *   header  4-byte tag, then int version, int unitsPerEm (500), int recordCount, int xMin, int yMin
 *   records recordCount x (short code, byte state (1 = written), short reserved, int offset,
 *           int length), sorted by code
 *   glyphs  at each record's offset, length bytes of segments: byte type, then three int x,y
 *           points. Type 0x01 is a line from point 0 to point 2, 0x03 ends a contour, 0x04 ends
 *           the glyph. Coordinates are in a 500-unit box, y downwards.
 * GetFontImageContour traces the outlines of the dark pixels of a character's PNG into such a
 * glyph; contours inside others are holes (the reader draws them in XOR).
 */
package com.font.personalfont;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class PersonalFontNative {

    private static final int UNITS = 500;
    private static final int HEADER_SIZE = 24;
    private static final int RECORD_SIZE = 13;
    private static final int SEGMENT_SIZE = 25;

    private PersonalFontNative() {
    }

    /**
     * Traces the character in pngPath and stores it in grzkPath under the code the PNG is named
     * by (its file name is the hex code, e.g. 4E00.png), replacing an older glyph of that code.
     * scale multiplies the coordinates. Returns 0 when stored, 1 when the picture holds no ink or
     * cannot be read, 2 when the glyph file cannot be written.
     */
    public static synchronized int GetFontImageContour(String pngPath, String grzkPath, double scale) {
        int code;
        try {
            String name = new File(pngPath).getName();
            int dot = name.lastIndexOf('.');
            code = Integer.parseInt(dot > 0 ? name.substring(0, dot) : name, 16);
        } catch (NumberFormatException e) {
            return 1;
        }
        boolean[][] ink = readInk(pngPath);
        if (ink == null) {
            return 1;
        }
        int width = ink.length;
        double factor = scale * UNITS / width;
        List<List<int[]>> contours = traceContours(ink);
        if (contours.isEmpty()) {
            return 1;
        }
        ByteArrayOutputStream glyph = new ByteArrayOutputStream();
        for (List<int[]> contour : contours) {
            int n = contour.size();
            int[] first = scaled(contour.get(0), factor);
            for (int k = 0; k < n; k++) {
                int[] from = scaled(contour.get(k), factor);
                int[] to = scaled(contour.get((k + 1) % n), factor);
                writeSegment(glyph, 0x01, from, to, to);
            }
            writeSegment(glyph, 0x03, first, first, first);
        }
        int[] zero = new int[]{0, 0};
        writeSegment(glyph, 0x04, zero, zero, zero);
        try {
            TreeMap<Integer, byte[]> glyphs = readGlyphs(grzkPath);
            glyphs.put(code, glyph.toByteArray());
            writeGlyphs(grzkPath, glyphs);
            return 0;
        } catch (IOException e) {
            return 2;
        }
    }

    /**
     * Removes the glyph of code from grzkPath. Returns true when it was there and the file was
     * written again without it.
     */
    public static synchronized boolean DeleteOneChar(String grzkPath, int code) {
        try {
            if (!new File(grzkPath).exists()) {
                return false;
            }
            TreeMap<Integer, byte[]> glyphs = readGlyphs(grzkPath);
            if (glyphs.remove(code) == null) {
                return false;
            }
            writeGlyphs(grzkPath, glyphs);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ========== Picture ==========

    /**
     * ink[x][y] is true for a dark, opaque pixel. Returns null when the file cannot be decoded.
     */
    private static boolean[][] readInk(String pngPath) {
        try {
            BufferedImage image = ImageIO.read(new File(pngPath));
            if (image != null) {
                boolean[][] ink = new boolean[image.getWidth()][image.getHeight()];
                for (int x = 0; x < image.getWidth(); x++) {
                    for (int y = 0; y < image.getHeight(); y++) {
                        ink[x][y] = isInk(image.getRGB(x, y));
                    }
                }
                return ink;
            }
        } catch (Throwable e) {
            // not readable here; the platform decoder below may be
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(pngPath);
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                return null;
            }
            boolean[][] ink = new boolean[bitmap.getWidth()][bitmap.getHeight()];
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    ink[x][y] = isInk(bitmap.getPixel(x, y));
                }
            }
            bitmap.recycle();
            return ink;
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean isInk(int argb) {
        int a = (argb >>> 24) & 0xff;
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        return a >= 128 && (r + g + b) / 3 < 160;
    }

    // ========== Tracing ==========

    /**
     * Follows the pixel borders between ink and background into closed loops (ink on the right
     * of the walking direction), then drops points that lie within one pixel of the simplified
     * outline.
     */
    private static List<List<int[]>> traceContours(boolean[][] ink) {
        int w = ink.length;
        int h = ink[0].length;
        // outgoing border edges per corner; a corner key is y * (w + 1) + x
        Map<Integer, List<int[]>> edges = new HashMap<Integer, List<int[]>>();
        int stride = w + 1;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (!ink[x][y]) {
                    continue;
                }
                if (y == 0 || !ink[x][y - 1]) {
                    addEdge(edges, stride, x, y, x + 1, y);
                }
                if (x == w - 1 || !ink[x + 1][y]) {
                    addEdge(edges, stride, x + 1, y, x + 1, y + 1);
                }
                if (y == h - 1 || !ink[x][y + 1]) {
                    addEdge(edges, stride, x + 1, y + 1, x, y + 1);
                }
                if (x == 0 || !ink[x - 1][y]) {
                    addEdge(edges, stride, x, y + 1, x, y);
                }
            }
        }
        List<List<int[]>> contours = new ArrayList<List<int[]>>();
        while (!edges.isEmpty()) {
            int startKey = edges.keySet().iterator().next();
            List<int[]> loop = new ArrayList<int[]>();
            int key = startKey;
            int dx = 0;
            int dy = 0;
            while (true) {
                List<int[]> out = edges.get(key);
                if (out == null) {
                    break;
                }
                int[] edge = out.get(0);
                if (out.size() > 1 && loop.size() > 0) {
                    // two borders meet at a corner: keep turning the same way, so diagonal
                    // neighbours stay separate loops
                    for (int[] e : out) {
                        int ex = e[2] - e[0];
                        int ey = e[3] - e[1];
                        if (ex == -dy && ey == dx) {
                            edge = e;
                        }
                    }
                }
                out.remove(edge);
                if (out.isEmpty()) {
                    edges.remove(key);
                }
                loop.add(new int[]{edge[0], edge[1]});
                dx = edge[2] - edge[0];
                dy = edge[3] - edge[1];
                key = edge[3] * stride + edge[2];
                if (key == startKey) {
                    break;
                }
            }
            List<int[]> simple = simplify(loop);
            if (simple.size() >= 3) {
                contours.add(simple);
            }
        }
        return contours;
    }

    private static void addEdge(Map<Integer, List<int[]>> edges, int stride, int x0, int y0, int x1, int y1) {
        int key = y0 * stride + x0;
        List<int[]> out = edges.get(key);
        if (out == null) {
            out = new ArrayList<int[]>(2);
            edges.put(key, out);
        }
        out.add(new int[]{x0, y0, x1, y1});
    }

    private static List<int[]> simplify(List<int[]> loop) {
        int n = loop.size();
        if (n < 4) {
            return loop;
        }
        // split the closed loop at point 0 and the point farthest from it
        int far = 0;
        long best = -1;
        for (int i = 1; i < n; i++) {
            long ddx = loop.get(i)[0] - loop.get(0)[0];
            long ddy = loop.get(i)[1] - loop.get(0)[1];
            if (ddx * ddx + ddy * ddy > best) {
                best = ddx * ddx + ddy * ddy;
                far = i;
            }
        }
        boolean[] keep = new boolean[n + 1];
        keep[0] = true;
        keep[far] = true;
        List<int[]> closed = new ArrayList<int[]>(loop);
        closed.add(loop.get(0));
        reduce(closed, 0, far, keep);
        reduce(closed, far, n, keep);
        List<int[]> result = new ArrayList<int[]>();
        for (int i = 0; i < n; i++) {
            if (keep[i]) {
                result.add(loop.get(i));
            }
        }
        return result;
    }

    private static void reduce(List<int[]> pts, int from, int to, boolean[] keep) {
        if (to - from < 2) {
            return;
        }
        int[] a = pts.get(from);
        int[] b = pts.get(to);
        double len = Math.hypot(b[0] - a[0], b[1] - a[1]);
        double max = -1;
        int index = -1;
        for (int i = from + 1; i < to; i++) {
            int[] p = pts.get(i);
            double d;
            if (len == 0) {
                d = Math.hypot(p[0] - a[0], p[1] - a[1]);
            } else {
                d = Math.abs((double) (b[0] - a[0]) * (a[1] - p[1]) - (double) (a[0] - p[0]) * (b[1] - a[1])) / len;
            }
            if (d > max) {
                max = d;
                index = i;
            }
        }
        if (max > 1.0) {
            keep[index] = true;
            reduce(pts, from, index, keep);
            reduce(pts, index, to, keep);
        }
    }

    private static int[] scaled(int[] p, double factor) {
        return new int[]{(int) Math.round(p[0] * factor), (int) Math.round(p[1] * factor)};
    }

    // ========== Glyph file ==========

    private static void writeSegment(ByteArrayOutputStream out, int type, int[] p0, int[] p1, int[] p2) {
        ByteBuffer buffer = ByteBuffer.allocate(SEGMENT_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) type);
        buffer.putInt(p0[0]).putInt(p0[1]);
        buffer.putInt(p1[0]).putInt(p1[1]);
        buffer.putInt(p2[0]).putInt(p2[1]);
        out.write(buffer.array(), 0, SEGMENT_SIZE);
    }

    /**
     * The written glyphs of grzkPath by code; empty when the file does not exist yet.
     */
    private static TreeMap<Integer, byte[]> readGlyphs(String grzkPath) throws IOException {
        TreeMap<Integer, byte[]> glyphs = new TreeMap<Integer, byte[]>();
        File file = new File(grzkPath);
        if (!file.exists() || file.length() < HEADER_SIZE) {
            return glyphs;
        }
        byte[] data = new byte[(int) file.length()];
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.readFully(data);
        } finally {
            raf.close();
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(12);
        int count = buffer.getInt();
        buffer.position(HEADER_SIZE);
        for (int i = 0; i < count; i++) {
            int code = buffer.getShort() & 0xffff;
            byte state = buffer.get();
            buffer.getShort();
            int offset = buffer.getInt();
            int length = buffer.getInt();
            if (state == 1 && length > 0 && offset > 0 && offset + length <= data.length) {
                byte[] glyph = new byte[length];
                System.arraycopy(data, offset, glyph, 0, length);
                glyphs.put(code, glyph);
            }
        }
        return glyphs;
    }

    private static void writeGlyphs(String grzkPath, TreeMap<Integer, byte[]> glyphs) throws IOException {
        int count = glyphs.size();
        int size = HEADER_SIZE + RECORD_SIZE * count;
        for (byte[] glyph : glyphs.values()) {
            size += glyph.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // the reader takes the tag bytes in reverse order, so it reads "GRZK"
        buffer.put(new byte[]{'K', 'Z', 'R', 'G'});
        buffer.putInt(1).putInt(UNITS).putInt(count).putInt(0).putInt(0);
        int offset = HEADER_SIZE + RECORD_SIZE * count;
        for (Map.Entry<Integer, byte[]> entry : glyphs.entrySet()) {
            buffer.putShort((short) entry.getKey().intValue());
            buffer.put((byte) 1);
            buffer.putShort((short) 0);
            buffer.putInt(offset);
            buffer.putInt(entry.getValue().length);
            offset += entry.getValue().length;
        }
        for (byte[] glyph : glyphs.values()) {
            buffer.put(glyph);
        }
        File file = new File(grzkPath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.setLength(0);
            raf.write(buffer.array());
        } finally {
            raf.close();
        }
    }
}
