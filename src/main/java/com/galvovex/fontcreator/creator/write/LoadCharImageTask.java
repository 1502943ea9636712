/*
 * Prepares the image for one cell of the character list and posts the matching display task to the
 * UI thread. Each child row holds four characters and this task handles the fourth, at child index
 * 4*childPos+3, so childPos 2 gives child 11.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

class LoadCharImageTask implements Runnable {
    final FontCharExpandableAdapter adapter;
    final int groupPos;
    final int childPos;
    final boolean useCache;
    final FontCharExpandableAdapter.ChildViewHolder holder;

    LoadCharImageTask(FontCharExpandableAdapter adapter, int groupPos, int childPos, boolean useCache, FontCharExpandableAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.useCache = useCache;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The path is built before the export runs and names where exportCharPng is expected to
        // leave the PNG.
        final String path = GlyphFiles.getCharBmpDir("" + adapter.fontId)
                + ((FontInfoItem) adapter.getChild(groupPos, 4 * childPos + 3)).getName()
                + ".png";

        // Every branch casts adapter.context to Activity, so the adapter must be built with an
        // Activity context. When useCache is false the export is skipped and the fallback image is
        // shown instead.
        if (useCache) {
            // The boolean that exportCharPng returns picks the display: true shows the exported
            // file and false shows the placeholder.
            if (GlyphFiles.exportCharPng(
                    "" + adapter.fontId,
                    ((FontInfoItem) adapter.getChild(groupPos, 4 * childPos + 3)).getName(),
                    false, true)) {
                ((Activity) adapter.context).runOnUiThread(new DisplayCharImageTask(this, path));
            } else {
                ((Activity) adapter.context).runOnUiThread(new DisplayPlaceholderImageTask(this));
            }
        } else {
            ((Activity) adapter.context).runOnUiThread(new DisplayFallbackImageTask(this));
        }
    }
}
