/*
 * Sets up the process-wide application object. onCreate stores it in a static field and then
 * configures the universal image loader, so the rest of the app reaches the application, its
 * Context and the loader without passing them around. getInstance and getContext return that one
 * object, null until onCreate has run. The screen size getters read the current display metrics on
 * each call.
 */
package com.galvovex.fontcreator;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * The application object. Sets up the image loader once for the whole app; its disc cache is
 * read back by url (getDiscCache().get(url)) when an already shown picture is shared.
 */
public class MainApplication extends Application {

    /**
     * Set in onCreate; null before the application object is created.
     */
    private static MainApplication instance;

    /**
     * Set once the start-up update check has been answered.
     */
    public static boolean initialized = false;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Same object as getInstance, typed as a Context.
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the image loader starts, so code that runs during its setup already sees the
        // application object.
        instance = this;
        initImageLoader(this);
    }

    private static void initImageLoader(Context context) {
        // Loads run at priority NORM_PRIORITY - 2, which is 3. The memory cache keeps one size per
        // url. The disc cache has no size limit and names files by the MD5 of the url. LIFO starts
        // the newest request first, so images just scrolled into view load ahead of older ones.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                // get(url) gives the cache file whether or not it is there yet: callers call
                // exists()/delete() on it straight away
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(context), null,
                        new Md5FileNameGenerator()))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // The loader's getInstance works only after this init; it runs once per process, from
        // onCreate.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Display width in pixels.
     */
    public int getScreenWidth() {
        // Follows the current orientation, so width and height swap on rotation.
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Display height in pixels.
     */
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
