/*
 * Receives the download-URL lookup for a created font and opens FontDetailActivity with a
 * FontDetailItem. The item is built from the activity's font id and name plus the returned URL,
 * feed state, parent id and date. Nothing happens once the context is null or no longer on
 * ActivityStack. Failures are shown through the two download runnables on the UI thread.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvovex.fontcreator.commbean.DownloadTTFUrl;
import com.galvovex.fontcreator.commbean.FontDetailItem;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.model.FontShareHelper;
import com.galvovex.fontcreator.settings.myfonts.FontDetailActivity;
import com.galvovex.fontcreator.util.ActivityStack;

class TtfUrlResultCallback implements FontShareHelper.DownloadUrlCallback {

    final ActivityPersonalFontCreateGetFont activity;
    final Context context;
    final int level;

    TtfUrlResultCallback(ActivityPersonalFontCreateGetFont activity, Context context, int level) {
        this.activity = activity;
        this.context = context;
        this.level = level;
    }

    @Override
    public void onResult(boolean success, DownloadTTFUrl item) {
        // The context is cast to Activity here and below, so it must be an Activity.
        if (context == null || !ActivityStack.containsActivity((Activity) context)) {//已经销毁
            return;
        }
        if (success && item != null) {
            try {
                String curLevel = "";
                // Levels 1, 2 and 3 map to the first-, mid- and top-level labels stored as
                // ziku_state; any other level leaves it empty.
                switch (level) {
                    case 1:
                        curLevel = "初级";
                        break;
                    case 2:
                        curLevel = "中级";
                        break;
                    case 3:
                        curLevel = "高级";
                        break;
                }
                LoadingDialogHelper.getInstance().dismiss();
                FontDetailItem info = new FontDetailItem();
                info.setZiku_id(activity.fontId);
                info.setZiku_name(activity.fontName);
                info.setTtfurl(item.ttfurl);
                info.setFeed_state(item.feed_state);
                info.setParent_id(item.parent_id);
                info.setZiku_state(curLevel);
                info.setDate(Long.valueOf(item.date));
                context.startActivity(new Intent(context, FontDetailActivity.class).putExtra("fontInfo", info));
            } catch (Exception e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new DownloadLinkFailedRunnable(this));
            }

        } else {
            ((Activity) context).runOnUiThread(new DownloadFailedRunnable(this));
        }
    }
}
