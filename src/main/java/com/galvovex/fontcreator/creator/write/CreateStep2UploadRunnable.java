/*
 * Acts on an upload-path reply on the step-two screen's UI thread. Only a successful reply with
 * result 0 and a non-empty font path has any effect: the path is stored on the activity and an
 * upload-token request is started with its errorCallback. Every other combination, including a
 * null path, leaves the screen unchanged.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;

class CreateStep2UploadRunnable
        implements Runnable
{
    final CreateStep2UploadCallback outer;
    final boolean success;
    final PersonalFontCreateAliyunUploadPath path;
    final boolean showError;

    CreateStep2UploadRunnable(CreateStep2UploadCallback callback, boolean success, PersonalFontCreateAliyunUploadPath path, boolean showError)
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
                if (this.showError) {}
            }
            else
            {
                try
                {
                    // result arrives as text: "0" enters case 0, "2" falls to default, and "abc"
                    // or null throws NumberFormatException, which is caught below.
                    switch (Integer.valueOf(this.path.result))
                    {
                        case 0:
                            if ((this.path.getFontpath() != null) && (this.path.getFontpath().length() > 0))
                            {
                                // uploadPath is set before the token request is issued.
                                outer.activity.uploadPath = this.path;
                                FontCreateStatusManager.getInstance().getAliyunTokenFromServer(outer.activity.errorCallback);
                            }
                            break;
                        default:
                            break;
                    }
                }
                catch (NumberFormatException e)
                {
                    // A missing or non-numeric result is ignored like any other outcome.
                }
            }
        }
    }
}
