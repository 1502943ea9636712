/*
 * Delayed task that closes the wait dialog of the activity reached through the result handler's
 * owning listener.
 */
package com.galvovex.fontcreator.creator.write;

class DismissProgressTask
  implements Runnable
{
  final PostCreateInfoResultHandler handler;

  DismissProgressTask(PostCreateInfoResultHandler paramPostCreateInfoResultHandler)
  {
    this.handler = paramPostCreateInfoResultHandler;
  }

  @Override
  public void run()
  {
    this.handler.owner.activity.waitDialog.dismiss();
  }
}
