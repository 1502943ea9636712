/*
 * Turns a template id and a chosen share target into one of several flows. It can save a template
 * PDF locally, share a cached or freshly downloaded PDF file to WeChat, or fetch a PDF link and
 * hand it to QQ, WeChat or the system chooser. Each network flow first checks connectivity and
 * shows the shared loading dialog. It then queues a CameraPdfUrlTask whose callback handler
 * decides what to do with the URL; the handlers' runnables dismiss that dialog. The singleton also
 * holds a list of DownloadListener items and starts font downloads on their own threads.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.DownloadListener;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

public class PdfShareManager {
    private static PdfShareManager instance;
    private PdfShareManager() {}

    /**
     * The shared instance is created on the first call and returned on every later call.
     */
    public static PdfShareManager getInstance() {
        if(instance == null) {
            instance = new PdfShareManager();
        }

        return instance;
    }

    /**
     * position picks the flow. 0 saves the template; 1, 3 and 4 fetch a link and keep position for
     * ShareTypeHandler; 2 shares the PDF file to WeChat. Any other position does nothing. item is
     * sent as the request's mode and picks the file-name prefix.
     */
    public void share(final Context context, final String id, final String cateName, final int position, final int item) {
        switch(position) {
        case 0:
            downloadTemplate(context, cateName, id, item);
            break;

        case 1:
        case 3:
        case 4:
            fetchPdfAndShare(context, cateName, id, item, position);
            break;

        case 2:
            try {
                String fileName = "";

                // This name must match the one TemplateSaveHandler and TemplateShareHandler build,
                // so a file saved earlier is found here. An item outside 1 to 3 leaves the name
                // empty.
                switch(item) {
                case 1:
                    fileName = "初级模板" + "-" + cateName + ".pdf";
                    break;

                case 2:
                    fileName = "中级模板" + "-" + cateName + ".pdf";
                    break;

                case 3:
                    fileName = "高级模板" + "-" + cateName + ".pdf";
                    break;
                }

                String path = GlyphFiles.getPdfDownloadDir() + fileName;
                File f = new File(path);

                // A missing or zero-length file is first downloaded through TemplateShareHandler,
                // which then shares the saved copy.
                if (!f.exists() || f.length() <= 0) {// 文件不存在
                    shareTemplate(context, cateName, id, item);
                } else {
                    // Above 10 * 1024 * 1024 = 10485760 bytes the file itself is not shared; a
                    // link is fetched instead and ShareUrlHandler shares it to WeChat.
                    if (f.length() > 10 * 1024 * 1024) {// 文件过大
                        if(NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                            LoadingDialogHelper.getInstance().show(context, "", false, true, null, null);
                            requestPdfUrl(id, item, new ShareUrlHandler(this, context));
                        } else {
                            ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
                        }
                    } else {
                        // Files from 1 to 10485760 bytes are shared straight from local storage,
                        // with no network request.
                        ShareSdkHelper.getInstance().shareFileToWechat(context, cateName, Wechat.NAME, path, new ShareResultCallback());
                    }
                }
            } catch (Exception ex) {
                // An exception from the file checks or the share call is only printed, and the
                // user sees no message.
                ex.printStackTrace();
            }
            break;
        }
    }

    /**
     * mode is the item value; TemplateShareHandler uses it to name the downloaded file.
     */
    private void shareTemplate(final Context context, final String cateName, final String id, final int mode) {
        if(NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            LoadingDialogHelper.getInstance().show(context, "正在下载...", false, true, null, null);
            requestPdfUrl(id, mode, new TemplateShareHandler(this, context, mode, cateName));
        } else {
            ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }

    /**
     * position travels in ShareTypeHandler so the UI-thread step can pick QQ or the system
     * chooser; mode goes into the URL request.
     */
    private void fetchPdfAndShare(final Context context, final String cateName, final String id, final int mode, final int position) {
        if(NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            LoadingDialogHelper.getInstance().show(context, "", false, true, null, null);
            requestPdfUrl(id, mode, new ShareTypeHandler(this, context, position));
        } else {
            ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }

    /**
     * Makes the same request as shareTemplate, but TemplateSaveHandler only saves the file and
     * then shows the saved path.
     */
    private void downloadTemplate(final Context context, final String cateName, final String id, final int item) {
        if(NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            LoadingDialogHelper.getInstance().show(context, "正在下载...", false, true, null, null);
            requestPdfUrl(id, item, new TemplateSaveHandler(this, context, item, cateName));
        }
        else {
            ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }

    /**
     * Returns at once, because the request runs on a ThreadPoolManager thread. The handlers
     * download inside onResult and post their UI steps with runOnUiThread, so they expect to be
     * called off the main thread.
     */
    public void requestPdfUrl(String id, int item, PdfUrlCallback callback) {
        Logger.logInfo("", "getCameraPdfUrl");
        ThreadPoolManager.getInstance().execute(new CameraPdfUrlTask(this, item, id, callback));
    }

    /**
     * isValidResponse reports whether the request got through; url can still be null, so each
     * handler checks both.
     */
    public interface PdfUrlCallback {
        void onResult(boolean isValidResponse, CameraPdfUrl url);
    }

    /**
     * An existing file at path goes out as an image/png stream; a null or missing path gives a
     * text/plain intent with only subject and content. context must be an Activity, or the cast
     * throws ClassCastException.
     */
    void sendShareIntent(Context context, String path, String subject, String content,
            String title) {
        Intent it = new Intent(Intent.ACTION_SEND);
        File f = null;
        if (path != null)
            f = new File(path);
        if (f != null && f.exists()) {
            it.setType("image/png");
            Uri uri = Uri.fromFile(f);
            it.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            it.setType("text/plain");
        }
        it.putExtra(Intent.EXTRA_SUBJECT, subject);
        it.putExtra(Intent.EXTRA_TEXT, content);
        ((Activity) context).startActivity(Intent.createChooser(it, title));
    }
    /**
     * Targets one QQ activity by class name and sends the link as plain text. ShareTypeRunnable
     * catches any exception from here and falls back to ShareSdkHelper.
     */
    public void shareToQq(Context context,String path)throws Exception {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, path);
        intent.setType("text/plain");
        intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        Intent it = Intent.createChooser(intent, "发送到");
        if (it != null) {
            context.startActivity(it);
        } else {
            throw new Exception();
        }

    }

    /**
     * Each call starts its own thread rather than using ThreadPoolManager. url, filePath, type and
     * id pass unchanged to FontDownloadTask, along with this manager.
     */
    public void downloadInBackground(final String url, final String filePath, int type, int id) {
        Thread t = new Thread(new FontDownloadTask(this, url, filePath, type, id));
        t.start();
    }


    /**
     * Package-private, so other classes in this package can reach the list directly; addItem does
     * not reject duplicates.
     */
    ArrayList<DownloadListener> items = new ArrayList<DownloadListener>();

    public void addItem(DownloadListener item) {
        if(items == null) {
            items = new ArrayList<DownloadListener>();
        }

        items.add(item);
    }

    /**
     * Removes the first entry equal to item; a null item or one not in the list is ignored.
     */
    public void removeItem(DownloadListener item) {
        if(item != null && items != null) {
            if(items.contains(item)) {
                items.remove(item);
            }
        }
    }

}
