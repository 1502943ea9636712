package com.galvovex.fontcreator.creator.camera;

import android.os.Message;
import android.util.Log;

import com.a.a.a.a.a.a_2;
import com.a.a.a.a.b_2;
import com.a.a.a.a.d.r;
import com.a.a.a.a.d.s;
import com.a.a.a.a.e_2;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class PutObjectResultListener implements a_2<r, s> {
    final ActivityPersonalFontCreateCameraDetail detail;
    PutObjectResultListener(ActivityPersonalFontCreateCameraDetail detail) {
        this.detail = detail;
    }

    @Override
    public void a(r request, s putResult) {
        Log.e("PutObject", "UploadSuccess  " + detail.statusCode);
        Log.d("ETag", putResult.a());
        Log.d("RequestId", putResult.h());
        Message progressMessage = new Message();
        progressMessage.what = 1;
        // Percentage over n+1 steps, with n files and statusCode the index just finished. With 5
        // files, statusCode 5 gives 2*100/6 = 33 and statusCode 1 gives 6*100/6 = 100.
        progressMessage.arg1 = (2 + detail.uploadFilePaths.size() - detail.statusCode) * 100 / (1 + detail.uploadFilePaths.size());
        detail.messageHandler.sendMessage(progressMessage);
        // Files are uploaded one after another, counting the index down
        if (detail.statusCode > 1) {
            // Decrement first: file k is named k.png and taken from list index k-1.
            detail.statusCode--;
            r nextRequest = new r(detail.bucketName, detail.uploadUrl + detail.statusCode + ".png", detail.uploadFilePaths.get(detail.statusCode - 1));
            nextRequest.a(detail.fileUploadListener);
            detail.uploader = detail.ossClient.a(nextRequest, detail.fileUploadResultListener);
        } else {
            // After the last file, message 3 starts posting the upload info. uploader is cleared,
            // so UploadCancelListener3 skips its call on it.
            Message doneMessage = new Message();
            doneMessage.what = 3;
            detail.messageHandler.sendMessage(doneMessage);
            detail.uploader = null;
        }
    }

    @Override
    public void a(r request, b_2 exception, e_2 serviceError) {
        Log.e("PutObject", "UploadFailure  " + detail.statusCode);
        if (exception != null) {
            exception.printStackTrace();
        }

        if (serviceError != null) {
            Logger.logError("ErrorCode", serviceError.b());
            Logger.logError("RequestId", serviceError.c());
            Logger.logError("HostId", serviceError.d());
            Logger.logError("RawMessage", serviceError.e());
        }

        // Any failure ends the chain: no further file is started and the progress dialog is
        // closed.
        ToastUtil.showToast(detail, R.string.network_bad, ToastUtil.LENGTH_LONG);
        if (detail.optionsDialog != null && detail.optionsDialog.isShowing()) {
            detail.optionsDialog.dismiss();
        }
    }
}
