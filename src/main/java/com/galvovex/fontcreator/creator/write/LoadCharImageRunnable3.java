/*
 * Background loader for the third cell of a row whose PNG was missing, reading item row * 4 + 2. A
 * written character is exported with GlyphFiles.exportCharPng and shown through
 * ShowCharImageRunnable3, or ShowPlaceholderRunnable4 when the export fails. An unwritten one gets
 * ShowPlaceholderRunnable5.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

class LoadCharImageRunnable3 implements Runnable {
    final FontCharExpandableAdapter adapter;
    final int groupPos;
    final int childPos;
    final boolean cached;
    final FontCharExpandableAdapter.ChildViewHolder holder;

    LoadCharImageRunnable3(FontCharExpandableAdapter adapter, int groupPos, int childPos, boolean cached, FontCharExpandableAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.cached = cached;
        this.holder = holder;
    }

    @Override
    public void run() {

        String cachedInfoPath3 = GlyphFiles.getCharBmpDir(adapter.fontId
                + "")
                + ((FontCharItem) adapter.getChild(groupPos, childPos * 4 + 2))
                .getName() + ".png";

        // cached was read from the database on the UI thread when the row was bound, not re-read
        // here.
        if (cached) {// user have writed this char
            boolean charExist3 = GlyphFiles.exportCharPng(adapter.fontId + "",
                    ((FontCharItem) adapter.getChild(groupPos, childPos * 4 + 2)).getName(), false, true);
            if (charExist3) {
                ((Activity) adapter.context).runOnUiThread(new ShowCharImageRunnable3(this, cachedInfoPath3));
            } else {// export failed
                ((Activity) adapter.context).runOnUiThread(new ShowPlaceholderRunnable4(this));
            }
        } else {//user had't written
            ((Activity) adapter.context).runOnUiThread(new ShowPlaceholderRunnable5(this));
        }
    }

}
