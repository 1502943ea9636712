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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;

@SuppressLint("NewApi")
public class CommonAlertDialog extends Dialog {

	/**
	 * Set by create(); it holds the content area of this dialog.
	 */
	private LinearLayout contentLayout;

	/**
	 * The theme is passed straight to Dialog; the Builder always uses R.style.dialog.
	 */
	public CommonAlertDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	/**
	 * Builder class for creating CommonAlertDialog.
	 */
	public static class Builder {
		private Context context;

		private String title;
		private CharSequence message1;
		private CharSequence message2;

		private String positiveText, negativeText, thirdText;

		/**
		 * Listeners only forward the click. None of them dismiss the dialog, so a listener that
		 * should close it must call dismiss itself.
		 */
		DialogInterface.OnClickListener positiveListener, negativeListener,
				thirdListener, closeListener;

		private View customView;
		/**
		 * Defaults to false, so a built dialog is not cancelable unless setCancelable(true) is
		 * called.
		 */
		private boolean cancelable;

		/**
		 * Gravity is applied only when the matching message is non-null; otherwise the text view
		 * is hidden and gravity is unused.
		 */
		private int gravity1 = Gravity.CENTER;
		private int gravity2 = Gravity.CENTER;
		

		/**
		 * Constructor using a context for this builder and the CommonAlertDialog
		 * it creates.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the message 1 to display.
		 * 
		 * @param message1
		 *            The message text.
		 * @param gravity
		 *            The gravity of the message text.
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods.
		 */
		public Builder setMessage1(CharSequence message1, int gravity) {
			this.message1 = message1;
			this.gravity1 = gravity;
			return this;
		}

		public Builder setMessage2(CharSequence message2, int gravity) {
			this.message2 = message2;
			this.gravity2 = gravity;
			return this;
		}


		/**
		 * Set the title to display.
		 * 
		 * @param title
		 *            The title string.
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods.
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Stores the flag only; it takes effect in create(), which also adds the key listener when
		 * the flag is false.
		 */
		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}



		/**
		 * Set the OK button to display and the OnClickListner.
		 * 
		 * @param text
		 *            The text of the button.
		 * @param listener
		 *            The {@link DialogInterface.OnClickListener} for the
		 *            listener.
		 * @return This Builder object to accomodate chaining of sets.
		 */
		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {

			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * Set the close button to display and the OnClickListner.
		 * 
		 * @param listener
		 *            The {@link DialogInterface.OnClickListener} for the
		 *            listener.
		 * @return This Builder object to accomodate chaining of sets.
		 */
		public Builder setCloseListener(
				DialogInterface.OnClickListener listener) {
			// The close button gets a click handler only when this listener is non-null.
			this.closeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Each call inflates a new layout and builds a new dialog from the current builder state.
		 * A null text hides its button, and a null message hides its text view.
		 */
		public CommonAlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonAlertDialog dialog = new CommonAlertDialog(context,
					R.style.dialog);

			View layout = (View) inflater.inflate(
					R.layout.alert_dlg_create_font, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			dialog.contentLayout = (LinearLayout) layout

			.findViewById(R.id.layout_dialog_normal);

			// set the title of dialog from title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			if (closeListener != null) {
				ImageView closeBtn = (ImageView) layout
						.findViewById(R.id.btn_close);
				closeBtn.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reports BUTTON_NEUTRAL, the same value the third button reports, so a
						// listener shared by both cannot tell them apart by that argument.
						closeListener.onClick(dialog,
								DialogInterface.BUTTON_NEUTRAL);
					}
				});
			}

			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// With text but no listener, the button is shown but clicking it does nothing.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									positiveListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);

								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									negativeListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);

								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}

			// set the third button
			if (thirdText != null) {
				// Shown explicitly only when text is set. There is no else branch, so otherwise
				// its visibility is whatever the layout gives it.
				Button thirdBtn = (Button) layout.findViewById(R.id.third_button);
				thirdBtn.setText(thirdText);
				thirdBtn.setVisibility(View.VISIBLE);
				if (thirdListener != null) {
					thirdBtn.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							thirdListener.onClick(dialog,
									DialogInterface.BUTTON_NEUTRAL);

						}
					});
				}
			}

			// With no button text at all, the whole button row is hidden, not just the individual
			// buttons.
			if (positiveText == null && negativeText == null && thirdText == null) {
				layout.findViewById(R.id.positiveButtonLayout)
						.setVisibility(View.GONE);
			}
			// set the message 1 of the dialog
			if (message1 != null) {
				((TextView) layout.findViewById(R.id.message1))
						.setText(message1);
				((TextView) layout.findViewById(R.id.message1)).setGravity(gravity1);
			} else {
				((TextView) layout.findViewById(R.id.message1))
						.setVisibility(View.GONE);
			}

			// set the message 2 of the dialog
			if (message2 != null) {
				((TextView) layout.findViewById(R.id.message2))
						.setText(message2);
				((TextView) layout.findViewById(R.id.message2)).setGravity(gravity2);
			} else {
				((TextView) layout.findViewById(R.id.message2))
						.setVisibility(View.GONE);
			}
			// set the content view of the dialog
			if (message1 != null) {

			} else if (message2 != null) {

			} else if (customView != null) {
			}

			dialog.setContentView(layout);

			// Applied after the content is set, so the flag from the builder decides whether back
			// and outside touches cancel.
			dialog.setCancelable(cancelable);
			if (!cancelable){
				// Only non-cancelable dialogs get this key listener, which is given the Builder
				// rather than the dialog.
				dialog.setOnKeyListener(new DismissOnBackListener(this));
			}
			
			return dialog;
		}
	}
}
