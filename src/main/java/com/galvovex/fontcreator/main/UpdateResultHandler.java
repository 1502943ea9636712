/*
 * Acts on the update-check result on the UI thread. A mandatory update shows a dialog that neither
 * the back key nor an outside tap can close, offering exit or download. An optional update only
 * refreshes the unread badge, and nothing happens without a successful response that carries a
 * url.
 */
package com.galvovex.fontcreator.main;

import android.text.TextUtils;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CheckUpdateResponse;
import com.galvovex.fontcreator.commview.NormalDialog;

class UpdateResultHandler implements Runnable {
        final CheckUpdateCallback owner;
        final boolean success;
        final CheckUpdateResponse response;

        UpdateResultHandler(CheckUpdateCallback checkUpdateCallback, boolean z, CheckUpdateResponse checkUpdateResponse) {
            this.owner = checkUpdateCallback;
            this.success = z;
            this.response = checkUpdateResponse;
        }

        @Override
		public void run() {
            // A null or empty url stops both branches, so a newer version with no download url is
            // ignored.
            if (this.success && this.response != null && !TextUtils.isEmpty(this.response.url)) {
                // The mandatory check comes first, so a response that reports both cases only gets
                // the dialog; MainApplication.initialized is set in either branch but not when
                // there is no update.
                if (this.response.mustUpdateToNewVersion()) {
                    MainApplication.initialized = true;
                    new NormalDialog.Builder(this.owner.activity).setTitleRes(R.string.index_new_version_dlg).setMessageRes(R.string.index_new_version_dlg_tip, 3).setNegativeButtonRes(R.string.index_new_version_dlg_cancel, new ExitDialogClickListener(this)).setPositiveButtonRes(R.string.index_new_version_dlg_ok, new UpdateDialogClickListener(this)).setCancelableOnBack(false).setCancelable(false).create().show();
                } else if (this.response.hasNewVersion()) {
                    MainApplication.initialized = true;
                    try {
                        this.owner.activity.updateUnreadBadge();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
