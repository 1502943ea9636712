/*
 * Routes a font share request to a target chosen by an integer type, and starts the TTF link
 * lookup on the shared thread pool. share handles SHARE_TYPE_WECHAT itself by building a
 * level-suffixed title and calling ShareSdkHelper. Every recognised type then continues into
 * dispatchShare, which sends plain text either to a fixed chat activity, with a ShareSdkHelper
 * fallback, or to the system share chooser. An unrecognised type returns before dispatch. Both
 * stages check connectivity and show a toast when offline.
 */
package com.galvovex.fontcreator.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.DownloadTTFUrl;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.NetworkUtils;

import java.io.File;

public class FontShareHelper {

    public static final int SHARE_TYPE_QQ_FRIEND = 0x01;

    public static final int SHARE_TYPE_WECHAT = 0x02;

    private static final int SHARE_TYPE_MOMENTS = 0x03;

    public static final int SHARE_TYPE_OTHER = 0x04;

    private static FontShareHelper instance;

    private FontShareHelper() {

    }

    /**
     * Lazily creates the single shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static FontShareHelper getInstance() {
        if (instance == null) {
            instance = new FontShareHelper();
        }
        return instance;
    }

    public void share(final Context context, final String fontId, String fileName,
            final int shareType, final int level, final String shareContent) {
        switch (shareType) {
            case SHARE_TYPE_QQ_FRIEND:
                break;
            case SHARE_TYPE_WECHAT:
                try {
                    if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                        String title = "";
                        // Levels 1 to 3 append a different suffix plus .ttf to the file name, e.g.
                        // level 2 with "Hand" gives "Hand-中级.ttf"; any other level leaves the
                        // title empty.
                        switch (level) {
                            case 1:
                                title = fileName + "-初级.ttf";
                                break;
                            case 2:
                                title = fileName + "-中级.ttf";
                                break;
                            case 3:
                                title = fileName + "-高级.ttf";
                                break;
                            default:
                                break;
                        }
                        ShareSdkHelper.getInstance().shareToPlatform(context,
                                "Wechat", fileName, title,
                                shareContent, null, false,
                                true, new ShareResultCallback());
                    } else {
                        ToastUtil.showToast(context, R.string.network_bad,
                                ToastUtil.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SHARE_TYPE_MOMENTS:
                break;
            case SHARE_TYPE_OTHER:
                break;
            default:
                return;
        }
        // Reached for every known type, including SHARE_TYPE_WECHAT after its own share above, so
        // the connectivity check in dispatchShare runs a second time for it.
        dispatchShare(context, fileName, fontId, level, shareType, shareContent);
    }

    private void dispatchShare(final Context context,
                               String fileName, final String fontId, int level,
                               final int shareType, final String shareContent) {
        if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            switch (shareType) {
                case SHARE_TYPE_QQ_FRIEND:
                    try {
                        shareToQq(context, shareContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShareSdkHelper.getInstance().shareToQQ(false,
                                "", shareContent, null,
                                shareContent, true, new ShareResultCallback());
                    }
                    break;
                case SHARE_TYPE_OTHER:
                    try {
                        // The image path is passed as null, so the chooser always gets a
                        // text/plain intent with an empty subject and dialog title.
                        sendSystemShare(context, null, "", "" + shareContent, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToast(context, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }

    /**
     * isOk reports only that the request reached the server; url may still be null when the reply
     * was empty or could not be parsed.
     */
    public interface DownloadUrlCallback {
        void onResult(boolean isOk, DownloadTTFUrl url);
    }

    /**
     * Returns at once; the callback is invoked later from the pool thread that runs
     * DownloadTtfUrlTask.
     */
    public void fetchTtfUrl(final String zikuId, final int level, final DownloadUrlCallback callback) {
        Logger.logInfo("", "getCameraTTFUrl");
        ThreadPoolManager.getInstance().execute(new DownloadTtfUrlTask(this, level, zikuId, callback));
    }

    private void sendSystemShare(Context context, String imgPath, String title,
            String content, String dialogTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An existing image file switches the intent to an image/png stream attachment; a null or
        // missing path falls back to plain text.
        if (imgPath != null) {
            File file = new File(imgPath);
            if (file.exists()) {
                intent.setType("image/png");
                Uri u = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                intent.setType("text/plain");
            }
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The next statement casts the context to Activity, so callers must pass one; a
        // ClassCastException there is caught and printed in dispatchShare.
        intent.putExtra(Intent.EXTRA_TEXT, content);
        ((Activity) context)
                .startActivity(Intent.createChooser(intent, dialogTitle));
    }

    public void shareToQq(Context context, String qqGroup) throws Exception {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, qqGroup);
        intent.setType("text/plain");
        // Targets one explicit package and activity; any exception from the launch propagates to
        // dispatchShare, which then uses its fallback.
        intent.setClassName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");
        intent = Intent.createChooser(intent, "发送到");
        if (intent != null) {
            context.startActivity(intent);
        } else {
            throw new Exception();
        }
    }

}
