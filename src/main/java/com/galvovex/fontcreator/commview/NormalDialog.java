/*
 * Builds a dialog with an optional title, up to two messages and up to three buttons from an
 * inflated layout. Callers set these on the Builder, either as strings or as resource ids read
 * through the context, then call create(). create() shows or hides each part of the layout
 * according to which fields are set. It then wires each button to a small click class holding the
 * builder and the dialog. Listener fields are package-visible so those classes can read them when
 * a button is pressed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;

@SuppressLint("NewApi")
public class NormalDialog extends Dialog {


	public NormalDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {

	}

	/** 对话框的内容 */
	private LinearLayout contentLayout;

	@Override
	public void setCancelable(boolean b) {
		super.setCancelable(b);
	}

	@Override
	public void show() {
		super.show();
	}

	public static class Builder {
		private String title;
		private CharSequence message;
		private CharSequence secondMessage;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		/**
		 * Defaults to false, so create() makes the dialog non-cancelable unless
		 * setCancelable(true) was called.
		 */
		private boolean cancelable;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
		DialogInterface.OnClickListener neutralListener;
		/**
		 * Gravity applied to the first message; setMessage and setMessageRes replace it together
		 * with the text.
		 */
		private int gravity = Gravity.CENTER;
		private int secondGravity = Gravity.CENTER;
		private Context context;
		private View customView;
		/**
		 * Defaults to true, so a non-cancelable dialog still closes on Back unless
		 * setCancelableOnBack(false) is called.
		 */
		private boolean cancelOnBackKey = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(CharSequence message, int gravity) {
			this.message = message;
			this.gravity = gravity;
			return this;
		}

		/**
		 * context.getText(id) 来自 文件中 string 值
		 */
		public Builder setMessageRes(int message, int gravity) {
			// The text is fetched from resources immediately, so the context must be able to
			// resolve the id when this is called, not only at create().
			this.message = (String) context.getText(message);
			this.gravity = gravity;
			return this;
		}

		public Builder setSecondMessageRes(int message, int gravity) {
			this.secondMessage = (String) context.getText(message);
			this.secondGravity = gravity;
			return this;
		}

		public Builder setTitleRes(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setCancelableOnBack(boolean cancelable) {
			this.cancelOnBackKey = cancelable;
			return this;
		}

		public Builder setPositiveButtonRes(int positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButtonRes(int negativeText, DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(String neutralText, DialogInterface.OnClickListener listener) {
			this.neutralText = neutralText;
			this.neutralListener = listener;
			return this;
		}

		/**
		 * Each call inflates a new layout and returns a new dialog; the builder is shared by every
		 * dialog created from it, because the click classes keep a reference to it.
		 */
		public NormalDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final NormalDialog dialog = new NormalDialog(context, R.style.dialog);
			View layout = inflater.inflate(R.layout.dialog_normal_white, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.contentLayout = (LinearLayout) layout.findViewById(R.id.layout_dialog_normal);
			// A null or empty title hides the whole title row instead of showing an empty bar.
			if (title == null || title.equalsIgnoreCase("")) {
				((LinearLayout) layout.findViewById(R.id.title_layout_ll)).setVisibility(View.GONE);
			} else {
				((LinearLayout) layout.findViewById(R.id.title_layout_ll)).setVisibility(View.VISIBLE);
				((TextView) layout.findViewById(R.id.title)).setText(title);
			}
			// With text but no listener the button is shown, but this method attaches no click
			// handler to it; the same holds for the negative and third buttons.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new NormalDialogPositiveClick(
							this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// Without negative text the cancel button is hidden, leaving only the buttons whose
			// texts were set.
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new NormalDialogNegativeClick(
							this, dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			// The third button is made visible only when its text is set; otherwise it keeps
			// whatever visibility the layout gives it.
			if (neutralText != null) {
				Button button = (Button) layout.findViewById(R.id.third_button);
				button.setText(neutralText);
				button.setVisibility(View.VISIBLE);
				if (neutralListener != null) {
					button.setOnClickListener(new NormalDialogNeutralClick(this, dialog));
				}
			}
			// When none of the three button texts is set, the whole button row is hidden, not just
			// the individual buttons.
			if (positiveText == null && negativeText == null && neutralText == null) {
				layout.findViewById(R.id.positiveButtonLayout).setVisibility(View.GONE);
			}
			// A null message hides its TextView; the gravity passed with the message is applied
			// only when the message is shown.
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
				((TextView) layout.findViewById(R.id.message)).setGravity(gravity);
			} else {
				((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
			}
			// The second message follows the same rule with its own gravity, so either message can
			// appear alone.
			if (secondMessage != null) {
				((TextView) layout.findViewById(R.id.message2)).setText(secondMessage);
				((TextView) layout.findViewById(R.id.message2)).setGravity(secondGravity);
			} else {
				((TextView) layout.findViewById(R.id.message2)).setVisibility(View.GONE);
			}
			if (message == null && secondMessage == null && customView != null) {
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			// Example: with the defaults (cancelable false, cancelOnBackKey true) the Back key
			// listener is added; after setCancelable(true) it is not, because the dialog is then
			// cancelable anyway.
			if (cancelable == false && cancelOnBackKey) {
				dialog.setOnKeyListener(new NormalDialogBackKeyListener(this));
			}
			return dialog;
		}
	}
}
