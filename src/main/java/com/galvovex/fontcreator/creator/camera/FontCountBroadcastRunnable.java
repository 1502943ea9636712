/*
 * Tells listeners that a camera page was taken, through two broadcasts sent from the activity. It
 * first counts the user's written characters for fontId in the database. It then broadcasts
 * UPDATE_FONT_FINISHED_COUNTS with the font id, that count and date, followed by ON_PAGE_TAKEN
 * with pageNum and bigPicUrl. Both broadcasts go out only after the count query returns.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

class FontCountBroadcastRunnable implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic activity;

    final String bigPicUrl;
    final String date;
    
    FontCountBroadcastRunnable(ActivityPersonalFontCreateCameraTakePic activity,
            String date, String bigPicUrl) {
        this.activity = activity;
        this.date = date;
        this.bigPicUrl = bigPicUrl;

    }
    @Override
    public void run() {
        int count = UserFontDatabase.getInstance().countWritten(
                UserSession.getInstance().getUserId(), Integer.valueOf(activity.fontId));

        Intent intent = new Intent();
        // fontId is parsed twice, by Integer.valueOf above and parseInt here; a non-numeric id
        // throws before either broadcast is sent.
        intent.putExtra("ziku_id", Integer.parseInt(activity.fontId));
        intent.putExtra("finished_count",
                count);
        intent.putExtra("date", date);

        intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_FINISHED_COUNTS");

        activity.sendBroadcast(intent);

        Logger.logError("",
                "更新首页列表字体" + activity.fontId + "   count="+count+"   date="+date);
        
        Intent intentPage = new Intent();
        intentPage.putExtra("pagenum", activity.pageNum);
        intentPage.putExtra("bigpicurl",
                bigPicUrl);

        intentPage.setAction("com.galvovex.fontcreator.ON_PAGE_TAKEN");

        activity.sendBroadcast(intentPage);
    }
}
