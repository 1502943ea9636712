/*
 * Background step of the main capture flow. It runs ImageNative.imageProcess on activity.m_Data,
 * writing into the camera characters directory for fontId. On a zero result it encodes the same
 * frame as JPEG, saves it with a baseline computed from nPtArr, and calls finishAndBroadcast. It
 * differs from PhotoEnhanceAltTask only in using parseIndexes for the order arrays, in the output
 * directory and in the final call. Failures go to the UI thread: ProcessErrorRunnable for an
 * exception, ProcessFailedRunnable for a nonzero result, and SaveFailedRunnable when saving
 * throws.
 */
package com.galvovex.fontcreator.creator.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.fliu.capturedemo.ImageNative;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;

import java.io.ByteArrayOutputStream;

class PhotoEnhanceTask implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic activity;
    /**
     * Only its length is used, as the starting capacity of the JPEG buffer.
     */
    final byte[] data;
    
    PhotoEnhanceTask(ActivityPersonalFontCreateCameraTakePic activity,
 byte[] data) {
        this.activity = activity;
        this.data = data;
    }
    
                @Override
                public void run() {
                    // Fills nOrderFirst and nOrderSecond before imageProcess reads them; pageNum must be
                    // numeric, since this parse sits outside the try.
                    activity.parseIndexes(activity.nOrderFirst, activity.nOrderSecond, Integer.parseInt(activity.pageNum));
                    // Stays -1 if imageProcess throws; that case only reports the error and
                    // returns.
                    int result = -1;
                    try {
                        Logger.logError("-----------imageProcess", "begin  ...");
                        
                        // nPtArr is handed to the native call here and read again by
                        // computeBaseline after a zero result.
                        result = ImageNative.imageProcess(activity.m_Data,
                                activity.frameHeight, activity.frameWidth,
                                activity.nOrderFirst, activity.nOrderSecond,
                                GlyphFiles.getCameraCharsDir(activity.fontId+""),
                                activity.nPtArr);
                        
                        Logger.logError("-----------imageProcess", "end  ...");
                        
                    } catch (Exception e) {
                       activity.runOnUiThread(new ProcessErrorRunnable(this, e));
                       return;
                    }
                    if (result == 0) {
                        Logger.logError("-----------saveToSDCard", "begin  ...");
                        // Width and height are frameHeight then frameWidth, the same order as the
                        // imageProcess call and the crop Rect, so the Rect covers the full frame.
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
                                baos);// 表示把compressToJpeg后的数据放在baos中
                        
                        try {
                            byte[] array = baos.toByteArray();
                            activity.saveFrameToFile(array,
                                    array.length, activity.computeBaseline(activity.nPtArr) );
                            // Reached only if saveFrameToFile returned normally; an exception from
                            // either call leads to the save-failed branch.
                            activity.finishAndBroadcast();
                            
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // m_Data is cleared on this thread because SaveFailedRunnable does not
                            // touch it.
                            activity.m_Data = null;
                           activity.runOnUiThread(new SaveFailedRunnable(this));
                            Logger.logError("-----------saveToSDCard", "end  ...");
                           
                        }
                       
                    } else {
                        activity.m_Data = null;
                        activity.runOnUiThread(new ProcessFailedRunnable(this));
                    }
                    
                }
            }
