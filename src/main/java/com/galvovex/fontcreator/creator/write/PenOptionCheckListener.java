/*
 * Switches the test-pen settings tab when a radio button is checked, and refreshes the demo after
 * each switch. Style maps to tab 0, thickness to tab 1 and writing style to tab 2.
 */
package com.galvovex.fontcreator.creator.write;

import android.widget.RadioGroup;

import com.galvovex.fontcreator.R;

class PenOptionCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final ActivityPersonalFontCreateTestPen pen;

  PenOptionCheckListener(ActivityPersonalFontCreateTestPen pen)
  {
    this.pen = pen;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
{
    case R.id.rb_pen_style:
      this.pen.selectPenTab(0);
      this.pen.refreshDemo();
      break;
    case R.id.rb_pen_thickness:
      this.pen.selectPenTab(1);
      this.pen.refreshDemo();
      break;
    case R.id.rb_pen_write_style:
      this.pen.selectPenTab(2);
      this.pen.refreshDemo();
      break;
    // Any other id leaves both the tab and the demo unchanged.
    default:
      break;
    }
  }
}
