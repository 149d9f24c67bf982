/*
 * Loads image files into ImageViews as downscaled bitmaps, caching them in memory and delivering
 * them on the thread that first called loadImage. A cache miss becomes a Runnable in taskQueue
 * plus one message to a Handler on a private looper thread, which takes a task, newest first by
 * default, hands it to a fixed thread pool and then waits for a permit from threadSemaphore. Each
 * task sizes the bitmap from its ImageView, decodes with a sample size, caches the result and
 * posts it to uiHandler, which draws it only if the view's tag still holds that path.
 */
package com.valleza.cardbabyclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valleza.cardbabyclient.R;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class PhotoImageLoader {
    private static PhotoImageLoader instance = null;
    private LruCache<String, Bitmap> cache;
    private ExecutorService threadPool;
    private LinkedList<Runnable> taskQueue;
    private Thread loopThread;
    /**
     * 任务队列的取出方式
     */
    private Type scheduleType = Type.LIFO;
    private Handler uiHandler ;
    private Handler threadHandler;
    /**
     * Starts with threadCount permits; the loop thread takes one per dispatched task and each task
     * returns it, so the loop stops taking from the queue while all workers are busy.
     */
    private volatile Semaphore threadSemaphore;
    /**
     * Released once by the loop thread after threadHandler is assigned, so the first addTask call
     * can wait for it.
     */
    private volatile Semaphore handlerReadySemaphore = new Semaphore(0);

    public static enum Type {
        FIFO, LIFO
    }

    public static PhotoImageLoader getInstance() {
        if (instance == null) {
            synchronized (PhotoImageLoader.class) {
                if (instance == null) {
                    instance = new PhotoImageLoader(1, Type.LIFO);
                }
            }
        }
        return instance;
    }

    private PhotoImageLoader(int threadCount, Type type) {
        init(threadCount, type);
    }

    private void init(int threadCount, Type type) {
        loopThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                threadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each added task sends one message, so the queue is not empty here, and
                        // taking the task this late lets LIFO favour recent requests; e.g. with
                        // one thread, once A and B are dispatched the loop waits, and C then D
                        // added meanwhile are taken D first.
                        threadPool.execute(takeTask());
                        try {
                            threadSemaphore.acquire();
                        } catch (InterruptedException e) {}
                    }
                };
                // threadHandler had to be created after Looper.prepare on this thread; the release
                // lets a waiting addTask proceed.
                handlerReadySemaphore.release();
                Looper.loop();
            }
        };
        loopThread.start();

        // 最大内存的1/8作为缓存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheMemory = maxMemory / 8;
        cache = new LruCache<String, Bitmap>(cacheMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }
            protected int sizeOfBitmap(String key, Bitmap value) {
                // Size is the bitmap's pixel bytes, so the cache limit is in bytes; e.g. a
                // 1000x800 ARGB_8888 bitmap costs 4000 * 800 = 3,200,000.
                return value.getRowBytes() * value.getHeight();
            }
        };

        threadPool = Executors.newFixedThreadPool(threadCount);
        threadSemaphore = new Semaphore(threadCount);
        taskQueue = new LinkedList<>();
        scheduleType = type == null ? Type.LIFO : type;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag marks the newest path requested for this view, so a view reused for another path
        // ignores results for the older one.
        imageView.setTag(path);
        // The no-argument Handler binds to the calling thread's Looper, so the first call must
        // come from a thread with a Looper, and all results arrive on it.
        if (uiHandler == null) {
            uiHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LoadedImage loadedImage = (LoadedImage) msg.obj;
                    ImageView mImageView = loadedImage.imageView;
                    Bitmap mBitmap = loadedImage.bitmap;
                    String mPath = loadedImage.path;
                    if (mImageView.getTag().toString().equals(mPath)) {
                        if(mPath.equals("-1")){
                            mImageView.setImageResource(R.drawable.ic_take_photo);
                        } else {
                            mImageView.setImageBitmap(mBitmap);
                        }
                    }
                }
            };
        }

        Bitmap bitmap = getCachedBitmap(path);
        if (bitmap != null) {
            LoadedImage loadedImage = new LoadedImage();
            loadedImage.bitmap = bitmap;
            loadedImage.imageView = imageView;
            loadedImage.path = path;
            Message msg = Message.obtain();
            msg.obj = loadedImage;
            uiHandler.sendMessage(msg);
        } else {
            addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                    ImageSize imageSize = computeImageSize(imageView);
                    int width = imageSize.width;
                    int height = imageSize.height;
                    Bitmap bitmap = decodeSampledBitmap(path, width, height);
                    cacheBitmap(path, bitmap);

                    LoadedImage loadedImage = new LoadedImage();
                    // Reading back from the cache keeps a bitmap already cached for this path by
                    // another task, and a failed decode gives null.
                    loadedImage.bitmap = getCachedBitmap(path);
                    loadedImage.imageView = imageView;
                    loadedImage.path = path;

                    Message msg = Message.obtain();
                    msg.obj = loadedImage;
                    uiHandler.sendMessage(msg);
                    } finally {
                        // Released even when decoding throws, so the loop thread is not left
                        // waiting for a permit that never returns.
                        threadSemaphore.release();
                    }
                }
            });
        }
    }

    private synchronized void addTask(Runnable runnable) {
        try {
            // Waits only until the loop thread has created threadHandler; being synchronized, at
            // most one caller waits here at a time.
            if (threadHandler == null) {
                handlerReadySemaphore.acquire();
            }
        } catch (InterruptedException e) {}
        taskQueue.add(runnable);
        threadHandler.sendEmptyMessage(0x110);
    }

    private synchronized Runnable takeTask() {
        if (scheduleType == Type.FIFO) {
            return taskQueue.removeFirst();
        } else if (scheduleType == Type.LIFO) {
            return taskQueue.removeLast();
        }
        return null;
    }

    /**
     * Only the first call of either overload decides threadCount and type; later calls return that
     * instance and ignore their arguments.
     */
    public static PhotoImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            synchronized (PhotoImageLoader.class) {
                if (instance == null) {
                    instance = new PhotoImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }

    /**
     * 根据ImageView经计算的适当的图片宽高
     */
    private ImageSize computeImageSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Each side falls back in turn: laid-out size unless WRAP_CONTENT, the layout param, the
        // view's max size, then the screen size; e.g. a WRAP_CONTENT width with no max ends at
        // widthPixels.
        int width = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
        if (width <= 0) {
            width = layoutParams.width;
        }
        if (width <= 0) {
            width = getIntField(imageView, "mMaxWidth");
        }
        if (width <= 0) {
            width = displayMetrics.widthPixels;
        }
        int height = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if (height <= 0) {
            height = layoutParams.height;
        }
        if (height <= 0) {
            height = getIntField(imageView, "mMaxHeight");
        }
        if (height <= 0) {
            height = displayMetrics.heightPixels;
        }

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    private class ImageSize{
        int width;
        int height;
    }

    private class LoadedImage{
        Bitmap bitmap;
        ImageView imageView;
        String path;
    }

    private Bitmap getCachedBitmap(String path){
        return cache.get(path);
    }

    private void cacheBitmap(String path, Bitmap bitmap){
        if (getCachedBitmap(path) == null){
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Downsamples only when both sides exceed the request, using the larger rounded ratio;
        // e.g. 4000x3000 for 1080x1920 gives round(3.70)=4 and round(1.56)=2, so 4.
        if (width > reqWidth && height > reqHeight) {
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    private Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels; for an
        // unreadable file they do not exceed the request, so the sample size stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    private static int getIntField(Object object, String key){
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(key);
            field.setAccessible(true);
            value = (int) field.get(object);
            // Zero stands for a missing field, a non-positive value or Integer.MAX_VALUE, so an
            // unset maximum falls through to the screen size in computeImageSize.
            if (value <= 0 || value >= Integer.MAX_VALUE){
                value = 0;
            }
        }catch (Exception ignore){}
        return value;
    }
}
