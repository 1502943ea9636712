/*
 * Applies the create-font reply on the Step1 UI thread, always dismissing the loading dialog
 * first. Code "0" records the new font and opens the writing screen. Codes "1", "2" and "3", any
 * other code, a null reply and a failed request each show a toast instead. Event 38 is reported on
 * success and event 39 on every other path.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;

class CreateFontResultRunnable implements Runnable {

    final CreateFontCallback owner;
    final boolean success;
    final CreatePersonalFontRequestResponse response;

    CreateFontResultRunnable(CreateFontCallback owner, boolean success, CreatePersonalFontRequestResponse response) {
        this.owner = owner;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        if (!success) {
            ToastUtil.showToast(owner.activity,
                    R.string.str_settingsOthersActivity_connect_fail,
                    ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(owner.activity, null, 39);
        } else if (response != null) {
            // Codes are compared as strings; "1", "2" and "3" each get their own fixed toast.
            if (response.result.equals("1")) {
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_fontcreate_fail,
                        ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            } else if (response.result.equals("2")) {
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_fontcreate_server_error,
                        ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            } else if (response.result.equals("3")) {
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_fontcreate_fontname_repeated,
                        ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            } else if (response.result.equals("0")) {
                // ziku_id must be a decimal integer string, or Integer.valueOf throws and none of
                // the steps below run. The id is kept in pendingCode for the rest of this block.
                owner.activity.pendingCode = Integer.valueOf(response.ziku_id);

                // The new font's character table is rebuilt before the writing screen opens.
                UserFontDatabase.databaseName().rebuildCharTable(
                        UserSession.getInstance().getUserId(), owner.activity.pendingCode);

                ActivityMain.needRefresh = true;

                FontConfig.getInstance().setFontCreateUpdateTime(
                        UserSession.getInstance().getUserId(),
                        owner.activity.pendingCode, response.upload_time);

                /**移除ActivityPersonalFontCreateStep1*/
                if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateStep1.class)) {
                    // Finishes every Step1 instance on the stack, which can include this one. The
                    // code below still uses this activity to start the next screen and calls
                    // finish again.
                    ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateStep1.class);
                }

                // Brush settings are read from FontConfig now and sent as extras. Brush type and
                // width go as strings, for example width 12 as "12", while press mode goes as an
                // int.
                String style = FontConfig.getInstance().getStyleName(
                        UserSession.getInstance().getUserId());
                int brushType = FontConfig.getInstance().getBrushTypeId();
                int pressMode = FontConfig.getInstance().getPressMode();
                int brushWidth = FontConfig.getInstance().getBrushWidth();

                Intent intent = new Intent(owner.activity,
                        ActivityPersonalFontCreateWriting.class);
                intent.putExtra("font_id", owner.activity.pendingCode);
                // tab_index -1, char_index 0 and state 1 are the same fixed values for every newly
                // created font.
                intent.putExtra("tab_index", -1);
                intent.putExtra("char_index", 0);
                intent.putExtra("press_mode", pressMode);
                intent.putExtra("font_style", style);
                intent.putExtra("brush_type", "" + brushType);
                intent.putExtra("font_name", owner.activity.fontName);
                intent.putExtra("brush_width", "" + brushWidth);
                intent.putExtra("state", 1);

                owner.activity.startActivityForResult(intent, 1111);

                // overridePendingTransition only applies when called right after startActivity or
                // finish, which is why it sits between them.
                owner.activity.overridePendingTransition(R.anim.bottom_in,
                        R.anim.alpha_out);
                owner.activity.finish();
                EventTracker.reportEvent(owner.activity, null, 38);
            } else {
                // Any other code shows the server's own msg text.
                ToastUtil.showToast(owner.activity, response.msg,
                        ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            }
        } else {
            // A successful request with a null reply is treated as a malformed response.
            ToastUtil.showToast(owner.activity,
                    R.string.personalfont_fontcreate_return_error,
                    ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(owner.activity, null, 39);
        }
    }
}
