/*
 * Closes the writing activity's upload dialog; WritingHandler posts it with a 500 ms delay for
 * message 16.
 */
package com.galvovex.fontcreator.creator.write;

class DismissDialogTask implements Runnable {

    final WritingHandler handler;

    DismissDialogTask(WritingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.writeView.dismiss();
    }
}
