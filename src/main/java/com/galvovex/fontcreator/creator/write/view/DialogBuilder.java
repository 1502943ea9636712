/*
 * Builds a progress dialog with no title from dialog_progress, and lets the owner push progress,
 * message and cancel-button state into it. All construction goes through Builder, whose setters
 * only record a type and a callback. create builds the dialog, then applies cancelable and turns
 * off cancelling by an outside touch.
 */
package com.galvovex.fontcreator.creator.write.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.fontcreator.R;

/**
 * Progress dialog shown while a font is uploaded or downloaded. The type picks the tip text
 * (1 save and upload, 2 upload for generating, 3 download); the close button calls the callback,
 * which cancels the transfer.
 */
public class DialogBuilder extends Dialog {

    public interface DialogCallback {
        void onCancel();
    }

    private TextView messageView;
    private TextView progressView;
    private ProgressBar progressBar;
    private ImageView closeView;
    private boolean showProgress = true;

    private DialogBuilder(Context context, int type, final DialogCallback callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        messageView = (TextView) findViewById(R.id.text_progressdlg_msg);
        progressView = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_dialog_bar);
        closeView = (ImageView) findViewById(R.id.img_dialog_progress_close);
        // Any type other than 2 or 3, including the default 1, gets the first tip.
        if (type == 2) {
            messageView.setText(R.string.view_dialogprogress_aliyun_upload_tiptwo);
        } else if (type == 3) {
            messageView.setText(R.string.view_dialogprogress_aliyun_upload_tipthree);
        } else {
            messageView.setText(R.string.view_dialogprogress_aliyun_upload_tipone);
        }
        // The close button stays hidden until the transfer may be cancelled.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback, the owner decides whether to close the dialog; without one, the
                // button simply dismisses it.
                if (callback != null) {
                    callback.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * percent is 0..100.
     */
    public void setProgress(int percent) {
        // The bar always moves, but the text follows only while it is shown, so after
        // setShowProgress(false) and then true, the text shows the last value written before
        // hiding.
        progressBar.setProgress(percent);
        if (showProgress) {
            progressView.setText(percent + "%");
        }
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setShowProgress(boolean show) {
        // The flag and the visibility change together, so setProgress stops writing to a hidden
        // label.
        showProgress = show;
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCancelEnabled(boolean enabled) {
        closeView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * While uploading the transfer may be cancelled.
     */
    public void setUploading(boolean uploading) {
        // Delegates to setCancelEnabled, so true shows the close button and false hides it.
        setCancelEnabled(uploading);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private int type = 1;
        private DialogCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * setGravity, setStyle and setMode all just set the type, the same as setType.
         */
        public Builder setGravity(int type) {
            return setType(type);
        }

        public Builder setStyle(int type) {
            return setType(type);
        }

        public Builder setMode(int type) {
            return setType(type);
        }

        public Builder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Every one of these names sets the same single callback, and the last call wins.
         */
        public Builder setListener(DialogCallback callback) {
            return setCallback(callback);
        }

        public Builder setCancelListener(DialogCallback callback) {
            return setCallback(callback);
        }

        public Builder setPauseCallback(DialogCallback callback) {
            return setCallback(callback);
        }

        public Builder setWriteCallback(DialogCallback callback) {
            return setCallback(callback);
        }

        public DialogBuilder create() {
            // The callback goes into the constructor, so it can't be changed on a dialog that is
            // already built.
            DialogBuilder dialog = new DialogBuilder(context, type, callback);
            dialog.setCancelable(cancelable);
            // Touching outside never closes the dialog, whatever cancelable is; cancelable only
            // governs the back key.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public DialogBuilder build() {
            // Builds the same dialog as create.
            return create();
        }
    }
}
