/*
 * Copies each measured cell size into the adapter's single shared cellSize, so it holds whichever
 * cell was measured last.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.creator.write.view.PreviewGridImageView;

class MeasureListener implements PreviewGridImageView.OnMeasureListener {
    final FontPreviewGridAdapter adapter;

    MeasureListener(FontPreviewGridAdapter fontPreviewGridAdapter) {
        adapter = fontPreviewGridAdapter;
    }

    @Override
    public void onMeasured(int width, int height) {
        adapter.cellSize.set(width, height);
    }
}
