/*
 * Click listener that only shows a short toast with fixed text; it changes no state and opens no
 * screen.
 */
package com.galvovex.fontcreator.login;

import android.view.View;
import android.widget.Toast;

class PwdSettingSkipListener implements View.OnClickListener {
    final ActivityPwdSetting activity;

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "\u8DF3\u8FC7", 0).show();
    }

    PwdSettingSkipListener(ActivityPwdSetting activity) {
        this.activity = activity;
    }
}
