/*
 * Closes the loading dialog and, when the link request succeeded with a non-null url, shares that
 * link to WeChat through ShareSdkHelper. The title and content come from the app's string
 * resources. Any other outcome shows a link-fetch failure toast.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class ShareUrlRunnable implements Runnable {
    final ShareUrlHandler owner;
    final boolean success;
    final CameraPdfUrl pdfUrl;

    ShareUrlRunnable(ShareUrlHandler owner, boolean success, CameraPdfUrl pdfUrl) {
        this.owner = owner;
        this.success = success;
        this.pdfUrl = pdfUrl;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        if (success && pdfUrl != null && pdfUrl.url != null) {
            // The link goes out in place of the file itself, which is how PdfShareManager.share
            // handles PDFs too large to send directly.
            ShareSdkHelper.getInstance().shareToPlatform(owner.context, "Wechat",
                    owner.context.getString(R.string.view_opera_dlgshare_shareapptitle),
                    owner.context.getString(R.string.view_opera_dlgshare_shareappcontent),
                    pdfUrl.url, null, true, true, new ShareResultCallback());
        } else {
            ToastUtil.showToast(owner.context, "获取下载链接失败", ToastUtil.LENGTH_LONG);
        }
    }
}
