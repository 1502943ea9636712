/*
 * Runs on the UI thread after the automatic save to move the writing screen forward. It clears
 * skipMode and, in pending mode, defers to navigateChar(true). Otherwise it steps charIndex
 * through charList, or at the end shows the last-character toast and turns on the rewrite
 * controls.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class WritingLastCharRunnable
  implements Runnable
{
  final WritingDemoBitmapRunnable outer;

  WritingLastCharRunnable(WritingDemoBitmapRunnable runnable)
  {
    this.outer = runnable;
  }

  @Override
  public void run()
  {
    this.outer.outer.writing.skipMode = false;
    // In pending mode the next character comes from pendingList.
    if (this.outer.outer.writing.usingPendingList)
    {
      this.outer.outer.writing.navigateChar(true);
      return;
    }
    // With a charList of size 10, charIndex 9 takes this end branch, while charIndex 8 advances to
    // 9.
    if (this.outer.outer.writing.charIndex + 1 >= this.outer.outer.writing.charList.size())
    {
      ToastUtil.showToast(this.outer.outer.writing, R.string.persinalfont_fontcreate_writing_alreadylast, ToastUtil.LENGTH_SHORT);
      this.outer.outer.writing.toggleRewriteButtons(true);
      this.outer.outer.writing.rewriteLayout.setEnabled(true);
      this.outer.outer.writing.hasSavedWriting = true;
    }
    else if (this.outer.outer.writing.charIndex + 1 < this.outer.outer.writing.charList.size())
    {
      // currentChar and currentKey are read from the entry at the new index, so charIndex must be
      // updated first.
      outer.outer.writing.charIndex = outer.outer.writing.charIndex + 1;
      outer.outer.writing.currentChar = outer.outer.writing.charList.get(outer.outer.writing.charIndex).character;
      outer.outer.writing.currentKey = outer.outer.writing.charList.get(outer.outer.writing.charIndex).key;
      // The view is refreshed last, once all three fields point at the new character.
      this.outer.outer.writing.refreshWritingView();
    }
  }
}
