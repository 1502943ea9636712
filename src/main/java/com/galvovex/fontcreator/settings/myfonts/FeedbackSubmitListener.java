/*
 * Sends the feedback typed in the dialog when its submit view is clicked. With a network, it shows
 * a loading dialog and passes FontManager the user id, the font item's two ids, the text, and the
 * activity's level and selected option, together with a FeedbackCallback. That callback later
 * closes the loading dialog and reports the result. Without a network, it only shows the
 * network_bad toast, and neither a request nor a loading dialog is started.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.NetworkUtils;

class FeedbackSubmitListener implements View.OnClickListener {
    final FontDetailActivity activity;
    final EditText feedbackText;
    final Dialog feedbackDialog;

    FeedbackSubmitListener(FontDetailActivity activity, EditText feedbackText, Dialog feedbackDialog) {
        this.activity = activity;
        this.feedbackText = feedbackText;
        this.feedbackDialog = feedbackDialog;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isAnyNetworkConnected(this.activity)) {
            LoadingDialogHelper.getInstance().show(this.activity, "", false, true, null, null);
            // The text is sent as typed, including an empty string, since nothing checks it first.
            String str = this.feedbackText.getText().toString();
            FontManager.getInstance().searchFonts(UserSession.getInstance().getUserId(), this.activity.fontItem.getZiku_id(), this.activity.fontItem.getParent_id(), str, this.activity.fontLevel, this.activity.selectedOption, new FeedbackCallback(this));
            return;
        }
        ToastUtil.showToast(this.activity, R.string.network_bad, 1);
    }
}
