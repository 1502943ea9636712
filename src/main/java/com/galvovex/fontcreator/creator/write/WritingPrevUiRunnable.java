/*
 * UI-thread half of the previous-character action; navigateChar(false) moves back, where the next
 * and skip paths pass true.
 */
package com.galvovex.fontcreator.creator.write;

class WritingPrevUiRunnable
  implements Runnable
{
  final WritingPrevRunnable outer;

  WritingPrevUiRunnable(WritingPrevRunnable runnable)
  {
    this.outer = runnable;
  }

  @Override
  public void run()
  {
    this.outer.writing.navigateChar(false);
  }
}
