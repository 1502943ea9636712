/*
 * Holds five Universal Image Loader DisplayImageOptions, built once in the private constructor of
 * a lazily made singleton. Callers pick one by its getter and hand it to the loader. Four of them
 * share build and differ only in placeholder drawable and bitmap config. The fifth has no
 * placeholders and no downsampling.
 */
package com.galvovex.fontcreator.util;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The image loader's display options. All keep pictures in memory and on disc, so a shown
 * picture can be read back from the disc cache by its url.
 */
public class ImageOptions {

    private static ImageOptions instance;

    /**
     * Each field is built once and never replaced, so every call to a getter returns the same
     * options object.
     */
    private final DisplayImageOptions imageOptions;
    private final DisplayImageOptions displayOptions;
    private final DisplayImageOptions fontPicOptions;
    private final DisplayImageOptions avatarOptions;
    private final DisplayImageOptions options;

    private ImageOptions() {
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, so list pictures take
        // less memory but lose transparency.
        imageOptions = build(R.drawable.bg_onlineimg_default_normal, Bitmap.Config.RGB_565);
        displayOptions = build(R.drawable.bg_onlineimg_default_normal, Bitmap.Config.ARGB_8888);
        fontPicOptions = build(R.drawable.bg_onlineimg_default_normal, Bitmap.Config.ARGB_8888);
        avatarOptions = build(R.drawable.bg_onlineimg_default_userportrait, Bitmap.Config.ARGB_8888);
        // No placeholders are set here, and ImageScaleType.NONE decodes the picture without
        // downsampling.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    private static DisplayImageOptions build(int placeholder, Bitmap.Config config) {
        // One drawable serves as the loading, empty-uri and failure image. EXACTLY downsamples the
        // decoded picture to the target view's size.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(config)
                .build();
    }

    /**
     * Not synchronized; the first caller builds the instance.
     */
    public static ImageOptions getInstance() {
        if (instance == null) {
            instance = new ImageOptions();
        }
        return instance;
    }

    /**
     * List pictures.
     */
    public DisplayImageOptions getImageOptions() { return imageOptions; }

    /**
     * Character and sample pictures, and avatars on the personal pages.
     */
    public DisplayImageOptions getDisplayOptions() { return displayOptions; }

    /**
     * The font grid.
     */
    public DisplayImageOptions getFontPicOptions() { return fontPicOptions; }

    public DisplayImageOptions getAvatarOptions() { return avatarOptions; }

    /**
     * The zoomed photo, at its full size.
     */
    public DisplayImageOptions getOptions() { return options; }
}
