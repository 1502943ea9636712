/*
 * Runs on a pool thread after the failed-characters warning is confirmed, and brings the font
 * database and image caches in line with the captured page. It records the page's JPEG path as the
 * page image with status 1, then evicts that path from ImageCache and from the image loader's disk
 * and memory caches. If uncodeFontList2 holds codes, those codes get status 2 and each code's
 * camera character image is evicted from both loader caches. Every input is read from the activity
 * reached as owner.owner.activity.
 */
package com.galvovex.fontcreator.creator.camera;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.galvovex.fontcreator.creator.camera.cache.ImageCache;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.io.File;
import java.util.ArrayList;

class ClearCacheRunnable implements Runnable {
    final WarningDialogClickListener owner;
    
    ClearCacheRunnable(WarningDialogClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<String>();
        // The single path is pendingText followed by pageNum and ".jpg"; for example "p" and "3"
        // give "p3.jpg". The same string is the database image entry and the key for all three
        // evictions below.
        paths.add(owner.owner.activity.pendingText
                + owner.owner.activity.pageNum + ".jpg");
        // The page is written with status 1 only while its status is still 0 (or it has no row);
        // a page further on is left unchanged.
        if (PageInfo.countOf(UserFontDatabase
                .getInstance()
                .getPageInfo(
                        UserSession.getInstance()
                                .getUserId(),
                        Integer.parseInt(owner.owner.activity.fontId),
                        owner.owner.activity.pageNum)) < 1) {
            UserFontDatabase
                    .getInstance()
                    .updatePageStatusAndImages(
                            UserSession
                                    .getInstance()
                                    .getUserId(),
                            Integer.parseInt(owner.owner.activity.fontId),
                            1,
                            paths);
        }
        // Eviction happens whether or not the status update above ran.
        ImageCache.getInstance()
                .removeBitmap(paths.get(0));
        // 清除磁盘缓存
        if (ImageLoader
                .getInstance()
                .getDiscCache()
                .get(paths.get(0))
                .exists()) {
            // The disk cache maps the key to a File, which is deleted only when it exists.
            ImageLoader
                    .getInstance()
                    .getDiscCache()
                    .get(paths.get(0))
                    .delete();
        }
        // 清除内存缓存
        ImageLoader
                .getInstance()
                .getMemoryCache()
                .remove(paths.get(0));
        
        // With an empty list no code statuses change and no character images are evicted.
        if (owner.owner.activity.uncodeFontList2.size() > 0) {
            UserFontDatabase
                    .getInstance()
                    .updateStatusForCodes(
                            UserSession
                                    .getInstance()
                                    .getUserId(), // 当前用户
                            // ID
                            Integer.parseInt(owner.owner.activity.fontId), // 字库ID
                            2,
                            owner.owner.activity.uncodeFontList2);
            
            // 清除已经缓存图片
            for (int i = 0; i < owner.owner.activity.uncodeFontList2
                    .size(); i++) {
                String path = "file://" + new File(GlyphFiles.getCameraCharPath(
                		 owner.owner.activity.fontId,
                        owner.owner.activity.uncodeFontList2.get(i)))
                        .getAbsolutePath();
                // Each eviction has its own try, so a failure for one code is printed and the loop
                // moves on to the next.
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
