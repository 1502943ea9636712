/*
 * Posted to the UI thread by ImageLoadTask when exporting a written character's PNG returns false.
 */
package com.galvovex.fontcreator.creator.write;

class ExportFailedTask implements Runnable {
    final ImageLoadTask parent;

    ExportFailedTask(ImageLoadTask imageLoadTask) {
        parent = imageLoadTask;
    }

    @Override
    public void run() {
    }
}
