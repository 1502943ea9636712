/*
 * Base download callback whose three hooks do nothing, so subclasses override only the events they
 * need.
 */
package com.galvovex.fontcreator.creator.camera;

public class DownloadListener{
    public void onProgress(int templateId, int type, int progress) {
    }
    public void onComplete(int templateId,int type) {
    }
    public void onFailed(int templateId,int type){}
}
