/*
 * Handles an upload-path reply on the writing screen's UI thread. A failed request shows a network
 * toast, and a null path shows an error toast only when showError is set. Result 0 stores the path
 * and requests an upload token through generateCallback. Before that, it shows the progress dialog
 * if characters are not yet generated and the data, draw and font paths are all non-empty. Any
 * other result shows the reply's msg.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;

class WritingUploadRunnable
        implements Runnable
{
    final WritingUploadCallback outer;
    final boolean success;
    final PersonalFontCreateAliyunUploadPath path;
    final boolean showError;

    WritingUploadRunnable(WritingUploadCallback callback, boolean success, PersonalFontCreateAliyunUploadPath path, boolean showError)
    {
        this.outer = callback;
        this.success = success;
        this.path = path;
        this.showError = showError;
    }

    @Override
    public void run()
    {
        if (this.success)
        {
            if (this.path == null)
            {
                if (showError)
                    ToastUtil.showToast(outer.writing, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            }
            else
                switch (Integer.valueOf(this.path.result))
                {
                    case 0:
                        // charGenerated must be false and all three paths non-empty for the dialog
                        // to appear; e.g. an empty drawpath skips the dialog, but the path is
                        // still stored and the token still requested.
                        if ((!outer.writing.charGenerated) && (this.path.datapath != null) && (this.path.datapath.length() > 0) && (this.path.drawpath != null) && (this.path.drawpath.length() > 0) && (this.path.getFontpath() != null) && (this.path.getFontpath().length() > 0))
                        {
                            // The dialog is created once, with UploadCancelListener2 as its
                            // callback, and reused for later replies.
                            if (outer.writing.writeView == null)
                                outer.writing.writeView = new DialogBuilder.Builder(outer.writing).setType(1).setCancelable(false).setCallback(new UploadCancelListener2(this)).create();
                            // Progress is reset to 0 only when the dialog is newly shown, so a
                            // reply while it is visible does not restart the bar.
                            if (!outer.writing.writeView.isShowing())
                            {
                                outer.writing.writeView.show();
                                outer.writing.writeView.setProgress(0);
                            }
                        }
                        // These lines run for result 0 whether or not the dialog was shown.
                        outer.writing.uploadPath = this.path;
                        FontCreateStatusManager.getInstance().getAliyunTokenFromServer(outer.writing.generateCallback);
                        break;
                    default:
                        // Non-zero results show the reply's msg as the toast text.
                        ToastUtil.showToast(outer.writing, this.path.msg, ToastUtil.LENGTH_LONG);
                        break;
                }
        }
        else
        {
            ToastUtil.showToast(outer.writing, R.string.network_bad, ToastUtil.LENGTH_LONG);
        }
    }
}
