/*
 * Click listener that opens ActivityLoginAgreementH5Show, using the login chooser it was built
 * with as the launch context.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;
import android.view.View;

class AgreementLinkListener implements View.OnClickListener {
    final ActivityLoginChooser activity;

    AgreementLinkListener(ActivityLoginChooser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ActivityLoginAgreementH5Show.class);
        this.activity.startActivity(intent);
    }
}
