/*
 * Builds a themed dialog from one inflated layout. AlertDialogBuilder's setters only store a
 * title, up to two messages with their gravity, button texts with click listeners, a close-icon
 * listener and a cancelable flag; create() then pushes them into views looked up by id. A part
 * whose text is null is hidden, and a part whose listener is null gets no click handler. Clicks go
 * through small listener classes that call the builder's listener fields with the dialog and a
 * DialogInterface button code. A dialog built as non-cancelable also gets a key listener that
 * swallows the back key.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;

/**
 * Dialog type returned by create(); it takes its look from the theme resource passed to the
 * constructor and keeps the builder-filled content area.
 */
@SuppressLint("NewApi")
public class CustomAlertDialog extends Dialog {

    /**
     * Set by create(); it holds the content area of this dialog.
     */
    private LinearLayout contentLayout;

    /**
     * create() passes R.style.dialog as defStyle; initView does nothing, so a dialog made here
     * directly starts with no content.
     */
    public CustomAlertDialog(Context context, int defStyle) {
        super(context, defStyle);
        initView();
    }

    private void initView() {

    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    /**
     * Nothing touches a view until create(), so setters can come in any order and the last value
     * set wins; a text left null means its view is hidden.
     */
    public static class AlertDialogBuilder {
        private Context context;


        private String title;

        private String positiveButtonText;
        private String neutralButtonText;
        private String negativeButtonText;
        private CharSequence message;
        /**
         * Both gravities start at CENTER and change only through setMessage or
         * setSecondaryMessage, which set text and gravity together.
         */
        private int messageGravity = Gravity.CENTER;
        private int secondaryMessageGravity = Gravity.CENTER;
        private CharSequence secondaryMessage;

        private View customView;

        /**
         * Defaults to false, so a builder that never calls setCancelable yields a dialog that
         * can't be cancelled and whose back key is swallowed.
         */
        private boolean cancelable;

        /**
         * Package-visible because the click listener classes read these fields at click time, so
         * each button calls whichever listener the field holds at that moment.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener neutralListener;
        DialogInterface.OnClickListener closeListener;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setMessage(CharSequence str, int gravity) {
            message = str;
            messageGravity = gravity;
            return this;
        }

        public AlertDialogBuilder setSecondaryMessage(CharSequence str, int gravity) {
            secondaryMessage = str;
            secondaryMessageGravity = gravity;
            return this;
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean flag) {
            cancelable = flag;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String text,
            DialogInterface.OnClickListener listener) {
            positiveButtonText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Takes no text; the close icon gets a click handler only when this listener is non-null
         * at create() time, and that handler reports BUTTON_NEGATIVE.
         */
        public AlertDialogBuilder setCloseButton(DialogInterface.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String text,
            DialogInterface.OnClickListener listener) {
            negativeButtonText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout into a new dialog, so one builder can make several
         * dialogs; the dialog comes back unshown and the caller must call show().
         */
        public CustomAlertDialog create() {
            LayoutInflater inflater =
                    (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.dialog);

            View layout;

            // Both branches inflate the same layout and set the same title, close icon and two
            // buttons; only this branch also fills and shows third_button.
            if (neutralButtonText != null) {
                // 3 button

                layout =
                        inflater.inflate(R.layout.alert_dlg_create_font_input_phone_num,
                            null);
                // The layout fills the window's width and wraps its height.
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Keeps the layout's normal content area on the dialog so it stays reachable after
                // create() returns.
                dialog.contentLayout = (LinearLayout) layout.findViewById(R.id.layout_dialog_normal);

                ((TextView) layout.findViewById(R.id.title)).setText(title);
                // add close button
                if (closeListener != null) {
                    ((ImageView) layout.findViewById(R.id.btn_close))
                                        .setOnClickListener(new DialogCloseListener(this, dialog));
                }
                // set the positive button control state
                if (positiveButtonText != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                                    .setText(positiveButtonText);
                    // A button with text but a null listener still shows; this code attaches no
                    // click handler to it.
                    if (positiveListener != null) {
                        ((Button) layout.findViewById(R.id.positiveButton))
                                        .setOnClickListener(new PositiveClickListener2(this, dialog));
                    }
                } else {
                    // visibility false
                    layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
                }
                // set the negative button control state
                if (negativeButtonText != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                                    .setText(negativeButtonText);
                    if (negativeListener != null) {
                        ((Button) layout.findViewById(R.id.negativeButton))
                                        .setOnClickListener(new NegativeClickListener2(this, dialog));
                    }
                } else {
                    // visibility false
                    layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
                }
                // set the third button control state
                if (neutralButtonText != null) {
                    // third_button is made visible only here, so in the two-button branch it keeps
                    // whatever visibility the layout gives it.
                    Button button =
                            (Button) layout.findViewById(R.id.third_button);
                    button.setText(neutralButtonText);
                    button.setVisibility(View.VISIBLE);
                    if (neutralListener != null) {
                        button.setOnClickListener(new NeutralClickListener(this, dialog));
                    }
                }
            } else {
                // 2 button

                layout =
                        inflater.inflate(R.layout.alert_dlg_create_font_input_phone_num,
                            null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                dialog.contentLayout = (LinearLayout) layout.findViewById(R.id.layout_dialog_normal);

                // set the title
                ((TextView) layout.findViewById(R.id.title)).setText(title);
                // add close button
                if (closeListener != null) {
                    ((ImageView) layout.findViewById(R.id.btn_close))
                                        .setOnClickListener(new DialogCloseListener(this, dialog));
                }
                // set the positive button control state
                if (positiveButtonText != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                                    .setText(positiveButtonText);
                    if (positiveListener != null) {
                        ((Button) layout.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new PositiveClickListener2(this, dialog));
                    }
                } else {
                    // visibility false
                    layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
                }
                // set the negative button control state
                if (negativeButtonText != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                                    .setText(negativeButtonText);
                    if (negativeListener != null) {
                        ((Button) layout.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new NegativeClickListener2(this, dialog));
                    }
                } else {
                    // visibility false
                    layout.findViewById(R.id.negativeButton).setVisibility(
                        View.GONE);
                }
            }

            // hide the button layout
            if (positiveButtonText == null && negativeButtonText == null && neutralButtonText == null) {
                // The whole button row goes away only when all three texts are null; with even one
                // text set, the row stays and each null button is hidden on its own above.
                layout.findViewById(R.id.positiveButtonLayout).setVisibility(
                    View.GONE);
            }

            // 详细信息框
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message1)).setText(message);
                ((TextView) layout.findViewById(R.id.message1)).setGravity(messageGravity);
            } else {
                ((TextView) layout.findViewById(R.id.message1))
                                    .setVisibility(View.GONE);
            }
            // 提示信息框
            if (secondaryMessage != null) {
                ((TextView) layout.findViewById(R.id.message2)).setText(secondaryMessage);
                ((TextView) layout.findViewById(R.id.message2)).setGravity(secondaryMessageGravity);
            } else {
                ((TextView) layout.findViewById(R.id.message2))
                                    .setVisibility(View.GONE);
            }
            // 自定义信息框 (the custom view is not added)
            if (message == null && secondaryMessage == null
                    && customView != null) {
            }

            // Runs after every view is filled in; the layout already added with addContentView
            // above becomes the dialog's whole content.
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);

            // 禁用物理返回按钮
            if (!cancelable) {
                // A non-cancelable dialog also gets a key listener that reports the back key as
                // handled, so back never reaches the dialog's own handling; a cancelable dialog
                // gets no key listener.
                dialog.setOnKeyListener(new BackKeyListener(this));
            }

            return dialog;
        }
    }
}
