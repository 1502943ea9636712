/*
 * Saves the current strokes with saveStrokes(true) only; unlike the next, previous and skip tasks,
 * it neither resets the count nor navigates.
 */
package com.galvovex.fontcreator.creator.write;

class WritingRefreshRunnable
  implements Runnable
{
  final ActivityPersonalFontCreateWriting writing;

  WritingRefreshRunnable(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public void run()
  {
    this.writing.saveStrokes(true);
  }
}
