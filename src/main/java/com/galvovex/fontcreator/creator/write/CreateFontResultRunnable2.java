/*
 * Applies the reply to a personal-font creation request. It closes the loading dialog, then shows
 * a failure toast when the request failed, when the response is null, or when its result is not
 * "0". On "0" it records the new font id on the owner's activity, rebuilds the character table and
 * stores the upload time. It then saves a preview PNG, requests an upload path once that PNG
 * exists, and opens the detail screen with the font's name and brush settings. Event 38 is
 * reported only on success, and event 39 on every other branch.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;
import android.graphics.Bitmap;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.EventTracker;

import java.io.File;

class CreateFontResultRunnable2 implements Runnable
{
    final CreateFontStepTwoCallback owner;
    final boolean success;
    final CreatePersonalFontRequestResponse response;

    CreateFontResultRunnable2(CreateFontStepTwoCallback callback, boolean success, CreatePersonalFontRequestResponse response)
    {
        this.owner = callback;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run()
    {
        // Dismissed before any branching, so the dialog closes on every outcome.
        LoadingDialogHelper.getInstance().dismiss();
        // When success is false the response is never read; a successful call with a null response
        // reaches the last else instead.
        if (!success)
        {
            ToastUtil.showToast(owner.activity, R.string.str_settingsOthersActivity_connect_fail, ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(owner.activity, null, 39);
        }
        else if (this.response != null)
        {
            // "0" means success, "1".."3" are known failure codes, anything else carries a server message
            if (this.response.result.equals("1"))
            {
                ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_fail, ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            }
            else if (this.response.result.equals("2"))
            {
                ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_server_error, ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            }
            else if (this.response.result.equals("3"))
            {
                ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_fontname_repeated, ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            }
            else if (this.response.result.equals("0"))
            {
                // ziku_id arrives as text. Integer.valueOf throws on null or non-numeric text, and
                // nothing here catches it. fontId must be set before the table rebuild and
                // update time that key on it.
                owner.activity.fontId = Integer.valueOf(this.response.ziku_id);
                UserFontDatabase.databaseName().rebuildCharTable(UserSession.getInstance().getUserId(), owner.activity.fontId);
                // needRefresh is a static field, so it stays true after this activity is finished
                // below.
                ActivityMain.needRefresh = true;
                // upload_time from the reply is stored against the user id and the new font id,
                // and then logged.
                FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), owner.activity.fontId, this.response.upload_time);
                Logger.logError(owner.activity.fontId + "   create Upload_time", this.response.upload_time);
                // The preview is rendered from randomIndex and fontName but saved under the new
                // fontId, so it needs the id assigned above.
                Bitmap bitmap = GlyphFiles.renderPageBitmap(owner.activity.randomIndex, "-100", owner.activity.fontName, false, true, -1);
                // A null render skips both the PNG save and the upload-path request, yet the
                // navigation below still happens.
                if (bitmap != null)
                {
                    // Any exception from saving or from the request is printed and swallowed, so
                    // the recycle and navigation after it still run.
                    try
                    {
                        BitmapUtil.saveBitmap(bitmap, GlyphFiles.getFontNamePngPath("" + owner.activity.fontId), 100);
                        // The upload-path request starts only if the PNG file exists after saving;
                        // its reply goes to the activity's saveCallback.
                        if (new File(GlyphFiles.getFontNamePngPath("" + owner.activity.fontId)).exists())
                            FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), owner.activity.fontId, true, owner.activity.saveCallback);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Recycled after the try, so the bitmap is freed whether saving succeeded or
                    // threw.
                    bitmap.recycle();
                }
                // Any step-1 activity still running is finished before the detail screen opens.
                if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateStep1.class))
                    ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateStep1.class);
                Intent intent = new Intent(owner.activity, ActivityPersonalFontCreateDetail.class);
                // font_id is put as an int, while complete_count and the brush settings are put as
                // strings, e.g. brushType 3 becomes "3"; the receiver has to read each extra with
                // the matching type.
                intent.putExtra("font_id", owner.activity.fontId);
                intent.putExtra("font_name", owner.activity.fontName);
                intent.putExtra("complete_count", "0");
                intent.putExtra("style", FontConfig.getInstance().getStyleName(UserSession.getInstance().getUserId()));
                intent.putExtra("from", this.response.user_name);
                intent.putExtra("brush_type", "" + owner.activity.brushType);
                intent.putExtra("brush_width", "" + owner.activity.brushWidth);
                intent.putExtra("press_mode", "" + owner.activity.pressMode);
                owner.activity.startActivity(intent);
                // finish comes after startActivity, so the detail screen takes this activity's
                // place.
                owner.activity.finish();
                EventTracker.reportEvent(owner.activity, null, 38);
            }
            else
            {
                // Unrecognised codes show the reply's msg text as the toast.
                ToastUtil.showToast(owner.activity, this.response.msg, ToastUtil.LENGTH_LONG);
                EventTracker.reportEvent(owner.activity, null, 39);
            }
        }
        else
        {
            // Reached when success is true but the response is null.
            ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            EventTracker.reportEvent(owner.activity, null, 39);
        }
    }
}
