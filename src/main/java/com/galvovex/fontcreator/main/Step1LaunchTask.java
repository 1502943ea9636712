/*
 * Runs on the UI thread once a font-making list result arrives through FontMakingCallback. It
 * closes the loading dialog, then either opens ActivityPersonalFontCreateStep1 or shows a toast.
 * The activity is reached through owner.owner.activity, so every link in that chain must stay set.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateStep1;

class Step1LaunchTask implements Runnable {
        final FontMakingCallback owner;
        final boolean success;
        final FontCreating fontCreating;

         Step1LaunchTask(final FontMakingCallback owner, final boolean success, final FontCreating fontCreating) {
             this.owner = owner;
            this.success = success;
            this.fontCreating = fontCreating;
        }

        @Override
		public void run() {
            LoadingDialogHelper.getInstance().dismiss();
            // A failed request, a null result or a null ziku_count all lead to the failure toast;
            // for example, success true with ziku_count null still fails.
            if (this.success && this.fontCreating != null && this.fontCreating.ziku_count != null) {
                try {
                    // Concatenating with an empty string makes ziku_count text before parsing; a
                    // non-numeric value throws NumberFormatException, and the catch shows the same
                    // failure toast.
                    int count = Integer.parseInt(this.fontCreating.ziku_count + "");
                    Logger.logError("", "count=" + count);
                    // at most 20 fonts per user
                    if (count >= 20) {
                        // A count of exactly 20 already hits the limit, so only counts below 20
                        // (for example 19) open the step 1 screen.
                        ToastUtil.showToast(this.owner.owner.activity, "您的字体数已达到上限", ToastUtil.LENGTH_LONG);
                    } else {
                        // The add menu is hidden before the next screen starts.
                        this.owner.owner.activity.addFontMenu.setVisibility(View.GONE);
                        this.owner.owner.activity.startActivity(new Intent(this.owner.owner.activity, ActivityPersonalFontCreateStep1.class));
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
