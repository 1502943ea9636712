/*
 * Handles the created-font-info reply on the step-one screen. Result "0" sets the style to "1",
 * stores it in FontConfig for the current user and asks PicCacheManager to create the font, with
 * textCallback receiving the outcome. A repeated name ("1"), an unknown code, a failed call or a
 * missing body re-enables input and usually shows a toast.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatedInfoResult;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;

class CreatedInfoResultRunnable implements Runnable{
    final CreatedInfoCallback callback;
    final boolean success;
    final PersonalFontCreatedInfoResult result;
    final boolean showError;
    
    CreatedInfoResultRunnable(
            CreatedInfoCallback createdinfocallback, boolean flag,
            PersonalFontCreatedInfoResult personalfontcreatedinforesult,
            boolean flag1) {
        super();
        callback = createdinfocallback;
        success = flag;
        result = personalfontcreatedinforesult;
        showError = flag1;
    }
    
    public void run() {
        // A failed call reports event 58. A missing body below does not, and it toasts only when
        // showError is set.
        if(!success){
            callback.activity.setInputEnabled(true);
            ToastUtil.showToast(callback.activity, R.string.create_font_net_bad, ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(callback.activity, null, 58);
            return;
        }
        if (result == null) {
            if(showError){
                ToastUtil.showToast(callback.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            }
            callback.activity.setInputEnabled(true);
            return;
        }
        // result.result is compared as text, so "0" and "1" must match exactly.
        if(result.result.equals("0")){
            callback.activity.fontNameCopy = "1";
            if(true){
                callback.activity.fontNameCopy = "1";
                callback.activity.lastFontName ="楷书";
                FontConfig.getInstance().setStyle(UserSession.getInstance().getUserId(),callback.activity.fontNameCopy);
            }
            FontConfig.getInstance().setStyle(UserSession.getInstance().getUserId(),callback.activity.fontNameCopy);
            // Input stays disabled on this path until textCallback answers. fontNameCopy is passed
            // as the style, so it is set before this call.
            PicCacheManager.getInstance().createPersonalFont(callback.activity.fontName, UserSession.getInstance().getUserId(),
                    callback.activity.fontNameCopy, callback.activity.textCallback);
        } else if(result.result.equals("1")){
            callback.activity.setInputEnabled(true);
            ToastUtil.showToast(callback.activity, R.string.create_font_name_repeated, ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(callback.activity, null, 58);
        } else{
            callback.activity.setInputEnabled(true);
            ToastUtil.showToast(callback.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(callback.activity, null, 58);
        }
    }

}
