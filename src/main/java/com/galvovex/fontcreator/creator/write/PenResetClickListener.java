/*
 * Click handler that returns the test pen to speed option 1 and pressMode 0, then reapplies the
 * brush.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

class PenResetClickListener
  implements View.OnClickListener
{
  final ActivityPersonalFontCreateTestPen pen;

  PenResetClickListener(ActivityPersonalFontCreateTestPen pen)
  {
    this.pen = pen;
  }

  @Override
  public void onClick(View view)
  {
    // While pressLayout is disabled the click changes nothing, including the save button.
    if (this.pen.pressLayout.isEnabled())
    {
      this.pen.selectSpeedOption(1);
      this.pen.pressMode = 0;
      this.pen.saveButton.setEnabled(true);
      this.pen.applyBrush(this.pen.pressMode, this.pen.thickness, this.pen.brushType);
    }
  }
}
