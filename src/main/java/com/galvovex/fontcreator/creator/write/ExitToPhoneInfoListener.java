/*
 * Dialog button handler that finishes the activity reached through the BindStateCheckTask's owner
 * and opens ActivityPhoneInfo from it.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;
import android.content.Intent;

class ExitToPhoneInfoListener
  implements DialogInterface.OnClickListener
{
  final BindStateCheckTask outer;

  ExitToPhoneInfoListener(BindStateCheckTask task)
  {
    this.outer = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // finish only schedules destruction, so startActivity on the same context still launches the
    // next screen.
    outer.owner.activity.finish();
    Intent intent = new Intent(this.outer.owner.activity, ActivityPhoneInfo.class);
    this.outer.owner.activity.startActivity(intent);
  }
}
