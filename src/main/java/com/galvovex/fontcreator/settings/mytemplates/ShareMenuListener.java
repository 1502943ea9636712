/*
 * Acts on the option chosen in the share popup for one template row. Option 0 shares the file to
 * WeChat through ShareSdkHelper, and option 1 opens it in a PDF viewer. Both first require a
 * network connection and otherwise show the network_bad toast. Other option values are ignored.
 */
package com.galvovex.fontcreator.settings.mytemplates;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.SharePopupWindow;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.ShareResultCallback;
import com.galvovex.fontcreator.model.ShareSdkHelper;
import com.galvovex.fontcreator.util.NetworkUtils;

import java.io.File;

class ShareMenuListener implements SharePopupWindow.ShareListener {
    final TemplateAdapter adapter;
    final int position;

    ShareMenuListener(TemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onOptionSelected(int option) {
        switch (option) {
            case 0:
                try {
                    if (NetworkUtils.isAnyNetworkConnected(this.adapter.context)) {
                        // Files whose name contains "高级" are not shared; a toast is shown instead.
                        if (!((File) this.adapter.files.get(this.position)).getName().contains("高级")) {
                            // Passes the file's name, the WeChat platform name and the file's
                            // path, with a ShareResultCallback for the outcome.
                            ShareSdkHelper.getInstance().shareFileToWechat(this.adapter.context, ((File) this.adapter.files.get(this.position)).getName(), Wechat.NAME, ((File) this.adapter.files.get(this.position)).getPath(), new ShareResultCallback());
                            break;
                        } else {
                            ToastUtil.showToast(this.adapter.context, R.string.mu_pdf_shared_weixin_fail, ToastUtil.LENGTH_LONG);
                            break;
                        }
                    } else {
                        ToastUtil.showToast(this.adapter.context, R.string.network_bad, ToastUtil.LENGTH_LONG);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 1:
                if (NetworkUtils.isAnyNetworkConnected(this.adapter.context)) {
                    // ACTION_VIEW with the PDF MIME type lets any installed app that handles PDFs
                    // open the file.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a plain Context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(((File) this.adapter.files.get(this.position)).getPath())), "application/pdf");
                    try {
                        this.adapter.context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                ToastUtil.showToast(this.adapter.context, R.string.network_bad, ToastUtil.LENGTH_LONG);
                return;
            default:
                return;
        }
    }
}
