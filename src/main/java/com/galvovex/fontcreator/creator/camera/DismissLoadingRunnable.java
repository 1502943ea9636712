package com.galvovex.fontcreator.creator.camera;

class DismissLoadingRunnable implements Runnable {
    final LoadingDialogCallback owner;

    DismissLoadingRunnable(LoadingDialogCallback loadingDialogCallback) {
        this.owner = loadingDialogCallback;
    }

    public void run() {
        this.owner.parent.activity.loadingDialog.dismiss();
    }
}
