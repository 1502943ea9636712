/*
 * Click handler that, after a free-space check, opens ActivityPersonalFontCreateWriting for the
 * fourth character of a child row. It works out the character's index within its section and sends
 * it with the adapter's font, brush and press-mode settings.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.util.StorageUtil;

class WritingCellThreeClickListener implements View.OnClickListener {
    final FontCharExpandableAdapter adapter;
    final int groupPos;
    final int childPos;

    WritingCellThreeClickListener(FontCharExpandableAdapter adapter, int groupPos, int childPos) {
        this.adapter = adapter;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when checkSpaceOrAlert returns false.
        if (StorageUtil.checkSpaceOrAlert(adapter.context, false)) {
            int charIndex;
            int state;
            // Groups are split into three sections; the index is relative to the first group of its section
            if (groupPos <= 22) {
                // Child index 4*childPos+3 picks the fourth cell of the row, so childPos 1 gives
                // child 7. In groups 0 to 22 the flat index is used as it is, with state 1.
                charIndex = adapter.getFlatIndex(groupPos, 4 * childPos + 3);
                state = 1;
            } else if (groupPos <= 44) {
                // Example: a flat index of 512 with getFlatIndex(23, 0) at 500 gives charIndex 12
                // and state 2.
                charIndex = adapter.getFlatIndex(groupPos, 4 * childPos + 3) - adapter.getFlatIndex(23, 0);
                state = 2;
            } else {
                charIndex = adapter.getFlatIndex(groupPos, 4 * childPos + 3) - adapter.getFlatIndex(45, 0);
                state = 3;
            }
            Intent intent = new Intent(adapter.context, ActivityPersonalFontCreateWriting.class);
            // These extra keys must match the ones the writing activity reads, or the renamed
            // value is silently lost.
            intent.putExtra("font_id", adapter.fontId);
            intent.putExtra("tab_index", adapter.tabIndex);
            intent.putExtra("char_index", charIndex);
            intent.putExtra("group_pos", groupPos);
            intent.putExtra("child_pos", childPos);
            intent.putExtra("brush_type", adapter.brushType);
            intent.putExtra("brush_width", adapter.brushWidth);
            intent.putExtra("state", state);
            intent.putExtra("press_mode", adapter.pressMode);
            intent.putExtra("font_style", adapter.fontStyle);
            intent.putExtra("font_name", adapter.fontName);
            // CLEAR_TOP finishes any activities above an existing writing activity and brings it
            // to the top, so another copy is not stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(intent);
        }
    }
}
