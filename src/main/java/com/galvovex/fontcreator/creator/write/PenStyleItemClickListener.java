/*
 * Handles taps in the pen-style list. It moves the adapter's selection, enables save, converts the
 * list position to a brush type, updates the pressure controls and reapplies the brush.
 */
package com.galvovex.fontcreator.creator.write;

import android.view.View;
import android.widget.AdapterView;

class PenStyleItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ActivityPersonalFontCreateTestPen pen;
  final ActivityPersonalFontCreateTestPen.PenStyleAdapter adapter;

  PenStyleItemClickListener(ActivityPersonalFontCreateTestPen pen, ActivityPersonalFontCreateTestPen.PenStyleAdapter adapter)
  {
    this.pen = pen;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.adapter.setSelectedIndex(position);
    // notifyDataSetChanged redraws the rows so the new selection is shown.
    this.adapter.notifyDataSetChanged();
    this.pen.saveButton.setEnabled(true);
    // list position -> brush type id
    switch (position)
{
    // The mapping is not the identity: positions 0 to 5 give types 2, 3, 4, 1, 0 and 5, so
    // position 3 selects type 1. Positions past 5 keep the previous brushType.
    case 0:
      this.pen.brushType = 2;
      break;
      case 1:
        this.pen.brushType = 3;

        break;
      case 2:
        this.pen.brushType = 4;
        break;
      case 3:
        this.pen.brushType = 1;
        break;
      case 4:
        this.pen.brushType = 0;
        break;
      case 5:
        this.pen.brushType = 5;
        break;
      default:
        break;
    }

    // updatePressState receives the list position, not the brush type.
    this.pen.updatePressState(position);
    this.pen.applyBrush(this.pen.pressMode, this.pen.thickness, this.pen.brushType);
  }
}
