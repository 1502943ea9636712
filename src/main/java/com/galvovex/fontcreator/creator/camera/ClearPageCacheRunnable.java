package com.galvovex.fontcreator.creator.camera;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.io.File;
import java.util.ArrayList;

class ClearPageCacheRunnable implements Runnable {
    /**
     * fontId, pageNum and uncodeFontList2 are all read from this activity when run executes, not
     * when the runnable is built.
     */
    final ActivityPersonalFontCreateCameraTakePic activity;
    
    ClearPageCacheRunnable(ActivityPersonalFontCreateCameraTakePic activity) {
        this.activity = activity;
    }



    
    @Override
    public void run() {
        String path2 = "file://"
                + GlyphFiles
                        .getCameraPagePath(activity.fontId, activity.pageNum);
        
        // fontId must parse as an int; a NumberFormatException in the page lookup below ends run
        // before any status update or eviction.
        ArrayList<String> paths = new ArrayList<>();
        // path2 is the only entry, so the page row gets exactly one image path.
        paths.add(path2);
        // Threshold is 2, not 1: a page at status 0 or 1 (or without a row) is set to 2, one at 2
        // or more is left alone.
        if (PageInfo.countOf(UserFontDatabase
                .getInstance()
                .getPageInfo(
                        UserSession.getInstance().getUserId(),
                        Integer.parseInt(activity.fontId),
                        activity.pageNum)) < 2) {
            UserFontDatabase
                    .getInstance()
                    .updatePageStatusAndImages(
                            UserSession
                                    .getInstance()
                                    .getUserId(),
                            Integer.parseInt(activity.fontId),
                            2, paths);
        }
        
        // An empty list skips both the code status update and the evictions.
        if (activity.uncodeFontList2.size() > 0) {
            UserFontDatabase
                    .getInstance()
                    .updateStatusForCodes(
                            UserSession
                                    .getInstance()
                                    .getUserId(), // 当前用户
                            // ID
                            Integer.parseInt(activity.fontId), // 字库ID
                            2,
                            activity.uncodeFontList2);
            
            // 清除已经缓存图片
            for (int i = 0; i < activity.uncodeFontList2
                    .size(); i++) {
                String path = "file://" + new File(GlyphFiles.getCameraCharPath(
                		activity.fontId,
                        activity.uncodeFontList2.get(i)))
                        .getAbsolutePath();
                // Per-code try: a failure is printed and the remaining codes are still evicted.
                try {
                    if (ImageLoader
                            .getInstance()
                            .getDiscCache()
                            .get(path)
                            .exists()) {
                        ImageLoader
                                .getInstance()
                                .getDiscCache()
                                .get(path)
                                .delete();
                    }
                    ImageLoader
                            .getInstance()
                            .getMemoryCache()
                            .remove(path);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
    }
}
