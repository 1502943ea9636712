package com.galvovex.fontcreator.creator.write;

import android.view.Gravity;
import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;

class LicenceClickListener implements View.OnClickListener {

    final ActivityPersonalFontCreateStep2 activity;

    LicenceClickListener(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String contentStr = activity.getString(R.string.user_agreement_1)
                + activity.getString(R.string.user_agreement_2)
                + "\r\n\r\n"
                + activity.getString(R.string.copyright);

        // The only button shown uses DismissListener, which just dismisses the dialog.
        NormalDialog dialog1 = new NormalDialog.Builder(activity)
                .setTitleRes(R.string.personalfont_fontcreate_licence_title)
                .setMessage(contentStr, Gravity.LEFT)
                .setPositiveButtonRes(R.string.personalfont_fontcreate_known,
                        new DismissListener(this)).setCancelable(false)
                .create();
        dialog1.show();
    }
}
