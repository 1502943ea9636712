/*
 * Background loader for the first cell of a row whose PNG was missing. If the user has written the
 * character, it asks GlyphFiles.exportCharPng to produce the file, then posts
 * ShowCharImageRunnable on success or ShowPlaceholderRunnable on failure. If not, it posts
 * ShowPlaceholderRunnableB. Every posted step checks the holder binding first.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

class LoadCharImageRunnable implements Runnable {

    final FontCharExpandableAdapter adapter;
    final int groupPos;
    final int childPos;
    final boolean cached;
    /**
     * The holder that was bound when the task was queued; by the time this runs, it may show
     * another row.
     */
    final FontCharExpandableAdapter.ChildViewHolder holder;

    LoadCharImageRunnable(FontCharExpandableAdapter adapter, int groupPos, int childPos, boolean cached, FontCharExpandableAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.cached = cached;
        this.holder = holder;
    }

    @Override
    public void run() {

        // Same path getChildView checked, rebuilt here from item row * 4 so the file shown matches
        // the one exported.
        String cachedInfoPath1 = GlyphFiles.getCharBmpDir(adapter.fontId
                + "")
                + ((FontCharItem) adapter.getChild(groupPos, childPos * 4))
                .getName() + ".png";

        if (cached) {// user have writed this char
            // The result of exportCharPng picks between the exported image and the placeholder.
            boolean charExist1 = GlyphFiles.exportCharPng(adapter.fontId
                            + "", ((FontCharItem) adapter
                            .getChild(groupPos, childPos * 4))
                            .getName(), false,
                    true);
            // Views may only be touched on the UI thread, so results are posted through the
            // Activity that context must be.
            if (charExist1) {
                ((Activity) adapter.context).runOnUiThread(new ShowCharImageRunnable(this, cachedInfoPath1));
            } else {// export failed
                ((Activity) adapter.context).runOnUiThread(new ShowPlaceholderRunnable(this));
            }
        } else {//user had't written

            ((Activity) adapter.context).runOnUiThread(new ShowPlaceholderRunnableB(this));
        }

    }

}
