/*
 * Builds the prompt dialog for sending the font by email from an inflated layout. The Builder
 * collects the positive text and listener, the negative listener and the cancelable flag. create()
 * inflates the layout, attaches helper click listeners to the close image and the positive button,
 * and returns the dialog without showing it. The helper listeners read the builder's listener
 * fields at click time, so later setter calls on the same builder change what an existing dialog
 * calls.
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

/**
 * 发送字体邮件的提示对话框
 */
@SuppressLint("NewApi")
public class SendEmailDialog extends Dialog {

    public SendEmailDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    private void init() {
    }

    public static class Builder {
        private int titleGravity = Gravity.CENTER;
        private int messageGravity = Gravity.CENTER;

        private String positiveText;

        /**
         * Defaults to false, in which case create adds a back key listener that dismisses the
         * dialog.
         */
        private boolean cancelable;

        private Context context;
        private View contentView;
        private CharSequence message;
        private CharSequence title;

        /**
         * These are package-visible so the helper click listeners can read them when a click
         * happens, not when the dialog is created.
         */
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener positiveListener;

        public Builder(Context paramContext) {
            this.context = paramContext;
        }

        public Builder setCancelable(boolean flag) {
            cancelable = flag;
            return this;
        }

        /**
         * A null text hides the positive button in create. A text with a null listener shows the
         * button with no click handler.
         */
        public Builder setPositiveButton(String paramString, DialogInterface.OnClickListener paramOnClickListener) {
            positiveText = paramString;
            positiveListener = paramOnClickListener;
            return this;
        }

        /**
         * This listener is attached to the btn_close image, not to a button, and only when it is
         * non-null.
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener paramOnClickListener) {
            this.negativeListener = paramOnClickListener;
            return this;
        }

        public SendEmailDialog create() {
            // 获取LayoutInflater对象
            LayoutInflater localLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SendEmailDialog localSendEmailDialog = new SendEmailDialog(this.context, R.style.dialog);
            View localView = localLayoutInflater.inflate(R.layout.alert_dlg_send_email_font, null);
            localSendEmailDialog.addContentView(localView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Without a negative listener, the close image gets no click handler from this
            // builder.
            if (negativeListener != null) {
                ((ImageView) localView.findViewById(R.id.btn_close)).setOnClickListener(new NegativeClickListener(this, localSendEmailDialog));
            }
            if (positiveText != null) {
                ((Button) localView.findViewById(R.id.positiveButton)).setText(positiveText);
                if (this.positiveListener != null) {
                    ((Button) localView.findViewById(R.id.positiveButton)).setOnClickListener(new SendEmailPositiveListener(this, localSendEmailDialog));
                }
            } else {
                localView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            if ((this.title == null) && (this.message == null) && (this.contentView != null)) {

            }

            localSendEmailDialog.setContentView(localView);
            // With cancelable false, Dialog ignores back presses and outside touches for
            // cancelling, so the key listener below restores dismiss-on-back.
            localSendEmailDialog.setCancelable(cancelable);
            if (!cancelable) {
                localSendEmailDialog.setOnKeyListener(new SendEmailBackKeyListener(this));
            }
            return localSendEmailDialog;
        }
    }
}
