/*
 * Turns a download-URL reply into a FontDetailItem and opens FontDetailActivity with it. The reply
 * is dropped when context is null or no longer on ActivityStack. Otherwise the loading dialog
 * closes, and a missing URL or a failure while building the item posts a toast runnable instead.
 * type selects the level label stored as the item's state.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvovex.fontcreator.commbean.DownloadTTFUrl;
import com.galvovex.fontcreator.commbean.FontDetailItem;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.model.FontShareHelper;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 获取下载地址的回调，主要是跳转到字体详情
 *
 */
class FontDetailUrlCallback implements FontShareHelper.DownloadUrlCallback {
    final ActivityPersonalFontCreateCameraGetFont activity;
    final Context context;
    final int type;

    FontDetailUrlCallback(ActivityPersonalFontCreateCameraGetFont activitypersonalfontcreatecameragetfont, Context context1, int i) {
        activity = activitypersonalfontcreatecameragetfont;
        context = context1;
        type = i;
    }

    @Override
    public void onResult(boolean flag, DownloadTTFUrl downloadttfurl) {
        // context must be an Activity, since it is cast for the stack check and for runOnUiThread.
        if (context == null || ActivityStack.containsActivity((Activity) context) == false)
            return;
        LoadingDialogHelper.getInstance().dismiss();
        if (!flag || downloadttfurl == null) {
            ((Activity) context).runOnUiThread(new DownloadFailedToastRunnable2(this));
            return;
        }
        String stage = "";
        // Types 1, 2 and 3 map to the three level labels; any other type leaves stage at its
        // initial value.
        switch (type) {
            default:
                break;

            case 1:
                stage = "初级";
                break;

            case 2:
                stage = "中级";
                break;
            case 3:
                stage = "高级";
                break;
        }
        try {
            FontDetailItem item = new FontDetailItem();
            item.setZiku_id(activity.fontId);
            item.setZiku_name(activity.fontName);
            item.setTtfurl(downloadttfurl.ttfurl);
            item.setFeed_state(downloadttfurl.feed_state);
            item.setParent_id(downloadttfurl.parent_id);
            item.setZiku_state(stage);
            // date must be decimal text; otherwise NumberFormatException lands in the catch below
            // and the link-failure toast replaces navigation.
            item.setDate(Long.valueOf(downloadttfurl.date));
            Intent intent = new Intent(context, FontDetailActivity.class).putExtra("fontInfo", item);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new DownloadLinkFailedRunnable(this));
        }
    }
}
