/*
 * A long press on the writing area rewrites the current character when the path has at least one
 * stroke, and shows a hint the first time.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

class WritingLongClickListener
  implements View.OnLongClickListener
{
  final ActivityPersonalFontCreateWriting writing;

  WritingLongClickListener(ActivityPersonalFontCreateWriting writing)
  {
    this.writing = writing;
  }

  @Override
  public boolean onLongClick(View view)
  {
    // Returning false when there are no strokes leaves the long press unconsumed.
    if (this.writing.writingPath.getBihuaCount() > 0)
    {
      this.writing.rewriteChar();
      // The hint shows only until cancelLongClick is stored as true; constCancelTime is set at the
      // same moment.
      if (!SharedPrefsUtil.getBoolean(this.writing, "cancelLongClick", false))
      {
        ToastUtil.showToast(this.writing, R.string.writing_new_technology, 1);
        SharedPrefsUtil.putBoolean(this.writing, "constCancelTime", true);
        SharedPrefsUtil.putBoolean(this.writing, "cancelLongClick", true);
      }
      return true;
    }
    return false;
  }
}
