/*
 * Applies an Aliyun status reply. On success it sends the level and completion state to the detail
 * screen, then asks the screen, stage by stage, whether each finished stage is ready. Failures end
 * in a toast.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.commview.ToastUtil;

class AliyunStatusResultTask implements Runnable {
    final AliyunStatusCallback2 owner;
    final boolean success;
    final PersonalFontCreateGetAliyunStatusResult result;
    final boolean showError;
    AliyunStatusResultTask(
            AliyunStatusCallback2 callback,
            boolean success,
            PersonalFontCreateGetAliyunStatusResult result,
            boolean showError) {
        this.owner = callback;
        this.success = success;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public void run() {
        if (success) {
            if (result != null) {
                owner.detail.updateCreateStatus(Integer.valueOf(result.level), result.complete_state);
                String completeState = result.complete_state;

                // Checks the last three digits of the state, one per stage
                for (int stage = 3; stage > 0; --stage) {
                    // Stage n reads the n-th character from the end. For "0014", stage 3 reads
                    // '0', stage 2 reads '1' and stage 1 reads '4', so the state needs at least
                    // three digit characters.
                    int stateValue = Integer.valueOf(completeState.substring(completeState.length() - stage, completeState.length() - stage + 1));
                    boolean stageDone = stateValue == 1 || stateValue == 4;
                    if (stageDone) {
                        // Higher stages are asked first, and the first stage that reports ready
                        // stops the loop.
                        boolean ready = owner.detail.checkStageReady(stage);
                        if (ready) {
                            return;
                        }
                    }
                }
            } else if (showError) {
                // A null result with showError false is ignored without any message.
                ToastUtil.showToast(owner.detail, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            }
        } else {
            ToastUtil.showToast(owner.detail, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }

    }
}
