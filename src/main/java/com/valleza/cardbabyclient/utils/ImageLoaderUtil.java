/*
 * Builds Universal Image Loader setup: one method initialises the shared loader with an SSL-aware
 * downloader and a bounded disk cache, the others make display options that show one placeholder
 * resource and cache images in memory and on disk.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.valleza.cardbabyclient.utils.net.imageloader.SslImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtil {

    /**
     * Disk cache is capped at 50 × 1024 × 1024 = 52,428,800 bytes and 100 files; images come
     * through SslImageDownloader.
     */
    public static ImageLoader initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .imageDownloader(new SslImageDownloader(context))
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .diskCacheFileCount(100)
                .build();
        // getInstance returns the process-wide loader, so this configuration applies to every
        // caller that uses it.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }

    /**
     * The same resource is shown while loading, for an empty URI and on failure; RGB_565 stores 2
     * bytes per pixel with no alpha, half of ARGB_8888.
     */
    public static DisplayImageOptions buildDisplayOptions(int defaultImageId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageId)
                .showImageForEmptyUri(defaultImageId)
                .showImageOnFail(defaultImageId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    /**
     * Adds a displayer that draws the bitmap with corners rounded by radiusPixel pixels; the other
     * options match buildDisplayOptions.
     */
    public static DisplayImageOptions buildRoundedDisplayOptions(int defaultImageId, int radiusPixel) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImageId)
                .showImageForEmptyUri(defaultImageId)
                .showImageOnFail(defaultImageId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(radiusPixel))
                .build();
        return options;
    }

    /**
     * Same as buildDisplayOptions without the showImageOnLoading(defaultImageId) call.
     */
    public static DisplayImageOptions buildDisplayOptionsNoStub(int defaultImageId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultImageId)
                .showImageOnFail(defaultImageId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

}
