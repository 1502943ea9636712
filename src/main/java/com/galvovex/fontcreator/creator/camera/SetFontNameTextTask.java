/*
 * Sets step 3's waiting text to the given string; as a Runnable, it can be posted to the UI
 * thread, where Android requires view changes to happen.
 */
package com.galvovex.fontcreator.creator.camera;

class SetFontNameTextTask implements Runnable {
    final ActivityPersonalFontCreateCameraStep3 owner;
    final String text;

    SetFontNameTextTask(ActivityPersonalFontCreateCameraStep3 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        this.owner.waitingText.setText(this.text);
    }
}
