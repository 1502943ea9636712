/*
 * Click handler for a row's second cell, reading item row * 4 + 1. After the storage check, it
 * places the group in one of three state ranges, computes the character index relative to that
 * range, and starts ActivityPersonalFontCreateWriting with the adapter's settings.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.util.StorageUtil;

class OpenWritingOnClickListener2 implements View.OnClickListener {
    final FontCharExpandableAdapter adapter;
    final int groupPos;
    final int childPos;

    OpenWritingOnClickListener2(FontCharExpandableAdapter adapter, int groupPos, int childPos) {
        this.adapter = adapter;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onClick(View v) {
        // When checkSpaceOrAlert returns false, the tap does nothing further.
        if (!StorageUtil.checkSpaceOrAlert(adapter.context, false)) return;
        // 白纸：根据组索引，设置对应的标志；
        int state;
        int charIndex;
        // Same ranges as the first cell: groups 0 to 22 are state 1, 23 to 44 are state 2, and 45
        // onward are state 3. If groups 0 to 22 hold 230 items, group 23 row 0 gives item 1 and
        // 231 - 230 = 1.
        if (groupPos <= 22) {
            state = 1;
            charIndex = adapter.getFlatIndex(groupPos, childPos * 4 + 1);
        } else if (groupPos <= 44) {
            state = 2;
            charIndex = adapter.getFlatIndex(groupPos, childPos * 4 + 1) - adapter.getFlatIndex(23, 0);
        } else {
            state = 3;
            charIndex = adapter.getFlatIndex(groupPos, childPos * 4 + 1) - adapter.getFlatIndex(45, 0);
        }

        Intent toWritePaper = new Intent(adapter.context,
                ActivityPersonalFontCreateWriting.class);
        // Extras are keyed, so their order here differs from the first-cell listener without
        // effect.
        toWritePaper.putExtra("font_id", adapter.fontId);
        toWritePaper.putExtra("tab_index", adapter.tabIndex);
        toWritePaper.putExtra("char_index", charIndex);
        toWritePaper.putExtra("group_pos", groupPos);
        toWritePaper.putExtra("child_pos", childPos);
        toWritePaper.putExtra("brush_type", adapter.brushType);
        toWritePaper.putExtra("brush_width", adapter.brushWidth);
        toWritePaper.putExtra("state", state);
        toWritePaper.putExtra("press_mode", adapter.pressMode);
        toWritePaper.putExtra("font_style", adapter.fontStyle);
        toWritePaper.putExtra("font_name", adapter.fontName);

        // Reuses an existing writing screen by closing the activities above it rather than
        // stacking another copy.
        toWritePaper.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.context.startActivity(toWritePaper);
    }
}
