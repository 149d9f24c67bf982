/*
 * Memory cache with background fetch: a cache hit returns the drawable at once, while a miss
 * starts a new thread that downloads the URL, decodes it, caches it and posts it to the main
 * thread. Entries are soft references, so the garbage collector may drop them under memory
 * pressure and the next call downloads again.
 */
package com.valleza.cardbabyclient.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片为 Drawable，并在内存中缓存
 */
public class ImageLoader {

    /**
     * Guarded by synchronising on the map itself, because the caller's thread reads it while
     * download threads write it.
     */
    private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 有缓存时直接返回；否则返回 null，后台下载完成后在主线程回调 callback（下载失败不回调）
     */
    public Drawable loadDrawable(final String imageUrl, final ImageLoadCallback callback) {
        synchronized (imageCache) {
            SoftReference<Drawable> ref = imageCache.get(imageUrl);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        // Calls for the same uncached URL each start their own download, and the later one
        // overwrites the cache entry.
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(imageUrl).openStream();
                    final Drawable drawable;
                    try {
                        drawable = Drawable.createFromStream(in, "src");
                    } finally {
                        // Closing in finally releases the stream even when decoding throws.
                        in.close();
                    }
                    if (drawable == null) {
                        return;
                    }
                    synchronized (imageCache) {
                        imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                    }
                    // Posting through the main-looper handler makes the callback run on the UI
                    // thread rather than on the download thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.imageLoaded(drawable);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return null;
    }

    /**
     * Alias that behaves exactly like loadDrawable.
     */
    public Drawable load(String imageUrl, ImageLoadCallback callback) {
        return loadDrawable(imageUrl, callback);
    }
}
