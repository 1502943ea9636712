/*
 * Acts on the font-info reply on the Step1 UI thread. Code "0" starts the create-font request with
 * the current FontConfig brush settings, and resultCallback receives the reply. Every other
 * outcome calls setCreating(true), usually with a toast.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatedInfoResult;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;

class FontInfoResultRunnable implements Runnable {

    final FontInfoCallback owner;
    final boolean success;
    final PersonalFontCreatedInfoResult result;
    final boolean showError;

    FontInfoResultRunnable(FontInfoCallback owner, boolean success, PersonalFontCreatedInfoResult result, boolean showError) {
        this.owner = owner;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        if (this.success) {
            // A null result means the reply could not be parsed. The toast appears only when
            // showError is set, but setCreating(true) runs either way.
            if (result == null) {
                // 格式错误
                if (showError) {
                    ToastUtil.showToast(owner.activity,
                            R.string.personalfont_fontcreate_return_error,
                            ToastUtil.LENGTH_LONG);
                }
                owner.activity.setCreating(true);
                return;
            }
            // "0" continues, "1" shows the repeated-name toast, and any other code shows the
            // return-error toast.
            if (result.result.equals("0")) {
                // The returned style name is discarded; the style actually sent comes from
                // getStyle(uid) below.
                FontConfig.getInstance().getStyleName(
                        UserSession.getInstance().getUserId());
                int brushType = FontConfig.getInstance().getBrushTypeId();
                int pressMode = FontConfig.getInstance().getPressMode();
                int brushWidth = FontConfig.getInstance().getBrushWidth();
                int uid = UserSession.getInstance().getUserId();
                // Numeric settings are passed as strings, for example brush type 3 as "3", and the
                // second-to-last argument is always "0".
                FontCreateStatusManager.getInstance().createPersonalFont(
                        owner.activity.fontName, uid, "" + brushWidth, "" + brushType,
                        FontConfig.getInstance().getStyle(uid), "" + pressMode,
                        "0", owner.activity.resultCallback);
            } else if (result.result.equals("1")) {
                owner.activity.setCreating(true);
                ToastUtil.showToast(owner.activity, R.string.create_font_name_repeated,
                        ToastUtil.LENGTH_LONG);
            } else {
                owner.activity.setCreating(true);
                ToastUtil.showToast(owner.activity,
                        R.string.personalfont_fontcreate_return_error,
                        ToastUtil.LENGTH_LONG);
            }
        } else {
            owner.activity.setCreating(true);
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh,
                    ToastUtil.LENGTH_LONG);
        }
    }
}
