/*
 * Builds a themed tip dialog from an inflated layout. Callers set a close listener, a positive
 * button text and listener, and cancelability on the Builder, then call create(). create() wires
 * the layout's close image and positive button to click listener objects that hold both the
 * builder and the new dialog. The builder's listener fields are package-visible so those listener
 * objects can reach them when a click happens.
 */
package com.galvovex.fontcreator.commview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galvovex.fontcreator.R;

@SuppressLint("NewApi")
public class FontTipDialog extends Dialog {

	public FontTipDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {

	}

	@Override
	public void setCancelable(boolean b) {
		super.setCancelable(b);
	}

	public static class Builder {
		private Context context;
		private CharSequence title;
		private CharSequence message;
		private View contentView;
		private String positiveText;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener closeListener;
		/**
		 * Defaults to false, so create() makes the dialog non-cancelable unless
		 * setCancelable2(true) was called.
		 */
		private boolean cancelable;
		private int gravity = Gravity.CENTER;
		private int gravity2 = Gravity.CENTER;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCancelable2(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setCloseButton(DialogInterface.OnClickListener listener) {
			this.closeListener = listener;
			return this;
		}

		public FontTipDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final FontTipDialog dialog = new FontTipDialog(context, R.style.dialog);
			View layout = inflater.inflate(R.layout.alert_dlg_create_font_tip, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the close button
			if (closeListener != null) {
				((ImageView) layout.findViewById(R.id.btn_close)).setOnClickListener(new PopupOptionClickListener(this, dialog));
			}

			// Without positive text the button is hidden; with text but no listener it is shown,
			// but no click listener is attached to it here.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(
							this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (title == null && message == null && contentView != null) {
			}

			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			// A non-cancelable dialog gets a key listener built from this builder, so key presses
			// still have a handler even though the dialog cannot be cancelled.
			if (cancelable == false) {
				dialog.setOnKeyListener(new BackKeyDismissListener(this));
			}
			return dialog;
		}
	}
}
