/*
 * Lazily created singleton that turns each camera-font request into a task run on the shared
 * thread pool, passing itself, the arguments and the caller's callback. Every method returns at
 * once, and results arrive later through the callback from the task.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class PicCacheManager {
    private static PicCacheManager instance = null;

    private PicCacheManager() {
    }

    /**
     * Builds the instance on the first call and returns that same one afterwards.
     */
    public static PicCacheManager getInstance() {
        if (instance == null) {
            instance = new PicCacheManager();
        }
        return instance;
    }

    /**
     * SendModelTask reports through onCommResult and echoes the e-mail back.
     */
    public void sendModel(String userId, String zikuId, String email, CameraCallback callback) {
        ThreadPoolManager.getInstance().execute(new SendModelTask(this, userId, zikuId, email, callback));
    }

    public void fetchBigPic(String zikuId, String columnId, CameraCallback callback) {
        ThreadPoolManager.getInstance().execute(new BigPicFetchTask(this, zikuId, columnId, callback));
    }

    public void createPersonalFont(String zikuId, int idlevel, String columnId, CameraCallback callback) {
        Logger.logInfo("LogicPersonalFontCamera", "createPersonalFont");
        ThreadPoolManager.getInstance().execute(new CreateCameraFontTask(this, zikuId, idlevel, columnId, callback));
    }

    public void getFontNamePics(String zikuId, int idlevel, String columnId, long ttfsize, String fromType, CameraCallback callback) {
        Logger.logInfo("LogicPersonalFontCamera", "getCameraFontNamePics");
        // GetFontNamePicsTask takes its arguments in a different order from this method, with
        // idlevel and fromType before zikuId.
        ThreadPoolManager.getInstance().execute(new GetFontNamePicsTask(this, idlevel, fromType, zikuId, columnId, callback, ttfsize));
    }

    public void uploadZikuPic(String zikuId, int zikunum, String customTTFPath, CameraCallback callback) {
        Logger.logInfo("LogicPersonalFontCamera", "uploadCameraZikuPic");
        // Here zikunum comes before zikuId in the task constructor.
        ThreadPoolManager.getInstance().execute(new UploadZikuPicTask(this, zikunum, zikuId, customTTFPath, callback));
    }

    public void getTemplateBigPic(String zikuId, int zikunum, String bg_color, CameraCallback callback) {
        Logger.logInfo("LogicPersonalFontCamera", "getCameraFontModelBigPic");
        ThreadPoolManager.getInstance().execute(new GetTemplateBigPicTask(this, zikuId, zikunum, bg_color, callback));
    }

    public void getAllSmallPics(String zikuId, CameraCallback callback) {
        ThreadPoolManager.getInstance().execute(new GetAllSmallPicsTask(this, zikuId, callback));
    }

    /**
     * The task reports through the callback's upload-info method and passes the upload flag back.
     * The task unboxes upload, so it must not be null.
     */
    public void saveLocalSeparate(String zikuId, String ttfsize, String zikunum, String filePath, Boolean upload, CameraCallback callback) {
        Logger.logError("Aliyun Upload", "postAliyunUploadSplitPicInfoToServer");
        ThreadPoolManager.getInstance().execute(new SaveLocalSeparateTask(this, zikuId, ttfsize, zikunum, filePath, callback, upload));
    }

    public void uploadLocalFontnamePic(final String path, final String columnId, final CameraCallback callback) {
        Logger.logError("Aliyun Upload", "uploadCameraLocalFontnamePic");
        // The order changes again: columnId comes before path for the task.
        ThreadPoolManager.getInstance().execute(new UploadLocalFontnamePicTask(this, columnId, path, callback));
    }
}
