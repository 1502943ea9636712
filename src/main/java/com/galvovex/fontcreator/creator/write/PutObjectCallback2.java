/*
 * Completion callback for single-object OSS uploads, driving two flows from shared activity state.
 * When charGenerated is set, one font name picture was uploaded, and either outcome just clears
 * the flag and closes the dialog. Otherwise each success reports progress and uploads the next
 * sample image from stringList, counting writeCount down to 1. It then sends message 3 so
 * WritingHandler posts the upload info. A failure sends message 4 instead.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;

class PutObjectCallback2 implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        final ActivityPersonalFontCreateWriting activity;

        PutObjectCallback2(ActivityPersonalFontCreateWriting activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            Log.e("PutObject", "UploadSuccess  " + activity.writeCount);
            Log.d("ETag", result.getETag());
            Log.d("RequestId", result.getRequestId());

            // charGenerated is cleared here so the next upload through this callback follows the
            // sample image chain.
            if (activity.charGenerated) {
                activity.charGenerated = false;
                activity.ossRequest = null;
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    activity.writeView.dismiss();
                }


            } else {


                Message msg = new Message();
                msg.what = 1;
                if (activity.stringList!=null&&activity.stringList.size()>0) {
                    // Progress counts the font name picture plus each sample image. Example with
                    // 11 images: writeCount starts at 12, so (11+2-12)*100/12 = 8. After the last
                    // image writeCount is 1, and (11+2-1)*100/12 = 100.
                    msg.arg1 = (activity.stringList.size() + 2 - activity.writeCount) * 100 / (activity.stringList.size() + 1);
                    activity.messageHandler.sendMessage(msg);


                    if (activity.writeCount > 1) {
                        activity.writeCount--;

                        // Images go up in reverse order. writeCount n uploads stringList entry n-1
                        // under extraPath plus n.png, with this same callback, so the chain
                        // continues.
                        PutObjectRequest putObjectRequest = new PutObjectRequest(activity.ossBucket, activity.extraPath + activity.writeCount + ".png", activity.stringList.get(activity.writeCount - 1));
                        Logger.logError("fontpath", activity.extraPath + activity.writeCount + ".png");
                        putObjectRequest.setProgressCallback(activity.ossPutProgressCallback);
                        activity.ossRequest = activity.ossClient.asyncPutObject(putObjectRequest, activity.ossPutResultCallback);
                    } else {
                        // A fresh message is needed because the progress message was already
                        // handed to the handler.
                        msg = new Message();
                        msg.what = 3;

                        activity.messageHandler.sendMessage(msg);
                        activity.ossRequest = null;
                    }
                }else{

                    // With no sample images, the single upload is the whole job, so message 3
                    // follows directly at full progress.
                    msg.what = 3;
                    msg.arg1 = 100;
                    activity.messageHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {


            if (activity.charGenerated) {
                activity.charGenerated = false;
                activity.ossRequest = null;
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    activity.writeView.dismiss();
                }
            } else {

                // A failure in the chain leaves writeCount at the image that failed.
                Log.e("PutObject", "UploadFailure  " + activity.writeCount);
                if (clientException != null) {
                    // Client exception
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // Service exception
                    Logger.logError("ErrorCode", serviceException.getErrorCode());
                    Logger.logError("RequestId", serviceException.getRequestId());
                    Logger.logError("HostId", serviceException.getHostId());
                    Logger.logError("RawMessage", serviceException.getRawMessage());
                }
                // OSS callbacks run off the UI thread: the handler shows the network toast there.
                activity.messageHandler.sendEmptyMessage(4);
                if (activity.writeView != null && activity.writeView.isShowing()) {
                    activity.writeView.dismiss();
                }
            }

        }
    }
