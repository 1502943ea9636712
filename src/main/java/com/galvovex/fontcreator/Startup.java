/*
 * Readies storage and data once the main screen is up. init makes the app folder and the PDF and
 * TTF download folders on the calling thread, then hands a task to the shared pool. That task
 * checks the template table through buildStatements and seeds it when the result is zero or less.
 */
package com.galvovex.fontcreator;

import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.File;

/**
 * Work done once the main screen is up: the app's folders are made and, on a pool thread, the
 * char template table is seeded when it is still empty.
 */
public class Startup {

    public static void init() {
        mkdirs(AppPaths.ROOT_DIR);
        mkdirs(GlyphFiles.getPdfDownloadDir());
        mkdirs(GlyphFiles.getTtfDownloadDir());
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A result of zero or less counts as an empty table and triggers seeding; a
                // positive result leaves the table as it is.
                if (UserFontDatabase.getInstance().buildStatements() <= 0) {
                    Logger.logInfo("Startup", "seeding the char table");
                    UserFontDatabase.getInstance().seedCharTable();
                }
            }
        });
    }

    private static void mkdirs(String path) {
        // mkdirs also makes missing parent folders; a folder that already exists is left alone.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
