/*
 * After TemplateShareHandler has saved the PDF, this runnable closes the loading dialog and shares
 * the file at savedPath to WeChat under the template name. A share that throws is only printed.
 */
package com.galvovex.fontcreator.model;

import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class ShareSavedFileRunnable implements Runnable {
    final TemplateShareHandler owner;
    final String savedPath;

    ShareSavedFileRunnable(TemplateShareHandler owner, String savedPath) {
        this.owner = owner;
        this.savedPath = savedPath;
    }

    @Override
    public void run() {
        // The dialog is closed before the share call, so it closes even when sharing throws.
        LoadingDialogHelper.getInstance().dismiss();
        try {
            ShareSdkHelper.getInstance().shareFileToWechat(owner.context, owner.templateName, Wechat.NAME, savedPath, new ShareResultCallback());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
