/*
 * Routes download progress, completion and failure events to the template row for the matching
 * download type, for the template the adapter is showing. Each callback walks owner.holders, whose
 * keys are the type as a decimal string (type 2 matches key "2"), and acts only when the event's
 * templateId equals owner.templateId. Every change to a row is posted through runOnUiThread, so
 * owner.context must be an Activity.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

import java.util.Map;

class CameraDownloadListener2 extends DownloadListener {
    final TemplateListAdapter owner;

    CameraDownloadListener2(TemplateListAdapter owner){
        super();
        this.owner=owner;
    }
    @Override
    public void onProgress(int templateId, int type, int progress) {
        // Events for another template match no entry and do nothing.
        for (Map.Entry<String,TemplateListAdapter.GroupHolder> entry : owner.holders.entrySet()){
            if(owner.templateId==templateId&&entry.getKey().equals(""+type)){
                final TemplateListAdapter.GroupHolder holder=entry.getValue();
                ((Activity)(owner.context)).runOnUiThread(new UpdateProgressRunnable(this,holder,progress));
            }
        }
    }

    @Override
    public void onComplete(int templateId, int type) {
        for(Map.Entry<String, TemplateListAdapter.GroupHolder> entry : owner.holders.entrySet()){
            if(owner.templateId==templateId&&entry.getKey().equals(""+type)){
                // The activity check happens only once a matching holder is found, and it returns
                // from the whole method.
                if(!ActivityStack.containsActivity((Activity)(owner.context)))
                {
                    Logger.logError("--------------------","Activity is not Running");
                    return;
                }

                final TemplateListAdapter.GroupHolder holder=entry.getValue();
                ((Activity)(owner.context)).runOnUiThread(new ShowSharedStateRunnable(this,holder,type));

            }
        }

    }

    @Override
    public void onFailed(int templateId, int type) {
        Logger.logError("------***********","AdapteronDownloadFailed");
        // Resets the stored downloading flag to 0 even when no holder matches. This undoes the
        // flag of 1 that TemplateDownloadCallback sets before a download starts.
        UserFontDatabase.databaseName().updatePdfDownloading(UserSession.getInstance().getUserId(),templateId, type,0);
        for(Map.Entry<String, TemplateListAdapter.GroupHolder> entry : owner.holders.entrySet()){
            if(owner.templateId==templateId&&entry.getKey().equals(""+type)){
                final TemplateListAdapter.GroupHolder holder=entry.getValue();
                ((Activity)(owner.context)).runOnUiThread(new ShowDownloadErrorRunnable(this,holder,type));
            }
        }
    }

}
