/*
 * Runs on the thread pool for a grid cell whose PNG is missing. It rebuilds the same path as
 * FontPreviewGridAdapter and asks the user font database whether the current user wrote that
 * character. If so, it exports the PNG. It then posts DisplayImageTask, ExportFailedTask or
 * GenerateFailedTask to the UI thread, depending on the outcome.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;

import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;

class ImageLoadTask implements Runnable {
    final FontPreviewGridAdapter adapter;
    final int position;
    final FontPreviewGridAdapter.ItemHolder holder;

    ImageLoadTask(FontPreviewGridAdapter fontPreviewGridAdapter, int i, FontPreviewGridAdapter.ItemHolder itemHolder) {
        adapter = fontPreviewGridAdapter;
        position = i;
        holder = itemHolder;
    }

    @Override
    public void run() {
        String imagePath = GlyphFiles.getCharBmpDir(adapter.fontId)
                + adapter.entries.get(position).getName() + ".png";
        UserFontDatabase userFontDb = UserFontDatabase.databaseName();
        int userId = UserSession.getInstance().getUserId();
        // Throws NumberFormatException if fontId is not a decimal integer, which ends the task
        // before any UI task is posted.
        int fontIdValue = Integer.valueOf(adapter.fontId).intValue();
        String charName = adapter.entries.get(position).getName();
        if (userFontDb.isCharWritten(userId, fontIdValue, charName)) {

            if (GlyphFiles.exportCharPng(adapter.fontId, adapter.entries.get(position).getName(), false, true)) {
                ((Activity) adapter.context).runOnUiThread(new DisplayImageTask(this, imagePath));
                return;
            }

            ((Activity) adapter.context).runOnUiThread(new ExportFailedTask(this));
            return;
        }

        ((Activity) adapter.context).runOnUiThread(new GenerateFailedTask(this));
    }
}
