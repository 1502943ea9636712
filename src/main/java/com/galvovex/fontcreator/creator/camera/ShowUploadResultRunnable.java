/*
 * Shows the outcome of the font-info upload on the UI thread. A visible loading dialog is
 * dismissed 500 ms later through a Handler. new Handler() binds to the calling thread's Looper, so
 * this must run on a thread that has one. A failed request shows the network toast. A successful
 * request with no result shows an error toast only when showError is set. Otherwise the numeric
 * result code picks the outcome.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;
import android.os.Handler;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;

class ShowUploadResultRunnable implements Runnable{
    final CameraDetailCallback activity;
    final boolean success;
    final PersonalFontCreatePostAliyunUploadInfoResult result;
    final boolean showError;

    ShowUploadResultRunnable(CameraDetailCallback activity,boolean success,
    PersonalFontCreatePostAliyunUploadInfoResult result,boolean showError){
        this.activity=activity;
        this.success=success;
        this.result=result;
        this.showError=showError;
    }

    @Override
    public void run() {
        if (activity.activity.loadingDialog != null && activity.activity.loadingDialog.isShowing()) {
            new Handler().postDelayed(new DismissLoadingRunnable(this), 500);
        }
        if (success) {
            if (result == null) {
                if(showError)
                    ToastUtil.showToast(activity.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);

            } else {

                // Integer.valueOf throws NumberFormatException if getResult() is not a number.
                // Codes other than 0, 1 and 2 show nothing.
                switch (Integer.valueOf(result.getResult())) {
                    // 成功
                    case 0:
                        // 保存下来最后生成时间
                        FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(activity.activity.fontId), result.getDate());
                        // Code 0 stores the server date as this user's update time for the font
                        // before the success toast.
                        Logger.logError("check error","font id: "+ activity.activity.fontId + "  update return server date: " + result.getDate());

                        ToastUtil.showToast(activity.activity, R.string.personalfont_fontcreate_upload_grzk_sucess, ToastUtil.LENGTH_LONG);

                        //通知我的字库界面刷新
                        Intent intent = new Intent();
                        intent.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
                        // A broadcast with this action is how the font-list screen is told to
                        // refresh.
                        activity.activity.sendBroadcast(intent);

                        break;
                    // 信息修改失败
                    case 1:
                        ToastUtil.showToast(activity.activity, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
                        break;
                    // 服务器异常
                    case 2:
                        ToastUtil.showToast(activity.activity, R.string.personalfont_fontcreate_upload_info_server_failed, ToastUtil.LENGTH_LONG);
                        break;
                }
            }
        } else {
            ToastUtil.showToast(activity.activity,R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }

    }
}
