/*
 * Click handler that starts font generation. With no network connected, it only shows a toast and
 * leaves the dialog open. Otherwise it hides the generate-font message, opens
 * ActivityPersonalFontCreateGetFont with the font id and name, and dismisses the dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.NetworkUtils;

class FontCreateStartClickListener implements View.OnClickListener {
	final ActivityPersonalFontCreateWriting writing;
	final String fontName;
	final Dialog dialog;

	FontCreateStartClickListener(ActivityPersonalFontCreateWriting writing, String fontName, Dialog dialog) {
		this.writing = writing;
		this.fontName = fontName;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		writing.cancelCount = 0;
		// The network is checked through the application context, so the check does not depend on
		// the screen's state.
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
			ToastUtil.showToast(writing, R.string.network_bad, ToastUtil.LENGTH_LONG);
		} else {
			writing.generateFontMsg.setVisibility(View.GONE);
			Intent intent = new Intent(
				writing,
				ActivityPersonalFontCreateGetFont.class);
			intent.putExtra("font_id", writing.fontId);
			intent.putExtra("font_name", fontName);
			// Request code 10002 identifies this launch when the result comes back through
			// onActivityResult.
			writing.startActivityForResult(intent, 10002);
			dialog.dismiss();
		}
	}
}
