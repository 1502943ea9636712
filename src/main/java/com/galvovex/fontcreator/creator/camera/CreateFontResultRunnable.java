/*
 * Finishes font creation on the step-one screen once the server answers. Result "0" prepares local
 * storage for the new font id (a directory plus per-user, per-font character and page tables),
 * then opens the camera detail screen for that font and finishes the current one. Result "2" and
 * every other failure show a toast, report event 58 and re-enable input. The loading dialog is
 * dismissed first on every path.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;

import java.io.File;

/**
 * 创建字体返回结果任务
 */
class CreateFontResultRunnable implements Runnable{
    final CreateFontRequestCallback callback;
    final boolean success;
    final CreatePersonalFontRequestResponse response;
    
    CreateFontResultRunnable(
            CreateFontRequestCallback createfontrequestcallback,
            boolean flag,
            CreatePersonalFontRequestResponse createpersonalfontrequestresponse) {
        super();
        callback = createfontrequestcallback;
        success = flag;
        response = createpersonalfontrequestresponse;
    }
    
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        // A failed call, a missing body and a missing result code all take the same failure path.
        if (!success || response == null || response.result == null)
        {
            Logger.logError("","result == null");
            ToastUtil.showToast(callback.activity, "字体创建失败，请稍候再试", ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(callback.activity, null, 58);
            callback.activity.setInputEnabled(true);
            return;
        }
        if(response.result.equals("0")){
            ActivityMain.needRefresh = true;
            try{
                // An existing directory for the returned id is treated as a repeated name and
                // stops the flow before any table or navigation work; otherwise the directory is
                // created.
                File file = new File(GlyphFiles.getGrzkDir(response.ziku_id));
                if(file.exists()){
                    callback.activity.setInputEnabled(true);
                    ToastUtil.showToast(callback.activity, 
                        callback.activity.getString(R.string.create_font_name_repeated), ToastUtil.LENGTH_SHORT);
                    return;
                } else{
                    file.mkdirs();
                }
                // is_first must equal "0" exactly; null or any other value skips recording the
                // first camera font.
                if(response.is_first != null && response.is_first.equals("0")){
                    FontConfig.getInstance().setCameraFontFirst(UserSession.getInstance().getUserId(), response.ziku_id);
                }
                try{
                    // Table names append the user id and the font id, so user 5 with font 12 gives
                    // tb_usercreatedfontcharsinfo_5_12. Existing tables are kept and missing ones
                    // are rebuilt.
                    String table = "tb_usercreatedfontcharsinfo_" + UserSession.getInstance().getUserId() + "_" + response.ziku_id;
                    if (!UserFontDatabase.databaseName().tableExists(table)) {
                        UserFontDatabase.databaseName().rebuildCharTable(UserSession.getInstance().getUserId(),
                                Integer.parseInt(response.ziku_id));
                    }
    
                    String pageTable = "tb_usercreatedfont_page_info_" + UserSession.getInstance().getUserId() + "_" + response.ziku_id;
                    if (!UserFontDatabase.databaseName().tableExists(pageTable)) {
                        UserFontDatabase.databaseName().rebuildPageTable(UserSession.getInstance().getUserId(),
                                Integer.parseInt(response.ziku_id));
                    }
                } catch(Exception e){
                    e.printStackTrace();
                    callback.activity.setInputEnabled(true);
                    ToastUtil.showToast(callback.activity, "初始化数据库表失败", ToastUtil.LENGTH_LONG);
                    return;
                }
                
                callback.activity.fontId = response.ziku_id;
                callback.activity.drawFontImage();
                // The detail screen receives the id as an int along with the typed name, and the
                // current screen is finished right after starting it.
                Intent intent=new Intent(callback.activity, ActivityPersonalFontCreateCameraDetailNew.class);
                intent.putExtra("font_id", Integer.parseInt(response.ziku_id));  
                intent.putExtra("font_name", callback.activity.fontName);
                callback.activity.startActivity(intent);
    
                callback.activity.finish();
                // These calls come after finish(), which only schedules the close, so the activity
                // object is still usable for the broadcast, the saved time and the event report.
                callback.activity.sendFontListUpdate();
                FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), 
                    Integer.parseInt(response.ziku_id), response.upload_time);
                EventTracker.reportEvent(callback.activity, null, 57);
            } catch(Exception e){
                e.printStackTrace();
                ToastUtil.showToast(callback.activity, "字体创建失败，请稍候再试", ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(callback.activity, null, 58);
                callback.activity.setInputEnabled(true);
            }
        } else if(response.result.equals("2")){
            ToastUtil.showToast(callback.activity, "最多可创建20款字体哦~", ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(callback.activity, null, 58);
            callback.activity.setInputEnabled(true);
        } else{
            Logger.logError("","result != 0");
            ToastUtil.showToast(callback.activity,"字体创建失败，请稍候再试",ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(callback.activity, null, 58);
            callback.activity.setInputEnabled(true);
        }
    }
}
