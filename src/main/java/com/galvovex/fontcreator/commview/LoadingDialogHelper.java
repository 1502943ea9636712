/*
 * Shows one loading dialog at a time through a lazily made shared instance. show() closes any
 * dialog still open, builds a ProgressDialog with a dimmed or undimmed theme, shows it, and then
 * swaps its content for an inflated layout with an optional message. The helper keeps the last
 * dialog and message view, so dismiss() and setMessage() act on whichever show() ran last.
 */
package com.galvovex.fontcreator.commview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;

/**
 * 自定义加载对话框
 */
public class LoadingDialogHelper {

    private ProgressDialog progressDialog;
    private TextView messageView;
    private ViewGroup contentView;
    private static LoadingDialogHelper instance = null;

    private LoadingDialogHelper() {

    }

    /**
     * Lazily created shared instance; every show() closes and replaces the dialog it holds, so
     * dismiss() and setMessage() reach the one showing.
     */
    public static LoadingDialogHelper getInstance() {
        if (instance == null) {
            instance = new LoadingDialogHelper();
        }
        return instance;
    }

    /**
     * Looks the string up through MainApplication's resources rather than the given context; an
     * unknown resourceId makes getString throw before any dialog is touched.
     */
    public void showWithResource(Context context, int resourceId, boolean cancelable, boolean isDim,
            DialogInterface.OnKeyListener onkey,
            DialogInterface.OnDismissListener cancelListener) {
        String messageStr = MainApplication.getInstance().getResources().getString(resourceId);
        show(context, messageStr, cancelable, isDim, onkey, cancelListener);
    }

    public void show(Context context, String messageStr, boolean cancelable, boolean isDim,
            DialogInterface.OnKeyListener onkey,
            DialogInterface.OnDismissListener cancelListener) {

        // A dialog still showing from an earlier show() is closed before it is replaced.
        dismiss();
        progressDialog = new ProgressDialog(context, isDim ? R.style.progressdialog_backdim
                : R.style.progressdialog_backnotdim);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_progressdlg, null);

        messageView = (TextView) contentView.findViewById(R.id.text_progressdlg_msg);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(cancelable);
        if (onkey != null) {
            progressDialog.setOnKeyListener(onkey);
        }
        if (cancelListener != null) {
            progressDialog.setOnDismissListener(cancelListener);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // A null or empty message hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(messageStr)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageStr);
        }
        // Set after show(), so the dialog's own progress content is replaced by this layout.
        progressDialog.setContentView(contentView);
    }

    /**
     * Does nothing when no dialog has been shown yet or the last one is already closed.
     */
    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Updates the view from the last show(), even if that dialog has since been dismissed; before
     * any show() the call is ignored.
     */
    public void setMessage(String string) {
        if (messageView != null) {
            // A null argument shows up as the text "null" through the string concatenation.
            messageView.setText("" + string);
        }
    }

}
