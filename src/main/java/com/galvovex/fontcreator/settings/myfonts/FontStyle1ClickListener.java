/*
 * Click handler for the middle style choice. It checks radioB, unchecks radioA and radioC by hand,
 * stores option 1 in activity.selectedOption and enables the confirm button so a choice can be
 * submitted.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

class FontStyle1ClickListener implements android.view.View.OnClickListener {
    final FontDetailActivity activity;
    final RadioButton radioA;
    final RadioButton radioB;
    final RadioButton radioC;
    final Button confirmButton;
    FontStyle1ClickListener(FontDetailActivity activity, RadioButton radioA, RadioButton radioB,
            RadioButton radioC, Button confirmButton) {
        this.activity = activity;
        this.radioA = radioA;
        this.radioB = radioB;
        this.radioC = radioC;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View v) {
        radioA.setChecked(false);
        radioB.setChecked(true);
        radioC.setChecked(false);
        // Must stay consistent with FontStyle0ClickListener and FontStyle2ClickListener, which use
        // 0 for radioC and 2 for radioA.
        activity.selectedOption = 1;
        confirmButton.setEnabled(true);
    }
}
