/*
 * Receives font list results for ActivityFontList and, after the base class handling, posts them
 * to the UI thread as a LoadResultRunnable.
 */
package com.galvovex.fontcreator.fontlibshow;

import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.util.ActivityStack;

class FontListLoadCallback extends FontListCallback {
    final ActivityFontList activity;

    FontListLoadCallback(ActivityFontList activity){
        this.activity = activity;
    }

    @Override
    public void onFontListResult(boolean isSuccess, FontList fontList, boolean hasMore, int page,
                                 int size, boolean isByMine, boolean isRefresh) {
        super.onFontListResult(isSuccess, fontList, hasMore, page, size, isByMine, isRefresh);

        // Results are posted only while ActivityStack still contains the activity; otherwise they
        // are dropped without touching its views.
        if( !ActivityStack.containsActivity(activity)){

        }else{

            activity.runOnUiThread(new LoadResultRunnable(this, hasMore, isSuccess, fontList));

        }

    }
}
