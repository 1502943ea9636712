/*
 * Handles the result of looking up a template PDF's URL, then starts the download. The loading
 * dialog is dismissed first in every case. Nothing else happens unless the context is non-null and
 * its activity is still in ActivityStack. On success, it marks the row as downloading, stores the
 * downloading flag as 1, then starts the background download. CameraDownloadListener2.onFailed
 * sets that flag back to 0. Any exception in that block posts ShowDownloadFailedRunnable, and a
 * failed lookup posts ShowUrlErrorRunnable.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;

import com.galvovex.fontcreator.commbean.CameraPdfUrl;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

class TemplateDownloadCallback implements PdfShareManager.PdfUrlCallback{
    final TemplateListAdapter owner;
    final TemplateListAdapter.GroupHolder holder;
    final int type;
    final String fileName;
    TemplateDownloadCallback(TemplateListAdapter owner,TemplateListAdapter.GroupHolder holder,final int type,final String fileName){
        this.owner=owner;
        this.holder=holder;
        this.type=type;
        this.fileName=fileName;
    }
    @Override
    public void onResult(boolean result, CameraPdfUrl data) {
        LoadingDialogHelper.getInstance().dismiss();

        if(owner.context != null&& ActivityStack.containsActivity((Activity)owner.context))
        {
            if( result&& data !=null){
                try {

                    ((Activity)owner.context).runOnUiThread(new ShowDownloadingRunnable(this));


                    // Updates an existing record for this user, template and type, or inserts a
                    // new one, so there is one row per combination.
                    if( UserFontDatabase.databaseName().hasPdfRecord(UserSession.getInstance().getUserId(),owner.templateId, type)){
                        UserFontDatabase.databaseName().updatePdfDownloading(UserSession.getInstance().getUserId(),owner.templateId, type,1);
                    }
                    else
                    {
                        // Stores the name with every ".tm" removed. Example: "primary.tm" becomes
                        // "primary".
                        UserFontDatabase.databaseName().saveDownloadPdf(UserSession.getInstance().getUserId(),owner.templateId, type,1, fileName.replace(".tm",""));
                    }
                    PdfShareManager.getInstance().downloadInBackground(data.url, fileName, owner.templateId, type);
                }
                catch (Exception e){
                    e.printStackTrace();
                    //提示下载失败
                    ((Activity)owner.context).runOnUiThread(new ShowDownloadFailedRunnable(this));
                }
            }
            else
            {
                //提示下载地址没有获取到
                ((Activity)owner.context).runOnUiThread(new ShowUrlErrorRunnable(this));
            }
        }
    }

}
