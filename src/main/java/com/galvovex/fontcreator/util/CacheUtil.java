/*
 * File helpers used across the app. It copies files and assets through one stream copier that
 * makes the target's folder, deletes folder trees, downloads a url to a file, and searches folders
 * for files by suffix and prefix. It also parses the character seed asset into CharEntry objects,
 * filling each entry's alias fields with the same values.
 */
package com.galvovex.fontcreator.util;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers and the character seed list.
 */
public class CacheUtil {

    /**
     * One character of the seed list or of a font's char table: code is the 4-digit uppercase
     * hex code, fontChar the character. The other field names are the same values under the names
     * some screens read: alphabet, key, name and pictureUrl are code; hanChars, character, text
     * and fontName are fontChar; sortKey is pinyin.
     */
    public static class CharEntry {
        public String code;
        public String fontChar;
        public String pinyin;
        public String shengdiao;
        public int category;

        public String alphabet;
        public String key;
        public String name;
        public String pictureUrl;
        public String hanChars;
        public String character;
        public String text;
        public String fontName;
        public String sortKey;

        /**
         * All aliases are set once here. Changing code or fontChar later does not update them.
         */
        public CharEntry(String code, String fontChar, String pinyin, String shengdiao, int category) {
            this.code = code;
            this.fontChar = fontChar;
            this.pinyin = pinyin;
            this.shengdiao = shengdiao;
            this.category = category;
            this.alphabet = code;
            this.key = code;
            this.name = code;
            this.pictureUrl = code;
            this.hanChars = fontChar;
            this.character = fontChar;
            this.text = fontChar;
            this.fontName = fontChar;
            this.sortKey = pinyin;
        }
    }

    /**
     * The ordered seed list of the char template, read from the asset chars.txt: one character a
     * line, tab-separated code, character, pinyin, tone and level. Its order decides the levels
     * (the first 898 are level 1, the next 953 level 2, the rest level 0). Empty when the asset
     * can't be read.
     */
    public static ArrayList<CharEntry> getCharEntries() {
        ArrayList<CharEntry> entries = new ArrayList<CharEntry>();
        BufferedReader reader = null;
        try {
            // The asset is read as UTF-8 so the character column decodes correctly.
            reader = new BufferedReader(new InputStreamReader(
                    MainApplication.getInstance().getAssets().open("chars.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                // Lines without exactly five tab-separated fields, such as blank lines, are
                // skipped without notice.
                if (f.length == 5) {
                    // A level field that isn't a number throws NumberFormatException out of this
                    // method, since only IOException is caught.
                    entries.add(new CharEntry(f[0], f[1], f[2], f[3], Integer.parseInt(f[4])));
                }
            }
        } catch (IOException e) {
            // A read error partway through returns the entries read up to that point, not an empty
            // list.
            Logger.logError("CacheUtil", "chars.txt: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return entries;
    }

    /**
     * Copies the file src to dst, making dst's folder. An existing dst is replaced when overwrite,
     * else left as it is.
     */
    public static void copyFile(String src, String dst, boolean overwrite) throws IOException {
        File target = new File(dst);
        // When not overwriting, the method returns before src is opened, so a missing src goes
        // unnoticed in that case.
        if (target.exists() && !overwrite) {
            return;
        }
        copy(new FileInputStream(src), target);
    }

    /**
     * Copies the asset named asset into the folder dir (which ends in '/') under the same name.
     */
    public static void copyFromAssets(String asset, String dir) throws IOException {
        copy(MainApplication.getInstance().getAssets().open(asset), new File(dir + asset));
    }

    private static void copy(InputStream in, File target) throws IOException {
        // A target path without a folder part has no parent and makes nothing.
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing target, so the copy fully replaces it.
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The input is closed even when opening or writing the target fails, so callers never
            // have to close the stream they passed in.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Deletes everything inside file, and file itself too when deleteRoot. A plain file is deleted
     * when deleteRoot.
     */
    public static void delete(File file, boolean deleteRoot) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so a file skips straight to the deleteRoot check.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always removed with their own root, so only the top level honours
                // deleteRoot. delete(dir, false) leaves dir empty.
                delete(child, true);
            }
        }
        if (deleteRoot) {
            file.delete();
        }
    }

    public static void deleteDir(File file, boolean deleteRoot) { delete(file, deleteRoot); }

    public static void deleteFile(File file, boolean deleteRoot) { delete(file, deleteRoot); }

    /**
     * Downloads url to path on the calling thread, making path's folder. An error status throws
     * (FileNotFoundException for 404).
     */
    public static void downloadFile(String url, String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // getInputStream runs before the target file is made, so an error status creates no
            // file. A connection that breaks while reading leaves a partial file at path.
            copy(conn.getInputStream(), new File(path));
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Adds to files the paths of the files in dir and its subfolders whose names end in suffix,
     * start with prefix (when given) and pass filter (when given).
     */
    public static void findFiles(List<String> files, String dir, String suffix, String prefix, FileFilter filter) {
        // A missing folder, or a path that is a plain file, gives null and adds nothing.
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are searched first when met, in listFiles order, which the platform
                // doesn't sort.
                findFiles(files, child.getAbsolutePath(), suffix, prefix, filter);
            } else if (child.getName().endsWith(suffix)
                    && (prefix == null || child.getName().startsWith(prefix))
                    && (filter == null || filter.accept(child))) {
                files.add(child.getAbsolutePath());
            }
        }
    }
}
