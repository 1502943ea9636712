/*
 * Runs on the UI thread once the font-making list request started by CreateFontClickListener
 * returns. It closes that listener's loading dialog, then either opens the first camera creation
 * screen or shows a toast. The activity is reached through the chain owner.owner.activity, so
 * CreateFontResultCallback and CreateFontClickListener must keep those references.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraStep1;

class CameraStepLaunchTask implements Runnable {
        final CreateFontResultCallback owner;
        final boolean success;
        final FontCreating fontCreating;

         CameraStepLaunchTask(final CreateFontResultCallback owner, final boolean success, final FontCreating fontCreating) {
             this.owner = owner;
            this.success = success;
            this.fontCreating = fontCreating;
        }

        @Override
		public void run() {
            LoadingDialogHelper.getInstance().dismiss();
            // A failed request, a null result or a null ziku_count all fall through to the failure
            // toast; for example, success true with ziku_count null still fails.
            if (this.success && this.fontCreating != null && this.fontCreating.ziku_count != null) {
                try {
                    // Concatenating with an empty string turns ziku_count into text before
                    // parsing; a non-numeric value throws NumberFormatException, which the catch
                    // below turns into the same failure toast.
                    int count = Integer.parseInt(this.fontCreating.ziku_count + "");
                    Logger.logError("", "count=" + count);
                    // at most 20 fonts per user
                    if (count >= 20) {
                        // A count of exactly 20 already hits the limit, so only counts below 20
                        // (for example 19) reach the camera screen.
                        ToastUtil.showToast(this.owner.owner.activity, "您的字体数已达到上限", ToastUtil.LENGTH_LONG);
                    } else {
                        // The add menu is set to GONE before the camera step starts.
                        this.owner.owner.activity.addFontMenu.setVisibility(View.GONE);
                        this.owner.owner.activity.startActivity(new Intent(this.owner.owner.activity, ActivityPersonalFontCreateCameraStep1.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this.owner.owner.activity, "字体创建失败，请重试", ToastUtil.LENGTH_LONG);
                }
            } else {
                ToastUtil.showToast(this.owner.owner.activity, "字体创建失败，请重试", ToastUtil.LENGTH_LONG);
            }
        }
    }
