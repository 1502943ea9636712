/*
 * Posted 500 ms after a create-info reply, closes the detail activity's progress dialog through
 * the task's owning callback.
 */
package com.galvovex.fontcreator.creator.camera;

class DismissProgressTask implements Runnable {
    final PersonalFontCreateInfoTask task;
    DismissProgressTask(PersonalFontCreateInfoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.detail.optionsDialog.dismiss();
    }
}
