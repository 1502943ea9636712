/*
 * Click handler for a row's first cell. After the storage check, it places the group in one of
 * three state ranges, computes the character index relative to the start of that range, and starts
 * ActivityPersonalFontCreateWriting with that index and the adapter's font and brush settings.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.util.StorageUtil;

class OpenWritingOnClickListener implements View.OnClickListener {
    final FontCharExpandableAdapter adapter;
    final int groupPos;
    final int childPos;

    OpenWritingOnClickListener(FontCharExpandableAdapter adapter, int groupPos, int childPos) {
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
        // Groups 0 to 22 are state 1, indexed from the start of the list. Groups 23 to 44 are
        // state 2 and 45 onward are state 3, each offset by the items before its first group. If
        // groups 0 to 22 hold 230 items, group 23 item 5 gives 235 - 230 = 5.
        if (groupPos <= 22) {
            state = 1;
            charIndex = adapter.getFlatIndex(groupPos, childPos * 4);
        } else if (groupPos <= 44) {
            state = 2;
            charIndex = adapter.getFlatIndex(groupPos, childPos * 4) - adapter.getFlatIndex(23, 0);
        } else {
            state = 3;
            charIndex = adapter.getFlatIndex(groupPos, childPos * 4) - adapter.getFlatIndex(45, 0);
        }

        Intent toWritePaper = new Intent(adapter.context,
                ActivityPersonalFontCreateWriting.class);
        toWritePaper.putExtra("font_id", adapter.fontId);
        toWritePaper.putExtra("char_index", charIndex);
        toWritePaper.putExtra("brush_type", adapter.brushType);
        toWritePaper.putExtra("brush_width", adapter.brushWidth);
        toWritePaper.putExtra("state", state);
        toWritePaper.putExtra("press_mode", adapter.pressMode);
        toWritePaper.putExtra("font_style", adapter.fontStyle);
        toWritePaper.putExtra("font_name", adapter.fontName);
        toWritePaper.putExtra("tab_index", adapter.tabIndex);
        // group_pos and child_pos are the row coordinates; child_pos is a row, not the item index
        // sent in char_index.
        toWritePaper.putExtra("group_pos", groupPos);
        toWritePaper.putExtra("child_pos", childPos);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the writing
        // screen in the task instead of stacking another one on top.
        toWritePaper.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.context.startActivity(toWritePaper);
    }
}
