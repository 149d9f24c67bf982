/*
 * Wraps the Universal-Image-Loader instance returned by ImageLoaderUtil.initImageLoader; display
 * passes each URL and view straight to displayImage, which loads asynchronously with that
 * instance's configuration.
 */
package com.valleza.cardbabyclient.image;

import android.content.Context;
import android.widget.ImageView;

import com.valleza.cardbabyclient.utils.ImageLoaderUtil;

/**
 * 用 Universal-Image-Loader 把网络图片显示到 ImageView
 */
public class ImageLoader {

    private final com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    public ImageLoader(Context context) {
        imageLoader = ImageLoaderUtil.initImageLoader(context);
    }

    public void display(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView);
    }
}
