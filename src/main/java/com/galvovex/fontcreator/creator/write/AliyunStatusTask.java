/*
 * Runs on the UI thread with a status reply and tells the user about failures with long toasts. A
 * failed request shows the bad-network message. A successful request with no result shows the
 * return error, but only when showError is set.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.commview.ToastUtil;

class AliyunStatusTask implements Runnable {
	final AliyunStatusCallback2 owner;
	final boolean success;
	final PersonalFontCreateGetAliyunStatusResult result;
	final boolean showError;

	AliyunStatusTask(AliyunStatusCallback2 owner, boolean success, PersonalFontCreateGetAliyunStatusResult result, boolean showError) {
		this.owner = owner;
		this.success = success;
		this.result = result;
		this.showError = showError;
	}

	@Override
	public void run() {
		if (success) {
			if (result != null) {
				String complete_state = result.complete_state;
				// i runs 3, 2, 1, so the substrings are the last three characters, one at a time.
				// Each one must parse as an integer, or Integer.valueOf throws.
				for (int i = 3; i > 0; --i) {
					// 每一位状态只被解析，结果未使用
					Integer.valueOf(complete_state.substring(complete_state.length() - i, complete_state.length() - i + 1)).intValue();
				}
			} else {
				if (showError) {
					ToastUtil.showToast(owner.writing, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
				}
			}
		} else {
			ToastUtil.showToast(owner.writing, R.string.network_bad, ToastUtil.LENGTH_LONG);
		}
	}
}
