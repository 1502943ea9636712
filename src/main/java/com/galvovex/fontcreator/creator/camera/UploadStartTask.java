/*
 * Asks FontCreateStatusManager for upload paths for the signed-in user and this font; the
 * take-picture activity's writeCallback receives the reply.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.model.UserSession;

class UploadStartTask implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic owner;

    UploadStartTask(ActivityPersonalFontCreateCameraTakePic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // fontId is held as a string and parsed here; a non-numeric id throws
        // NumberFormatException.
        FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), Integer.parseInt(this.owner.fontId), true, this.owner.writeCallback);
    }
}
