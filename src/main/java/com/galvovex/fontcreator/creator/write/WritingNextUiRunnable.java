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
    // Passes false, while the skip and previous paths pass true.
    this.outer.writing.navigateChar(true);
  }
}
