/*
 * Click handler for the pressure option on the test-pen screen: it marks speed option 2, sets
 * pressMode to 1, enables save and reapplies the brush.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;

class PenModeClickListener
  implements View.OnClickListener
{
  final ActivityPersonalFontCreateTestPen pen;

  PenModeClickListener(ActivityPersonalFontCreateTestPen pen)
  {
    this.pen = pen;
  }

  @Override
  public void onClick(View view)
  {
    this.pen.selectSpeedOption(2);
    this.pen.pressMode = 1;
    this.pen.saveButton.setEnabled(true);
    // applyBrush gets the new pressMode together with the unchanged thickness and brushType.
    this.pen.applyBrush(this.pen.pressMode, this.pen.thickness, this.pen.brushType);
  }
}
