/*
 * UI-thread half of the skip action; navigateChar(true) moves forward, the same call the next
 * action makes.
 */
package com.galvovex.fontcreator.creator.write;

class WritingSkipUiRunnable
  implements Runnable
{
  final WritingSkipRunnable outer;

  WritingSkipUiRunnable(WritingSkipRunnable runnable)
  {
    this.outer = runnable;
  }

  @Override
  public void run()
  {
    this.outer.writing.navigateChar(true);
  }
}
