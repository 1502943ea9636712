/*
 * Background step of the alternate capture flow. It runs ImageNative.imageProcess on the frame in
 * activity.m_Data, with output going to the names temp directory for fontId and order arrays first
 * passed through fillDefaultIndices. On a zero result it encodes the same frame as JPEG, saves it
 * with a baseline from nPtArr and calls collectAndNavigate. Each failure posts a UI-thread
 * runnable: ProcessErrorAltRunnable for an exception, ProcessFailedAltRunnable for a nonzero
 * result, SaveFailedAltRunnable when saving throws. All three close the loading dialog and restart
 * preview.
 */
package com.galvovex.fontcreator.creator.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.fliu.capturedemo.ImageNative;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.ByteArrayOutputStream;

class PhotoEnhanceAltTask implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic activity;
    /**
     * Only its length is used, as the starting capacity of the JPEG buffer; the encoded image
     * comes from activity.m_Data.
     */
    final byte[] data;
    
    PhotoEnhanceAltTask(ActivityPersonalFontCreateCameraTakePic activity,
 byte[] data) {
        this.activity = activity;
        this.data = data;
    }
    
       @Override
       public void run() {
                    // parseInt sits outside the try, so a non-numeric pageNum throws out of run
                    // with no UI callback.
                    activity.fillDefaultIndices(activity.nOrderFirst, activity.nOrderSecond, Integer.parseInt(activity.pageNum));
                    // Stays -1 if imageProcess throws; that case only reports the error and
                    // returns.
                    int result = -1;
                    try {
                        Logger.logError("-----------imageProcess", "begin ..." );
                        
                        result = ImageNative.imageProcess(activity.m_Data,
                                activity.frameHeight, activity.frameWidth,
                                activity.nOrderFirst, activity.nOrderSecond,
                                GlyphFiles.getNamesTempDir(activity.fontId+""),
                                activity.nPtArr);
                        Logger.logError("-----------imageProcess", "end  ...");
                    } catch (Exception e) {
                        activity.runOnUiThread(new ProcessErrorAltRunnable(this, e));
                        return;
                    }
                    if (result == 0) {
                        Logger.logError("-----------saveToSDCard", "begin2  ...");
                        // frameHeight is passed as the width and frameWidth as the height, with
                        // null strides; the crop Rect below uses the same order, so the whole
                        // frame is encoded at quality 100.
                        YuvImage yuvimage = new YuvImage(
                                activity.m_Data,
                                ImageFormat.NV21,
                                activity.frameHeight,
                                activity.frameWidth,
                                null);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                                data.length);  
                  
                        yuvimage.compressToJpeg(new Rect(0, 0,
                                activity.frameHeight, activity.frameWidth), 100,
                                baos);
                        
                        try {
                            byte[] array = baos.toByteArray();
                            activity.saveFrameToFile(array,
                                    array.length, activity.computeBaseline(activity.nPtArr) );
                            // Shares the save's try, so an exception from collectAndNavigate also
                            // clears m_Data and shows the save-failed notice.
                            activity.collectAndNavigate();
                            
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            activity.m_Data = null;
                           activity.runOnUiThread(new SaveFailedAltRunnable(this));
                            Logger.logError("-----------saveToSDCard", "end2  ...");
                           
                        }
                       
                    } else {
                        // m_Data is cleared on this thread because ProcessFailedAltRunnable does
                        // not clear it.
                        activity.m_Data = null;
                        activity.runOnUiThread(new ProcessFailedAltRunnable(this));
                    }
                    
                }
            }
