package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commview.CustomProgressBarWidthNew;

/**
 * Feeds the thickness slider into the test pen: each progress value becomes the brush thickness,
 * save is enabled and the brush is reapplied.
 */
class PenProgressListener
        implements CustomProgressBarWidthNew.ProgressListener
{
    final ActivityPersonalFontCreateTestPen pen;

    PenProgressListener(ActivityPersonalFontCreateTestPen pen)
    {
        this.pen = pen;
    }

    @Override
    public void onProgress(int progress)
    {
        // Zero is raised to 1, so thickness is never 0; e.g. progress 0 becomes thickness 1 while
        // progress 5 stays 5.
        if (progress == 0)
            progress = 1;
        Logger.logError("", "progress=" + progress);
        pen.thickness = progress;
        pen.saveButton.setEnabled(true);
        pen.applyBrush(pen.pressMode, pen.thickness, pen.brushType);
    }
}
