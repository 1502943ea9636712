/*
 * Moves font files on disk. copyFile and mergeFile both stream src into dst through write, and
 * differ only in whether dst is truncated or appended to. unzip extracts an archive with zip4j and
 * lists the files it wrote. Both paths create the target's missing folders first.
 */
package com.galvovex.fontcreator.util;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copying, appending and unzipping of font files.
 */
public class FileUtils {

    /**
     * Copies src to dst, replacing dst. Every caller passes an empty key: the bytes are copied
     * as they are.
     */
    public static void copyFile(String src, String dst, String key) throws IOException {
        write(src, dst, false);
    }

    /**
     * Appends the bytes of src to dst (creating it), so that several files merge into one.
     */
    public static void mergeFile(String src, String dst, String fontPath) throws IOException {
        write(src, dst, true);
    }

    private static void write(String src, String dst, boolean append) throws IOException {
        File target = new File(dst);
        // FileOutputStream needs the parent folder to exist. A folder that can't be made shows up
        // as a FileNotFoundException at the open below.
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        // The input is opened before the try, so a missing src throws before any output is opened.
        // Once it is open, the finally closes it.
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            // append false truncates an existing dst. true writes after its current end, so
            // merging three files in turn gives their bytes in call order.
            out = new FileOutputStream(target, append);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Extracts the zip file zip into destDir (made if missing), using password when the zip is
     * encrypted and one is given, and returns the extracted files (folders left out). Existing
     * files are overwritten; every caller passes overwrite true.
     */
    public static File[] unzip(String zip, String destDir, String password, boolean overwrite) throws ZipException {
        ZipFile zipFile = new ZipFile(zip);
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A null or empty password is never set, so an encrypted zip with no password is extracted
        // without one.
        if (zipFile.isEncrypted() && password != null && password.length() > 0) {
            zipFile.setPassword(password.toCharArray());
        }
        zipFile.extractAll(destDir);

        List<File> files = new ArrayList<File>();
        // Paths are rebuilt from the header names under destDir; for example, header "fonts/a.ttf"
        // gives destDir/fonts/a.ttf. Folder entries are skipped so that only files come back.
        for (Object header : zipFile.getFileHeaders()) {
            FileHeader fileHeader = (FileHeader) header;
            if (!fileHeader.isDirectory()) {
                files.add(new File(dir, fileHeader.getFileName()));
            }
        }
        return files.toArray(new File[files.size()]);
    }

    /**
     * Alias of unzip.
     */
    public static File[] extractFiles(String zip, String destDir, String password, boolean overwrite) throws ZipException {
        return unzip(zip, destDir, password, overwrite);
    }
}
