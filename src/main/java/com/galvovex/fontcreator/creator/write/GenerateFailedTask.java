/*
 * Posted to the UI thread by ImageLoadTask when the database has no written record for the
 * character.
 */
package com.galvovex.fontcreator.creator.write;

class GenerateFailedTask implements Runnable {
    final ImageLoadTask parent;

    GenerateFailedTask(ImageLoadTask imageLoadTask) {
        parent = imageLoadTask;
    }

    @Override
    public void run() {
    }
}
