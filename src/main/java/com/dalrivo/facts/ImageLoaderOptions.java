/*
 * Eagerly built singleton holding two Universal Image Loader display settings, so callers share
 * one configuration instead of building one per image.
 */
package com.dalrivo.facts;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderOptions {
    public DisplayImageOptions displayImageOptionsIcons;
    public DisplayImageOptions displayImageOptionsProducts;
    private static final ImageLoaderOptions ourInstance = new ImageLoaderOptions();

    public static ImageLoaderOptions getInstance() {
        return ourInstance;
    }

    private ImageLoaderOptions() {
        // Product images fade in over 300 ms, are cached in memory and on disk, decode as
        // ARGB_8888, and show the white color resource while they load.
        displayImageOptionsProducts = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.color.white)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // Same as the product options but with no loading placeholder, so a reset icon view stays
        // blank until its image arrives.
        displayImageOptionsIcons = new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
}
