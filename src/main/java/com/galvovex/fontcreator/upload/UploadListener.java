/*
 * No-op hooks; subclasses override the upload outcomes they care about.
 */
package com.galvovex.fontcreator.upload;

public class UploadListener {
    public void onSuccess() {

    };

    public void onFailure(int type, String error) {

    };
}
