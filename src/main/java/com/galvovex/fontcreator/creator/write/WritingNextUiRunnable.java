package com.galvovex.fontcreator.creator.write;

class WritingNextUiRunnable
  implements Runnable
{
  final WritingNextRunnable outer;

  WritingNextUiRunnable(WritingNextRunnable runnable)
  {
    this.outer = runnable;
  }

  @Override
  public void run()
  {
    // Forward, like the skip path; the previous path passes false.
    this.outer.writing.navigateChar(true);
  }
}
