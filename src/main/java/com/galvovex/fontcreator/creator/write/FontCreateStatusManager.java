/*
 * Entry point for the font-creation server calls. Each public method wraps its arguments, together
 * with this manager, in a task object and hands it to the shared thread pool, then returns at
 * once; all but checkContentSafe log their method name first. Results arrive later through the
 * PersonalFontCreateInfoCallback the caller passed in, called from the pool's thread. syncOssLocal
 * takes no callback, so its outcome is never reported. Apart from the single instance, the manager
 * keeps no state.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class FontCreateStatusManager {
    private static FontCreateStatusManager instance;

    private FontCreateStatusManager() {
    }

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static FontCreateStatusManager getInstance() {
        if (instance == null) {
            instance = new FontCreateStatusManager();
        }
        return instance;
    }

    public void createPersonalFont(String name, int version, final String penWidth,
                                   final String penType, String penFormat, final String fontStyle,
                                   final String ziKuType, final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "createPersonalFont");
        // CreatePersonalFontTask takes ziKuType before the pen arguments, so its parameter order
        // differs from this method's. Keep the two in step when adding fields.
        ThreadPoolManager.getInstance().execute(new CreatePersonalFontTask(this, name, version, ziKuType, penWidth, penType, penFormat, fontStyle, callback));
    }

    public void getFontStyleFromServer(final boolean isUserInitiative, final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "getFontStyleFromServer");
        ThreadPoolManager.getInstance().execute(new FetchFontStyleTask(this, callback, isUserInitiative));
    }

    public void getAliyunUploadPathFromServer(final int zikuId, int version, final boolean isProgram, final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "getAliyunUploadPathFromServer");
        // FetchAliyunUploadPathTask receives version before zikuId, the reverse of this method's
        // order.
        ThreadPoolManager.getInstance().execute(new FetchAliyunUploadPathTask(this, version, zikuId, callback, isProgram));
    }

    public void postAliyunUploadInfoToServer(final int zikuId, final int zikuName, String fontStyle, String fontName, int totalWords, String ossPath, int version, int retryFlag, final boolean isRetry, final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "postAliyunUploadInfoToServer");
        // zikuName goes in before zikuId here, the reverse of this method's order, and isRetry
        // moves to the end.
        ThreadPoolManager.getInstance().execute(new PostAliyunUploadInfoTask(this, zikuName, zikuId, fontStyle, fontName, totalWords,
                ossPath, version, retryFlag, callback, isRetry));
    }

    public void getCreatedFontInfoFromServer(int zikuId, int zikuName, int version, final boolean needNetwork, final String posMode, final String fontStyle, int totalWords, String ossPath, int retryFlag, final PersonalFontCreateInfoCallback callback, final boolean isUserInitiative) {
        Logger.logInfo("LogicPersonalFont", "getCreatedFontInfoFromServer");
        // UpdateFontStateTask also receives zikuName before zikuId. isUserInitiative moves ahead
        // of posMode, and needNetwork goes last.
        ThreadPoolManager.getInstance().execute(new UpdateFontStateTask(this, zikuName, zikuId, version, isUserInitiative, posMode,
                fontStyle, totalWords, ossPath, retryFlag, callback, needNetwork));
    }

    public void getAliyunTokenFromServer(final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "getAliyunTokenFromServer");
        ThreadPoolManager.getInstance().execute(new FetchAliyunTokenTask(this, callback));
    }

    public void getAliyunCreateFontStatusFromServer(final int zikuId, final boolean isUserInitiative, final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "getAliyunCreateFontStatusFromServer");
        ThreadPoolManager.getInstance().execute(new FetchFontCreateStatusTask(this, zikuId, callback, isUserInitiative));
    }


    public void getIsFontCreatedFromServer(String fontName, final boolean isUserInitiative, final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "getIsFontCreatedFromServer");
        ThreadPoolManager.getInstance().execute(new IsFontCreatedTask(this, fontName, callback, isUserInitiative));
    }

    public void getEmailDownloadTTFInfoFromServer(final String zikuId, final String email, final String fontRank, final boolean isNeedShowLoading, final PersonalFontCreateInfoCallback callback) {
        Logger.logInfo("LogicPersonalFont", "getEmailDownloadTTFInfoFromServer");
        ThreadPoolManager.getInstance().execute(new SendEmailDownloadTask(this, zikuId, email, fontRank, callback, isNeedShowLoading));
    }

    public void syncOssLocal(final String zikuId) {
        Logger.logInfo("LogicPersonalFont", "getEmailDownloadTTFInfoFromServer");
        // Fire-and-forget: with no callback, nothing tells the caller whether the sync reached the
        // server.
        ThreadPoolManager.getInstance().execute(new SyncOssLocalTask(this, zikuId));
    }

    public void checkContentSafe(final String content, final PersonalFontCreateInfoCallback callback) {
        ThreadPoolManager.getInstance().execute(new CheckSafeTask(this, content, callback));
    }
}
