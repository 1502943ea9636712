/*
 * Builds a real zip with zip4j in a temporary folder and checks FileUtils.unzip on a good package
 * and on a broken one.
 */
package com.galvovex.fontcreator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Unzipping a downloaded font package. */
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipExtractsEveryFileAndReturnsThem() throws Exception {
        // TemporaryFolder deletes the file after the test, so no cleanup is needed.
        File glyphs = folder.newFile("data.grzk");
        Files.write(glyphs.toPath(), "glyphs".getBytes(StandardCharsets.UTF_8));
        File zip = new File(folder.getRoot(), "font.zip");
        ArrayList<File> files = new ArrayList<File>();
        files.add(glyphs);
        // Default ZipParameters store the file under its own name at the zip's root.
        new ZipFile(zip).addFiles(files, new ZipParameters());

        // This folder does not exist beforehand. The extracted file being readable shows unzip
        // creates it.
        File dest = new File(folder.getRoot(), "out/font");
        File[] extracted = FileUtils.unzip(zip.getPath(), dest.getPath(), "", true);

        // One file goes in and exactly one comes out, with the same bytes.
        assertEquals(1, extracted.length);
        assertArrayEquals("glyphs".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(extracted[0].toPath()));
    }

    @Test(expected = ZipException.class)
    public void aBrokenPackageThrowsZipException() throws Exception {
        File zip = folder.newFile("broken.zip");
        // Bytes with no zip structure make zip4j throw ZipException, which the annotation expects.
        Files.write(zip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        FileUtils.unzip(zip.getPath(), folder.getRoot().getPath(), "", true);
    }
}
