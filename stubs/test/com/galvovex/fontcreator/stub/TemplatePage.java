/*
 * Part of the server stand-in (see StubServer): draws a writing template page for the camera as the
 * server prints it, in mm of the 126.5 x 192 area the camera screen frames: solid corner marks at
 * its top-left, bottom-left and bottom-right, the page's code as a QR code at the top right, and
 * 4 x 4 boxes with each one's character printed faintly, where the page recognizer
 * (com.fliu.capturedemo.ImageNative) cuts them. The template PDFs and a test's picture of a page are
 * both drawn here.
 */
package com.galvovex.fontcreator.stub;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class TemplatePage {

    public static final double WIDTH = 126.5;
    static final double HEIGHT = 192;
    private static final double MARK = 8;
    private static final double MARK_INSET = 8;
    private static final double GRID_LEFT = 7.25;
    private static final double GRID_TOP = 44;
    private static final double CELL = 28;
    private static final double CODE_LEFT = 90;
    private static final double CODE_TOP = 6;
    private static final double CODE_MODULE = 1.4;

    /** The lines of the app's info.cfg, read on first use. */
    private static String[] pageLines;

    private TemplatePage() {
    }

    /** What a page is drawn on, in mm from the area's top-left corner. */
    interface Pen {
        /** A black rectangle. */
        void fill(double x, double y, double w, double h);

        /** A writing box, in light grey. */
        void box(double x, double y, double w, double h);

        /** Faint text, its baseline starting at x, y. */
        void text(double x, double y, double size, String text);
    }

    /**
     * The code of a page as the camera screen reads it: the decimal number of font id, 3-digit page
     * and a 0 after it, in base 32, as 10 characters; page 0 (the font-name page) has a 0 and then
     * the font id in base 32.
     */
    public static String code(int fontId, int page) {
        String code = page == 0 ? Integer.toString(fontId, 32)
                : Long.toString(Long.parseLong(fontId + String.format("%03d", page) + "0"), 32);
        return String.format("%10s", code).replace(' ', '0');
    }

    /** Where the character of grid slot 0-15 is written, in mm. */
    public static Rectangle2D.Double cell(int slot) {
        return new Rectangle2D.Double(GRID_LEFT + slot % 4 * CELL, GRID_TOP + slot / 4 * CELL, CELL, CELL);
    }

    /** The characters of a page: the font's name on page 0, else that line of the app's info.cfg. */
    static synchronized String chars(StubState.Font font, int page) throws IOException {
        if (page == 0) {
            return font.name;
        }
        if (pageLines == null) {
            pageLines = new String(Files.readAllBytes(new File("src/main/assets/info.cfg").toPath()), StandardCharsets.UTF_8).split("\r\n");
        }
        return page <= pageLines.length ? pageLines[page - 1] : "";
    }

    static void draw(StubState.Font font, int page, Pen pen) throws IOException {
        pen.fill(MARK_INSET - MARK / 2, MARK_INSET - MARK / 2, MARK, MARK);
        pen.fill(MARK_INSET - MARK / 2, HEIGHT - MARK_INSET - MARK / 2, MARK, MARK);
        pen.fill(WIDTH - MARK_INSET - MARK / 2, HEIGHT - MARK_INSET - MARK / 2, MARK, MARK);
        ByteMatrix modules;
        try {
            modules = Encoder.encode(code(font.id, page), ErrorCorrectionLevel.M).getMatrix();
        } catch (WriterException e) {
            throw new IOException(e);
        }
        for (int y = 0; y < modules.getHeight(); y++) {
            for (int x = 0; x < modules.getWidth(); x++) {
                int run = 0;
                while (x + run < modules.getWidth() && modules.get(x + run, y) == 1) {
                    run++;
                }
                if (run > 0) {
                    pen.fill(CODE_LEFT + x * CODE_MODULE, CODE_TOP + y * CODE_MODULE, run * CODE_MODULE, CODE_MODULE);
                    x += run;
                }
            }
        }
        String chars = chars(font, page);
        for (int slot = 0; slot < 16; slot++) {
            Rectangle2D.Double cell = cell(slot);
            pen.box(cell.x, cell.y, CELL, CELL);
            if (slot < chars.length()) {
                pen.text(cell.x + CELL * 0.1, cell.y + CELL * 0.8, CELL * 0.8, chars.substring(slot, slot + 1));
            }
        }
    }

    /** A page as a grey picture of pxPerMm pixels a mm. */
    public static BufferedImage picture(StubState.Font font, int page, double pxPerMm) throws IOException {
        BufferedImage image = new BufferedImage((int) Math.round(WIDTH * pxPerMm), (int) Math.round(HEIGHT * pxPerMm), BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.scale(pxPerMm, pxPerMm);
        draw(font, page, new Pen() {
            public void fill(double x, double y, double w, double h) {
                g.setColor(Color.BLACK);
                g.fill(new Rectangle2D.Double(x, y, w, h));
            }

            public void box(double x, double y, double w, double h) {
                g.setColor(new Color(180, 180, 180));
                g.setStroke(new BasicStroke(0.3f));
                g.draw(new Rectangle2D.Double(x, y, w, h));
            }

            public void text(double x, double y, double size, String text) {
                g.setColor(new Color(215, 215, 215));
                g.setFont(new Font(Font.SERIF, Font.PLAIN, 1).deriveFont((float) size));
                g.drawString(text, (float) x, (float) y);
            }
        });
        g.dispose();
        return image;
    }

    /**
     * The pages as a PDF of A4 sheets, the area 1.4 times its size in the middle of each; the
     * characters are set in the reader's STSong-Light.
     */
    static byte[] pdf(StubState.Font font, int firstPage, int lastPage) throws IOException {
        double scale = 1.4 * 72 / 25.4;
        double left = (595 - WIDTH * scale) / 2;
        double top = 842 - (842 - HEIGHT * scale) / 2;
        int count = lastPage - firstPage + 1;
        String[] objects = new String[4 + 2 * count];
        StringBuilder kids = new StringBuilder();
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[2] = "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>";
        objects[3] = "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor << /Type /FontDescriptor"
                + " /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120"
                + " /CapHeight 880 /StemV 93 >> >>";
        for (int i = 0; i < count; i++) {
            StringBuilder content = new StringBuilder();
            draw(font, firstPage + i, new Pen() {
                public void fill(double x, double y, double w, double h) {
                    content.append(String.format(Locale.ROOT, "0 g %.2f %.2f %.2f %.2f re f\n", left + x * scale, top - (y + h) * scale, w * scale, h * scale));
                }

                public void box(double x, double y, double w, double h) {
                    content.append(String.format(Locale.ROOT, "0.7 G 0.85 w %.2f %.2f %.2f %.2f re S\n", left + x * scale, top - (y + h) * scale, w * scale, h * scale));
                }

                public void text(double x, double y, double size, String text) {
                    StringBuilder hex = new StringBuilder();
                    for (char c : text.toCharArray()) {
                        hex.append(String.format("%04X", (int) c));
                    }
                    content.append(String.format(Locale.ROOT, "0.85 g BT /F1 %.2f Tf %.2f %.2f Td <%s> Tj ET\n", size * scale, left + x * scale, top - y * scale, hex));
                }
            });
            objects[4 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (6 + 2 * i) + " 0 R >>";
            objects[5 + 2 * i] = "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream";
            kids.append(5 + 2 * i).append(" 0 R ");
        }
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + count + " >>";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
