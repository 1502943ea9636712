/*
 * Runs on the thread pool and asks FontCreateStatusManager for an upload path for this user and
 * font, passing true and the activity's writeCallback as the last arguments.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.model.UserSession;

class UploadFontRunnable implements Runnable {
    final WarningDialogClickListener owner;
    
    UploadFontRunnable(WarningDialogClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(
                UserSession.getInstance().getUserId(),
                Integer.parseInt(owner.owner.activity.fontId), true,
                owner.owner.activity.writeCallback);
    }
}
