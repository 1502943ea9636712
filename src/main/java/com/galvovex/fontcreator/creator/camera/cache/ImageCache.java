/*
 * Process-wide LRU store of decoded bitmaps shared by every ImageLoadTask; one instance is created
 * on first use and reused after that.
 */
package com.galvovex.fontcreator.creator.camera.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmaps of page pictures, keyed by the address they were loaded from. Holds at most
 * an eighth of the heap.
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache() {
        // The budget is in KB: for example, a 256 MB heap gives 262144 KB / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are counted in KB too, so they match the budget; for example, 1000 rows of
                // 4000 bytes count as 3906.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        // LruCache refuses null keys, so a null key is answered here instead.
        if (key == null) {
            return null;
        }
        return memoryCache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void removeBitmap(String key) {
        if (key != null) {
            memoryCache.remove(key);
        }
    }
}
