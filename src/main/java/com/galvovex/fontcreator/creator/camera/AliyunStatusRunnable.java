/*
 * Interprets a status query result on the UI thread. A network failure or a missing result leads
 * to a toast, and otherwise the completion string decides which level-unlock check runs.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.commview.ToastUtil;

class AliyunStatusRunnable implements Runnable {
    final AliyunStatusCallback owner;
    final boolean received;
    final PersonalFontCreateGetAliyunStatusResult aliyunStatusResult;
    final boolean showError;

    AliyunStatusRunnable(AliyunStatusCallback owner, boolean received, PersonalFontCreateGetAliyunStatusResult aliyunStatusResult, boolean showError) {
        this.owner = owner;
        this.received = received;
        this.aliyunStatusResult = aliyunStatusResult;
        this.showError = showError;
    }

    @Override
    public void run() {
        if (received) {
            if (aliyunStatusResult == null) {
                // A null result is reported only when the caller asked for errors to be shown;
                // otherwise it is dropped silently.
                if (showError) {
                    ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
                }
            } else {
                String complete_state = aliyunStatusResult.complete_state;
                int lastIndexOf1 = complete_state.indexOf("2");

                // The level scan runs only when the completion string contains no digit 2
                // anywhere.
                if (lastIndexOf1 < 0) {
                    // 依次检查状态串末三位对应的各级别
                    for (int i = 3; i > 0; i--) {

                        // For i = 3, 2, 1 this reads the third-to-last, second-to-last and last
                        // character, so "0141" yields 1, 4, 1 in that order. The string needs at
                        // least three digit characters, or substring or Integer.valueOf throws.
                        int cur = Integer.valueOf(complete_state.substring(complete_state.length() - i, complete_state.length() - i + 1));
                        if (cur == 1 || cur == 4) {
                            // The scan stops at the first 1 or 4 for which checkLevelUnlocked
                            // returns true, starting from i = 3, so at most one level is handled
                            // per result.
                            if (owner.activity.checkLevelUnlocked(i)) {
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(owner.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
        }
    }
}
