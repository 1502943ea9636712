/*
 * Builds storage paths for a font's glyph data, reads glyph outlines out of GRZK files, and draws
 * them into bitmaps. Every path getter joins the external storage root, a value from UserSession
 * (the user id or the font folder) and a font id, so UserSession must be set up before any path is
 * built. The parsers map a GRZK file, read a header holding a record count, and scan the table
 * records for a matching code. They then seek to that record's offset and read segment entries up
 * to a 0x04 end marker. The resulting segment lists feed three renderers: a single-glyph bitmap, a
 * batch of PNG files, and a page that places up to ten glyphs over an asset image.
 */
package com.galvovex.fontcreator.creator.write.glyph;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.StringUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Glyph file path management and GRZK parsing utilities.
 */
public class GlyphFiles {

    /**
     * Parses the code as hex and counts anything outside 0x4E00..0xFF00 inclusive as a symbol. For
     * example, "0041" gives 0x41, which is below the range, so the result is true, while "4E2D"
     * gives false. Callers use the result to pick the fh-prefixed GRZK file. A string that is not
     * hex throws NumberFormatException.
     */
    public static boolean isSymbolCode(String charCode) {
        int code = Integer.parseInt(charCode, 16);
        return (code < 0x4e00 || code > 0xff00);
    }

    // ========== Path methods ==========

    public static String getTtfDownloadDir() {
        // Download directory for each user, keyed by the session's user id; the trailing slash
        // lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().toString() + "/founderfontcreator/personalfont/downloadTTF/"
                + UserSession.getInstance().getUserId() + "/";
    }

    /**
     * Same layout as the TTF download directory, under a separate PDF folder.
     */
    public static String getPdfDownloadDir() {
        return Environment.getExternalStorageDirectory().toString() + "/founderfontcreator/personalfont/downloadPDF/"
                + UserSession.getInstance().getUserId() + "/";
    }

    /**
     * Temporary directory for one font's name images; getNamePngPath builds file paths inside it.
     */
    public static String getNamesTempDir(String fontID) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/TEMP/names/";
    }

    /**
     * The file name is the id exactly as given plus .png, unlike getCameraCharPath, which turns
     * the id into a decimal number.
     */
    public static String getNamePngPath(String fontID, String tongYongId) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID
                + "/TEMP/names/" + tongYongId + ".png";
    }

    /**
     * Root directory for a font's GRZK data; the zip, .grzk, fh .grzk and CharBmp paths below all
     * sit inside it.
     */
    public static String getGrzkDir(String fontID) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
    }

    /**
     * The archive is named after the font id, so id "12" gives .../12/GRZK/12.zip.
     */
    public static String getGrzkZipPath(String fontID) {
        String dir = Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
        return dir + fontID + ".zip";
    }

    /**
     * Directory for one font's captured page images; getCameraPagePath builds file paths inside
     * it.
     */
    public static String getCameraPagesDir(String fontID) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/Camera/Pages/";
    }

    /**
     * Page image path keeps the id as given and adds a .jpg suffix.
     */
    public static String getCameraPagePath(String fontID, String tongYongId) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID
                + "/Camera/Pages/" + tongYongId + ".jpg";
    }

    public static String getCameraCharsDir(String fontID) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/Camera/Chars/";
    }

    public static String getCameraCharPath(String fontID, String tongYongId) {
        // The hex id becomes a decimal file name, so "4E2D" is stored as 20013.png. An id that is
        // not hex throws NumberFormatException.
        int code = Integer.parseInt(tongYongId, 16);
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID
                + "/Camera/Chars/" + code + ".png";
    }

    /**
     * The _temp suffix keeps this archive apart from the name getGrzkZipPath returns, in the same
     * directory.
     */
    public static String getGrzkTempZipPath(String fontID) {
        String dir = Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
        return dir + fontID + "_temp.zip";
    }

    /**
     * Main glyph file; loadCharCodes, containsChars and renderPageBitmap always read it, and
     * exportCharPng and renderCharBitmap read it for codes that are not symbols.
     */
    public static String getGrzkFilePath(String fontID) {
        String dir = Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
        return dir + fontID + ".grzk";
    }

    /**
     * Symbol glyph file, told apart by its fh prefix; renameGrzkFiles gives this name to a .grzk
     * file whose name starts with fh.
     */
    public static String getFhGrzkPath(String fontID) {
        String dir = Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
        return dir + "fh" + fontID + ".grzk";
    }

    /**
     * exportCharPng writes <code>.png files into this directory, so the code string it receives
     * becomes the file name unchanged.
     */
    public static String getCharBmpDir(String fontID) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/CharBmp/";
    }

    /**
     * PNG of the font name, stored next to the .grzk files.
     */
    public static String getFontNamePngPath(String fontID) {
        String dir = Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
        return dir + "fontname" + fontID + ".png";
    }

    /**
     * Same directory as getGrzkDir.
     */
    public static String getGrzkRootDir(String fontID) {
        return Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
    }

    /**
     * Camera JPEG of the font name, kept beside the PNG version that getFontNamePngPath names.
     */
    public static String getFontNameCameraJpgPath(String fontID) {
        String dir = Environment.getExternalStorageDirectory().toString() + "/"
                + UserSession.getInstance().getFontFolder() + "/" + fontID + "/GRZK/";
        return dir + "fontname" + fontID + "camera.jpg";
    }

    // ========== Rendering ==========

    public static Bitmap renderPathBitmap(ArrayList<SegmentTable> paths, int width, int height,
                                          boolean showBorder, boolean bold, int color) {
        // Draws a segment list into a new width x height bitmap. Returns null when the list is
        // null or empty, or when either dimension is not positive. Only width sets the scale, so a
        // bitmap that is not square keeps the glyph's proportions and may crop it or leave space
        // at the bottom.
        Bitmap bmp = null;
        float scale;

        if (paths != null && paths.size() != 0 && width > 0 && height > 0) {
            Rect rcClient;
            // Glyph coordinates are treated as a 500-unit space. A width of 250 gives a scale of
            // 0.5, so point (400, 100) is drawn at (200, 50).
            scale = (float) ((float) width / 500.0);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cvs = new Canvas(bmp);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // When bold is false only outlines are stroked; when it is true the default fill style
            // stays, so contours are filled.
            if (!bold) {
                paint.setStyle(Paint.Style.STROKE);
            }
            // XOR makes pixels that two contours both cover turn transparent, so an inner contour
            // drawn over an outer one leaves a hole instead of a double fill.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            paint.setColor(color);
            // A new canvas clips to the whole bitmap. With showBorder the rectangle shrinks by 1
            // px on each side, so the stroked border stays inside the bitmap.
            rcClient = cvs.getClipBounds();
            if (showBorder) {
                rcClient.top += 1;
                rcClient.left += 1;
                rcClient.bottom -= 1;
                rcClient.right -= 1;
            }

            if (paths != null && paths.size() > 0) {
                SegmentTable st = null;
                Path fontPath = null;
                int i = 0, count;
                count = paths.size();
                // Each outer pass builds one contour as its own Path. It starts at point[0] of the
                // current segment and ends after a 0x03 segment, or after a curve whose next
                // segment is 0x03 or 0x04. Separate Paths let XOR act between contours.
                while (i < count) {
                    fontPath = new Path();
                    st = paths.get(i);
                    // Point[0] of the contour's first segment is kept so a curve that ends the
                    // contour can close back to it.
                    SegmentRange firstByte = st.getPoints()[0];
                    // Type 0x04 ends the whole glyph; any contour left unfinished is dropped.
                    if (st.type == 0x04) break;
                    fontPath.moveTo(st.getPoints()[0].x * scale, st.getPoints()[0].y * scale);
                    while (true) {
                        if (st.type != 0x04) {
                            if (st.type == 0x01) {
                                // A 0x01 segment is a straight line to its point[2].
                                fontPath.lineTo(st.getPoints()[2].x * scale, st.getPoints()[2].y * scale);
                            }
                            // A 0x02 segment is a cubic curve with control points [1] and [2]. It
                            // ends at the next segment's point[0], or at the contour's first point
                            // when the next segment is 0x03 or 0x04. In that closing case i skips
                            // both segments and the contour ends here.
                            if (st.type == 0x02) {
                                SegmentTable st_NEXT = paths.get(i + 1);
                                if (st_NEXT.type == 0x03 || st_NEXT.type == 0x04) {
                                    fontPath.cubicTo(st.getPoints()[1].x * scale, st.getPoints()[1].y * scale,
                                            st.getPoints()[2].x * scale, st.getPoints()[2].y * scale,
                                            firstByte.x * scale, firstByte.y * scale);
                                    i = i + 2;
                                    break;
                                } else {
                                    fontPath.cubicTo(st.getPoints()[1].x * scale, st.getPoints()[1].y * scale,
                                            st.getPoints()[2].x * scale, st.getPoints()[2].y * scale,
                                            st_NEXT.getPoints()[0].x * scale, st_NEXT.getPoints()[0].y * scale);
                                }
                            }
                            // A segment that is not 0x03 moves on to the next one in the same
                            // contour; a 0x03 segment uses itself up and ends the contour.
                            if (st.type != 0x03) {
                                i++;
                                st = paths.get(i);
                                continue;
                            } else {
                                i++;
                            }
                        }
                        break;
                    }
                    cvs.drawPath(fontPath, paint);
                    // Stops once the list is used up. This covers lists whose last curve closed
                    // the contour without a 0x04 entry left to read.
                    if (i >= paths.size()) break;
                }
            }

            // The border is always stroked, whatever the bold setting, and it still uses the XOR
            // paint and the given color.
            paint.setStyle(Paint.Style.STROKE);
            if (showBorder) {
                cvs.drawRect(rcClient, paint);
            }
            cvs.save();
        }

        return bmp;
    }

    /**
     * Writes one PNG for each glyph: pngPaths[k] gets the outline list pathlist[k], filled in
     * black at half scale, so a 500-unit glyph fits the 250x250 bitmap. Returns false when either
     * list is null or empty, when the lists differ in size, or when any step throws. PNGs saved
     * before a failure are left in place.
     */
    public static boolean saveGlyphBitmaps(ArrayList<String> pngPaths, ArrayList<ArrayList<SegmentTable>> pathlist) {
        boolean result;

        if (pngPaths != null && pngPaths.size() != 0 && pathlist != null && pathlist.size() == pngPaths.size()) {
            try {
                // one 250x250 canvas is cleared and reused for every glyph
                Bitmap bmp = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
                Canvas cvs = new Canvas(bmp);
                for (int k = 0; k < pngPaths.size(); k++) {
                    int i = 0;
                    File pngFile = new File(pngPaths.get(k));
                    // An existing file is deleted first, so the new image replaces it.
                    if (pngFile.exists()) {
                        pngFile.delete();
                    }
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // CLEAR wipes the shared canvas so the previous glyph does not show through;
                    // the same paint then switches to XOR for drawing.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    cvs.drawPaint(paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                    paint.setColor(Color.BLACK);
                    ArrayList<SegmentTable> paths = pathlist.get(k);
                    // A null or empty list still saves a blank transparent PNG for that path.
                    if (paths != null && paths.size() > 0) {
                        SegmentTable st = null;
                        Path fontPath = null;
                        // Same contour walk as renderPathBitmap, with a fixed 0.5 scale and the
                        // default fill style, so contours are always filled.
                        while (true) {
                            fontPath = new Path();
                            st = paths.get(i);
                            SegmentRange firstByte = st.getPoints()[0];
                            if (st.type == 0x04) break;
                            fontPath.moveTo(st.getPoints()[0].x * 0.5F, st.getPoints()[0].y * 0.5F);
                            while (true) {
                                if (st.type != 0x04) {
                                    if (st.type == 0x01) {
                                        fontPath.lineTo(st.getPoints()[2].x * 0.5F, st.getPoints()[2].y * 0.5F);
                                    }
                                    if (st.type == 0x02) {
                                        SegmentTable st_NEXT = paths.get(i + 1);
                                        if (st_NEXT.type == 0x03 || st_NEXT.type == 0x04) {
                                            fontPath.cubicTo(st.getPoints()[1].x * 0.5F, st.getPoints()[1].y * 0.5F,
                                                    st.getPoints()[2].x * 0.5F, st.getPoints()[2].y * 0.5F,
                                                    firstByte.x * 0.5F, firstByte.y * 0.5F);
                                            i = i + 2;
                                            break;
                                        } else {
                                            fontPath.cubicTo(st.getPoints()[1].x * 0.5F, st.getPoints()[1].y * 0.5F,
                                                    st.getPoints()[2].x * 0.5F, st.getPoints()[2].y * 0.5F,
                                                    st_NEXT.getPoints()[0].x * 0.5F, st_NEXT.getPoints()[0].y * 0.5F);
                                        }
                                    }
                                    if (st.type != 0x03) {
                                        i++;
                                        st = paths.get(i);
                                        continue;
                                    } else {
                                        i++;
                                    }
                                }
                                break;
                            }
                            cvs.drawPath(fontPath, paint);
                            if (i >= paths.size()) break;
                        }
                    }
                    BitmapUtil.saveBitmap(bmp, pngPaths.get(k), 100);
                }
                // The shared bitmap is recycled only after every PNG has been saved.
                bmp.recycle();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    // ========== Parse GRZK ==========

    public static boolean loadGlyphPaths(String fontPath, String tongYongId, ArrayList<SegmentTable> outPts) {
        // Reads the segment list for one hex code from the given GRZK file into outPts; callers
        // must pass a non-null list to get the segments back. Returns true when a matching record
        // has a non-zero length, even if its offset is 0 and nothing is read. Returns false when
        // the file is missing, the id is null, no record matches, or reading throws.
        boolean result = false;

        File file = new File(fontPath);
        if (file.exists() && tongYongId != null) {
            if (outPts == null) {
                outPts = new ArrayList<SegmentTable>();
            } else if (outPts.size() > 0) {
                outPts.clear();
            }
            try {
                file = new File(fontPath);
                RandomAccessFile raf = new RandomAccessFile(fontPath, "r");
                // The whole file is mapped read-only, and FontFileReader reads it in order from
                // the start.
                MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                        0, file.length());
                FontFileReader reader = new FontFileReader(buffer);

                // The header is a 4-byte type tag followed by five ints passed to FontHeader; the
                // record count used below comes from it.
                byte[] ftype = new byte[4];
                reader.readBytes(ftype, 0, 4);
                FontHeader fHeader = new FontHeader(ftype, reader.readInt(),
                        reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt());

                if (fHeader.getRecordCount() <= 0) {
                    result = false;
                    buffer.clear();
                    raf.getChannel().close();
                    return result;
                }

                int i = 0;
                TableRecord tRecord = null;
                // Records are read in order until one's code equals the parsed id. If none
                // matches, i ends equal to the record count, which is checked below.
                for (i = 0; i < fHeader.getRecordCount(); i++) {
                    // Each table record is read as short, byte, short, int, int, in the order the
                    // TableRecord constructor expects.
                    tRecord = new TableRecord(reader.readShort(), reader.readByte(),
                            reader.readShort(), reader.readInt(), reader.readInt());
                    if (tRecord.code == Integer.parseInt(tongYongId, 16))
                        break;
                }

                if (i == fHeader.getRecordCount()) {
                    result = false;
                } else if (tRecord.getLength() == 0) {
                    result = false;
                } else {
                    SegmentTable st = null;
                    // A record offset of 0 is not followed; the list stays empty but the result is
                    // still true.
                    if (tRecord.getOffset() > 0) {
                        reader.seek(tRecord.getOffset());
                        byte[] opt = new byte[1];
                        // Each segment is a one-byte type followed by three (x, y) int pairs.
                        // Reading continues through the 0x04 entry, which is also stored so the
                        // renderers can stop on it.
                        do {
                            SegmentRange[] sr = new SegmentRange[3];
                            reader.readFully(opt);
                            sr[0] = new SegmentRange(reader.readInt(), reader.readInt());
                            sr[1] = new SegmentRange(reader.readInt(), reader.readInt());
                            sr[2] = new SegmentRange(reader.readInt(), reader.readInt());
                            st = new SegmentTable(opt[0], sr);
                            outPts.add(st);
                            if (0x04 == opt[0]) break;
                        } while (true);
                    }
                    result = true;
                }

                // clear() only resets the buffer's position and limit; closing the channel
                // obtained from the RandomAccessFile also closes the file.
                buffer.clear();
                raf.getChannel().close();
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Fills outPts with four-digit uppercase hex codes for every record whose state is 1, so
     * 0x4E2D becomes "4E2D" and 0x41 becomes "0041". The main GRZK file is read first and the fh
     * symbol file second, so main-file codes come first. A missing file is skipped. Returns false
     * only if reading throws, in which case outPts may hold a partial list. Callers must pass a
     * non-null list.
     */
    public static boolean loadCharCodes(String fontID, ArrayList<String> outPts) {
        File grzkFile = new File(getGrzkFilePath(fontID));

        if (outPts == null) {
            outPts = new ArrayList<String>();
        }

        if (outPts.size() > 0) {
            outPts.clear();
        }

        try {
            if (grzkFile.exists()) {
                grzkFile = new File(getGrzkFilePath(fontID));
                RandomAccessFile raf = new RandomAccessFile(getGrzkFilePath(fontID), "r");
                MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                        0, grzkFile.length());
                FontFileReader reader = new FontFileReader(buffer);

                byte[] ftype = new byte[4];
                reader.readBytes(ftype, 0, 4);
                FontHeader fHeader = new FontHeader(ftype, reader.readInt(), reader.readInt(),
                        reader.readInt(), reader.readInt(), reader.readInt());

                if (fHeader.getRecordCount() > 0) {
                    for (int i = 0; i < fHeader.getRecordCount(); i++) {
                        TableRecord tRecord = new TableRecord(reader.readShort(), reader.readByte(),
                                reader.readShort(), reader.readInt(), reader.readInt());
                        // Only records with state 1 are listed; every other state is skipped.
                        if (tRecord.state == 1) {
                            outPts.add(String.format("%04X", tRecord.getCode()));
                        }
                    }
                } else {
                    buffer.clear();
                    raf.getChannel().close();
                }
                buffer.clear();
                raf.getChannel().close();
            }

            // The symbol file is read the same way, and its codes are added after the main file's.
            grzkFile = new File(getFhGrzkPath(fontID));
            if (grzkFile.exists()) {
                RandomAccessFile raf = new RandomAccessFile(getFhGrzkPath(fontID), "r");
                MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                        0, grzkFile.length());
                FontFileReader reader = new FontFileReader(buffer);

                byte[] ftype = new byte[4];
                reader.readBytes(ftype, 0, 4);
                FontHeader fHeader = new FontHeader(ftype, reader.readInt(), reader.readInt(),
                        reader.readInt(), reader.readInt(), reader.readInt());

                if (fHeader.getRecordCount() > 0) {
                    for (int i = 0; i < fHeader.getRecordCount(); i++) {
                        TableRecord tRecord = new TableRecord(reader.readShort(), reader.readByte(),
                                reader.readShort(), reader.readInt(), reader.readInt());
                        if (tRecord.state == 1) {
                            outPts.add(String.format("%04X", tRecord.getCode()));
                        }
                    }
                    buffer.clear();
                    raf.getChannel().close();
                } else {
                    buffer.clear();
                    raf.getChannel().close();
                }
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Renders one glyph to CharBmp/<strUnicode>.png at 500x500 and returns whether its record was
     * found with a non-zero length. isSymbolCode picks the file: the fh file for symbols, the main
     * file otherwise. drawBak is passed as renderPathBitmap's border flag and bLight as its bold
     * (fill) flag. A record offset of 0 still returns true but writes no PNG.
     */
    public static boolean exportCharPng(String fontID, String strUnicode, boolean drawBak, boolean bLight) {
        ArrayList<SegmentTable> pts = new ArrayList<SegmentTable>();
        boolean result = false;
        File grzkFile = null;

        if (isSymbolCode(strUnicode)) {
            grzkFile = new File(getFhGrzkPath(fontID));
        } else {
            grzkFile = new File(getGrzkFilePath(fontID));
        }

        if (!grzkFile.exists()) {
            result = false;
        } else {
            try {
                RandomAccessFile raf = new RandomAccessFile(grzkFile, "r");
                MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                        0, grzkFile.length());
                FontFileReader reader = new FontFileReader(buffer);

                byte[] ftype = new byte[4];
                reader.readBytes(ftype, 0, 4);
                FontHeader fHeader = new FontHeader(ftype, reader.readInt(), reader.readInt(),
                        reader.readInt(), reader.readInt(), reader.readInt());

                // Same header read and record scan as loadGlyphPaths, run here on the file chosen
                // above.
                if (fHeader.getRecordCount() <= 0) {
                    result = false;
                    buffer.clear();
                    raf.getChannel().close();
                    return result;
                }

                int i = 0;
                TableRecord tRecord = null;
                for (i = 0; i < fHeader.getRecordCount(); i++) {
                    tRecord = new TableRecord(reader.readShort(), reader.readByte(), reader.readShort(),
                            reader.readInt(), reader.readInt());
                    if (tRecord.code == Integer.parseInt(strUnicode, 16))
                        break;
                }

                if (i == fHeader.getRecordCount()) {
                    result = false;
                } else if (tRecord.getLength() == 0) {
                    result = false;
                } else {
                    SegmentTable st = null;
                    if (tRecord.getOffset() > 0) {
                        reader.seek(tRecord.getOffset());
                        byte[] opt = new byte[1];
                        do {
                            SegmentRange[] sr = new SegmentRange[3];
                            reader.readFully(opt);
                            sr[0] = new SegmentRange(reader.readInt(), reader.readInt());
                            sr[1] = new SegmentRange(reader.readInt(), reader.readInt());
                            sr[2] = new SegmentRange(reader.readInt(), reader.readInt());
                            st = new SegmentTable(opt[0], sr);
                            pts.add(st);
                            if (0x04 == opt[0]) break;
                        } while (true);

                        if (pts.size() == 0) {
                            return false;
                        } else {
                            // A 500x500 bitmap over the 500-unit glyph space gives a scale of 1,
                            // so glyph units map one to one onto pixels.
                            Bitmap bmp = renderPathBitmap(pts, 500, 500,
                                    drawBak, bLight, Color.BLACK);
                            BitmapUtil.saveBitmap(bmp,
                                    getCharBmpDir(fontID) + strUnicode + ".png", 100);
                            // The bitmap is recycled right after saving because it is not
                            // returned.
                            bmp.recycle();
                        }
                    }
                    result = true;
                }

                buffer.clear();
                raf.getChannel().close();
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Same lookup as exportCharPng, but returns the 500x500 bitmap instead of saving it; the
     * caller owns the returned bitmap. A missing file, a missing record, zero length, zero offset
     * or any exception gives null.
     */
    public static Bitmap renderCharBitmap(String fontID, String strUnicode, boolean drawBak, boolean bLight) {
        ArrayList<SegmentTable> pts = new ArrayList<SegmentTable>();
        File grzkFile = null;

        if (isSymbolCode(strUnicode)) {
            grzkFile = new File(getFhGrzkPath(fontID));
        } else {
            grzkFile = new File(getGrzkFilePath(fontID));
        }

        if (!grzkFile.exists()) {
            return null;
        }

        try {
            RandomAccessFile raf = new RandomAccessFile(grzkFile, "r");
            MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    0, grzkFile.length());
            FontFileReader reader = new FontFileReader(buffer);

            byte[] ftype = new byte[4];
            reader.readBytes(ftype, 0, 4);
            FontHeader fHeader = new FontHeader(ftype, reader.readInt(), reader.readInt(),
                    reader.readInt(), reader.readInt(), reader.readInt());

            if (fHeader.getRecordCount() <= 0) {
                buffer.clear();
                raf.getChannel().close();
                return null;
            }

            int i = 0;
            TableRecord tRecord = null;
            for (i = 0; i < fHeader.getRecordCount(); i++) {
                tRecord = new TableRecord(reader.readShort(), reader.readByte(), reader.readShort(),
                        reader.readInt(), reader.readInt());
                if (tRecord.code == Integer.parseInt(strUnicode, 16))
                    break;
            }

            // A missing code and a zero-length record both end in null, after the channel is
            // closed.
            if (i == fHeader.getRecordCount() || tRecord.getLength() == 0) {
                buffer.clear();
                raf.getChannel().close();
                return null;
            }

            SegmentTable st = null;
            if (tRecord.getOffset() > 0) {
                reader.seek(tRecord.getOffset());
                byte[] opt = new byte[1];
                do {
                    SegmentRange[] sr = new SegmentRange[3];
                    reader.readFully(opt);
                    sr[0] = new SegmentRange(reader.readInt(), reader.readInt());
                    sr[1] = new SegmentRange(reader.readInt(), reader.readInt());
                    sr[2] = new SegmentRange(reader.readInt(), reader.readInt());
                    st = new SegmentTable(opt[0], sr);
                    pts.add(st);
                    if (0x04 == opt[0]) break;
                } while (true);

                // The channel is closed before rendering because the segments are already copied
                // into pts.
                buffer.clear();
                raf.getChannel().close();
                if (pts.size() == 0) {
                    return null;
                }

                return renderPathBitmap(pts, 500, 500, drawBak, bLight, Color.BLACK);
            }

            buffer.clear();
            raf.getChannel().close();
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean containsChars(String fontID, String strUnicode) {
        boolean result = false;

        if (fontID == null || strUnicode == null) return result;

        File grzkFile = new File(getGrzkFilePath(fontID));
        String unicodeList = StringUtil.toUnicodeString(strUnicode);
        unicodeList = unicodeList.substring(2);

        if (unicodeList != null) {
            String[] chs = unicodeList.split("\\\\u");
            try {
                if (grzkFile.exists()) {
                    grzkFile = new File(getGrzkFilePath(fontID));
                    RandomAccessFile raf = new RandomAccessFile(getGrzkFilePath(fontID), "r");
                    MappedByteBuffer buffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                            0, grzkFile.length());
                    FontFileReader reader = new FontFileReader(buffer);

                    byte[] ftype = new byte[4];
                    reader.readBytes(ftype, 0, 4);
                    FontHeader fHeader = new FontHeader(ftype, reader.readInt(), reader.readInt(),
                            reader.readInt(), reader.readInt(), reader.readInt());

                    if (fHeader.getRecordCount() <= 0) {
                        buffer.clear();
                        raf.getChannel().close();
                        return result;
                    }

                    int i = 0, count = 0;
                    for (i = 0; i < fHeader.getRecordCount(); i++) {
                        TableRecord tRecord = new TableRecord(reader.readShort(), reader.readByte(),
                                reader.readShort(), reader.readInt(), reader.readInt());
                        if (tRecord.state == 1) {
                            for (int j = 0; j < chs.length; j++) {
                                int tongyongid = Integer.valueOf(chs[j], 16);
                                if (tRecord.getCode() == tongyongid) count++;
                            }
                            // Scanning stops early once count reaches the number of codes.
                            if (count == chs.length) break;
                        }
                    }

                    if (count == chs.length) {
                        result = true;
                    } else {
                        result = false;
                    }

                    buffer.clear();
                    raf.getChannel().close();
                } else {
                    result = false;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Loads each character of strUnicode from the main GRZK file with loadGlyphPaths and places
     * them on a 360x360 page through renderPageFromPaths. Codes are split the same way as in
     * containsChars. Symbol codes are also looked up in the main file. A code with no record adds
     * an empty list, which the page renderer skips. Returns null when the main file is missing or
     * renderPageFromPaths rejects the input, for example more than ten characters.
     */
    public static Bitmap renderPageBitmap(int index, String fontID, String strUnicode,
                                          boolean drawBak, boolean bLight, int pageIndex) {
        ArrayList<SegmentTable> pts = null;
        Bitmap bmp = null;
        File grzkFile = new File(getGrzkFilePath(fontID));

        if (!grzkFile.exists()) {
            return null;
        }

        String unicodeList = StringUtil.toUnicodeString(strUnicode);
        unicodeList = unicodeList.substring(2);

        if (unicodeList != null) {
            String[] chs = unicodeList.split("\\\\u");
            ArrayList<ArrayList<SegmentTable>> pathlist = new ArrayList<ArrayList<SegmentTable>>();

            for (int i = 0; i < chs.length; i++) {
                pts = new ArrayList<SegmentTable>();
                loadGlyphPaths(grzkFile.getPath(), chs[i], pts);
                pathlist.add(pts);
            }

            bmp = renderPageFromPaths(index, pathlist, 360, 360,
                    drawBak, bLight, pageIndex, chs.length);
        }

        return bmp;
    }

    /**
     * Draws up to ten glyph lists into grid positions on a transparent layer, then lays that layer
     * over a dimmed asset image pic_<index>.jpg, or over black if the asset cannot be read. Row
     * AppPaths.GRID_SIZES[count - 1] sets the layout: element 0 divided by 500 is the scale, and
     * elements 2k+1 and 2k+2 are glyph k's x and y offsets. With element 0 at 250, the scale is
     * 0.5, so point (100, 200) lands at (xOff + 50, yOff + 100).
     */
    public static Bitmap renderPageFromPaths(int index, ArrayList<ArrayList<SegmentTable>> pathlist,
                                             int width, int height, boolean showBorder,
                                             boolean bLight, int pageIndex, int count) {
        float scale;
        Bitmap bmp = null;

        // count and the list size must each lie in 1..10, and both dimensions must be positive;
        // otherwise nothing is drawn and the result is null.
        if (pathlist == null || pathlist.size() == 0 ||
                count <= 0 || count > 10 || pathlist.size() > 10 ||
                width <= 0 || height <= 0) {
            return null;
        }

        Rect rcClient;

        scale = (float) ((float) (AppPaths.GRID_SIZES[count - 1][0]) / 500.0);

        Logger.logError("", "read assert fiel = " + "pic_" + index + ".jpg");
        Bitmap bmpBack = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cvsBack = new Canvas(bmpBack);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Glyphs are drawn in white with XOR, so overlapping contours cut holes as they do in
        // renderPathBitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        paint.setColor(Color.WHITE);
        rcClient = cvsBack.getClipBounds();

        if (showBorder) {
            rcClient.top += 1;
            rcClient.left += 1;
            rcClient.bottom -= 1;
            rcClient.right -= 1;
        }

        for (int k = 0; k < pathlist.size(); k++) {
            int i = 0;
            SegmentTable st = null;

            // A null or empty entry is skipped, leaving its grid position blank; later glyphs keep
            // their own offsets based on k.
            if (pathlist.get(k) == null || pathlist.get(k).size() <= 0) {
                continue;
            }

            Path fontPath = null;
            // Same contour walk as renderPathBitmap, but every point is scaled and then shifted by
            // glyph k's offsets. Paint style stays at the default fill.
            do {
                fontPath = new Path();
                st = pathlist.get(k).get(i);
                SegmentRange firstByte = st.getPoints()[0];
                if (st.type == 0x04) break;

                fontPath.moveTo(AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + st.getPoints()[0].x * scale,
                        AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + st.getPoints()[0].y * scale);
                while (true) {
                    if (st.type != 0x04) {
                        if (st.type == 0x01) {
                            fontPath.lineTo(AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + st.getPoints()[2].x * scale,
                                    AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + st.getPoints()[2].y * scale);
                        }
                        if (st.type == 0x02) {
                            SegmentTable st_NEXT = pathlist.get(k).get(i + 1);
                            if (st_NEXT.type == 0x03 || st_NEXT.type == 0x04) {
                                fontPath.cubicTo(AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + st.getPoints()[1].x * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + st.getPoints()[1].y * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + st.getPoints()[2].x * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + st.getPoints()[2].y * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + firstByte.x * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + firstByte.y * scale);
                                i = i + 2;
                                break;
                            } else {
                                fontPath.cubicTo(AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + st.getPoints()[1].x * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + st.getPoints()[1].y * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + st.getPoints()[2].x * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + st.getPoints()[2].y * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 1] + st_NEXT.getPoints()[0].x * scale,
                                        AppPaths.GRID_SIZES[count - 1][k * 2 + 2] + st_NEXT.getPoints()[0].y * scale);
                            }
                        }
                        if (st.type != 0x03) {
                            i++;
                            st = pathlist.get(k).get(i);
                            continue;
                        } else {
                            i++;
                        }
                    }
                    break;
                }
                cvsBack.drawPath(fontPath, paint);
                if (i >= pathlist.get(k).size()) break;
            } while (true);
        }
        cvsBack.save();

        Bitmap bmpCover = null;
        boolean hasCover = false;
        try {
            // The asset name depends on index. A missing or unreadable asset is caught here and
            // leads to the black background below.
            bmpCover = BitmapFactory.decodeStream(MainApplication.getInstance().getAssets().open("pic_" + index + ".jpg"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bmpCover == null) {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Logger.logError("", "read failed   = " + "pic_" + index + ".jpg");
        } else {
            // decodeStream returns an immutable bitmap, so a mutable ARGB_8888 copy is made before
            // a Canvas draws on it.
            bmp = bmpCover.copy(Bitmap.Config.ARGB_8888, true);
            hasCover = true;
            Logger.logError("", "read success   = " + "pic_" + index + ".jpg");
        }

        Canvas memoryCanvas = new Canvas(bmp);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (!hasCover) {
            // Without a cover image, the blank bitmap is filled opaque black first.
            memoryCanvas.drawColor(Color.BLACK);
        }
        // 0x80000000 is black at half alpha; drawing it dims the background before the white glyph
        // layer goes on top.
        memoryCanvas.drawColor(0x80000000);
        memoryCanvas.drawBitmap(bmpBack, 0, 0, paint1);
        memoryCanvas.save();
        // The glyph layer is recycled after compositing; only the returned bitmap stays alive, and
        // the caller owns it.
        bmpBack.recycle();

        return bmp;
    }

    /**
     * Renames each file that CacheUtil.findFiles returns for the .grzk filter in the font's GRZK
     * directory to the fixed names that getFhGrzkPath and getGrzkFilePath expect. Names starting
     * with fh become fh<fontID>.grzk, and all others become <fontID>.grzk. If two files map to one
     * name, the result depends on the order findFiles returns them in and on how renameTo treats
     * an existing target. Exceptions are only printed.
     */
    public static void renameGrzkFiles(String fontID) {
        try {
            String strGRZK_dir = getGrzkDir(fontID);
            List<String> fileslist = new ArrayList<String>();
            CacheUtil.findFiles(fileslist, strGRZK_dir, ".grzk", null, null);
            for (int i = 0; i < fileslist.size(); i++) {
                File f = new File(fileslist.get(i));
                if (f.getName().startsWith("fh")) {
                    f.renameTo(new File(strGRZK_dir + "fh" + fontID + ".grzk"));
                } else {
                    f.renameTo(new File(strGRZK_dir + fontID + ".grzk"));
                }
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }
}
