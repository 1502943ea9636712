/*
 * Finishes a link share on the UI thread: it closes the loading dialog, then sends the fetched
 * link to QQ or the system chooser depending on owner.type.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

class ShareTypeRunnable implements Runnable {
    final ShareTypeHandler owner;
    final boolean success;
    final CameraPdfUrl pdfUrl;

    ShareTypeRunnable(ShareTypeHandler owner, boolean success, CameraPdfUrl pdfUrl) {
        this.owner = owner;
        this.success = success;
        this.pdfUrl = pdfUrl;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        // Only a successful response with a non-null url reaches the switch, and anything else
        // gets a link-fetch failure toast. A type with no matching case shares nothing once the
        // dialog closes.
        if (success && pdfUrl != null && pdfUrl.url != null) {
            switch (owner.type) {

            /** qq分享 **/
            case 1:
            {
                try {
                    // The + "" turns the url field into a String for the intent's text extra.
                    owner.manager.shareToQq(owner.context, pdfUrl.url + "");

                } catch (Exception e1) {
                    e1.printStackTrace();
                    // If the direct QQ intent throws, the link goes to ShareSdkHelper.shareToQQ
                    // instead, passed both as text and as the url argument.
                    ShareSdkHelper.getInstance().shareToQQ(false, "",
                            pdfUrl.url + "", null, pdfUrl.url, true, new ShareResultCallback());
                }
            }
            break;

        /** 系统分享 **/
            case 4:
            {
                try {
                    // A null path makes sendShareIntent build a text/plain intent that carries
                    // only the link; errors such as a non-Activity context are printed and
                    // dropped.
                    owner.manager.sendShareIntent(owner.context, null, "", pdfUrl.url + "", "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;
            }
        } else {
            ToastUtil.showToast(owner.context, "获取下载链接失败", ToastUtil.LENGTH_LONG);
        }
    }
}
