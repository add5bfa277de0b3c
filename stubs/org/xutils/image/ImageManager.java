// A small replacement for the xUtils library's image loader (what x.image() returns), written for this app.
package org.xutils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;
import org.xutils.ex.HttpException;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Loads images into ImageViews on a background pool. Sources: http(s) URLs (downloaded into a disk
 * cache under the app's cache directory), file:// URLs or absolute paths, and assets:// paths.
 * Decoded bitmaps are kept in a small in-memory LRU cache. Callbacks run on the main thread; when
 * the view has been bound to another URL in the meantime, the stale load is reported as cancelled
 * and not shown.
 */
public final class ImageManager {

    public static final ImageManager INSTANCE = new ImageManager();

    private static final String DISK_CACHE_DIR = "xUtils_img_cache";
    private static final ImageOptions DEFAULT_OPTIONS = new ImageOptions.Builder().build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-image-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });
    private final LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    /** Latest request per view, so a recycled view only shows the image it was bound to last. */
    private final Map<ImageView, Long> currentRequest = new WeakHashMap<>();
    private final AtomicLong requestIds = new AtomicLong();
    private volatile Context appContext;

    private ImageManager() {
    }

    public void bind(ImageView view, String url, ImageOptions options) {
        bind(view, url, options, null);
    }

    /**
     * Loads url into view. The callback (a {@link Callback.ProgressCallback} also gets
     * onWaiting/onStarted/onLoading) receives the shown BitmapDrawable.
     */
    public void bind(final ImageView view, final String url, ImageOptions options,
                     final Callback.CommonCallback<Drawable> callback) {
        final ImageOptions opts = options != null ? options : DEFAULT_OPTIONS;
        final Context context = view.getContext().getApplicationContext() != null
                ? view.getContext().getApplicationContext() : view.getContext();
        appContext = context;
        final long id = requestIds.incrementAndGet();
        synchronized (currentRequest) {
            currentRequest.put(view, id);
        }
        if (url == null || url.trim().isEmpty()) {
            deliverFailure(view, id, opts, callback, new IllegalArgumentException("empty image url"));
            return;
        }
        final int[] target = targetSize(view, opts);
        final String memKey = url + opts.cacheKeySuffix() + "@" + target[0] + "x" + target[1] + "/" + target[2];
        Bitmap cached = memCache.get(memKey);
        if (cached != null) {
            deliverSuccess(view, id, opts, callback, cached);
            return;
        }
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<Drawable>) callback).onWaiting();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(view, id)) {
                    deliverCancelled(callback);
                    return;
                }
                if (callback instanceof Callback.ProgressCallback) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((Callback.ProgressCallback<Drawable>) callback).onStarted();
                        }
                    });
                }
                try {
                    byte[] data = load(context, url, callback);
                    Bitmap bitmap = decode(data, opts, target);
                    memCache.put(memKey, bitmap);
                    deliverSuccess(view, id, opts, callback, bitmap);
                } catch (Throwable t) {
                    deliverFailure(view, id, opts, callback, t);
                }
            }
        });
    }

    /** Deletes the downloaded images kept on disk. */
    public void clearCacheFiles() {
        Context context = appContext;
        if (context == null) {
            context = x.app();
        }
        File dir = new File(context.getCacheDir(), DISK_CACHE_DIR);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.delete()) {
                    LogUtil.w("could not delete cached image " + f);
                }
            }
        }
    }

    private boolean isCurrent(ImageView view, long id) {
        synchronized (currentRequest) {
            Long current = currentRequest.get(view);
            return current != null && current == id;
        }
    }

    private void deliverSuccess(final ImageView view, final long id, final ImageOptions opts,
                                final Callback.CommonCallback<Drawable> callback, final Bitmap bitmap) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(view, id)) {
                    deliverCancelled(callback);
                    return;
                }
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                if (opts.imageScaleType != null) {
                    view.setScaleType(opts.imageScaleType);
                }
                view.setImageDrawable(drawable);
                if (callback == null) {
                    return;
                }
                try {
                    callback.onSuccess(drawable);
                } catch (Throwable t) {
                    callback.onError(t, true);
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    private void deliverFailure(final ImageView view, final long id, final ImageOptions opts,
                                final Callback.CommonCallback<Drawable> callback, final Throwable error) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(view, id)) {
                    deliverCancelled(callback);
                    return;
                }
                if (opts.failureDrawableId != 0) {
                    try {
                        view.setImageDrawable(view.getResources().getDrawable(opts.failureDrawableId));
                    } catch (Resources.NotFoundException e) {
                        LogUtil.w("failure drawable not found: " + opts.failureDrawableId);
                    }
                }
                if (callback == null) {
                    return;
                }
                try {
                    callback.onError(error, false);
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    private void deliverCancelled(final Callback.CommonCallback<Drawable> callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onCancelled(new Callback.CancelledException("view was bound to another image"));
                } finally {
                    callback.onFinished();
                }
            }
        });
    }

    private void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    /** The bytes of the image: from the disk cache, a download, a local file or the assets. */
    private byte[] load(Context context, String url, Callback.CommonCallback<Drawable> callback) throws IOException,
            HttpException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            File dir = new File(context.getCacheDir(), DISK_CACHE_DIR);
            File cacheFile = new File(dir, MD5.md5(url));
            if (cacheFile.isFile() && cacheFile.length() > 0) {
                return readAll(new FileInputStream(cacheFile), -1, null);
            }
            byte[] data = download(url, callback);
            if (dir.isDirectory() || dir.mkdirs()) {
                File tmp = new File(dir, cacheFile.getName() + ".tmp");
                try (OutputStream out = new FileOutputStream(tmp)) {
                    out.write(data);
                }
                if (!tmp.renameTo(cacheFile)) {
                    tmp.delete();
                }
            }
            return data;
        }
        if (url.startsWith("assets://")) {
            return readAll(context.getAssets().open(url.substring("assets://".length())), -1, null);
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("unsupported image url or missing file: " + url);
        }
        return readAll(new FileInputStream(file), -1, null);
    }

    private byte[] download(String url, Callback.CommonCallback<Drawable> callback) throws IOException,
            HttpException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setInstanceFollowRedirects(true);
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException(code, c.getResponseMessage());
            }
            Callback.ProgressCallback<Drawable> progress = callback instanceof Callback.ProgressCallback
                    ? (Callback.ProgressCallback<Drawable>) callback : null;
            return readAll(c.getInputStream(), c.getContentLength(), progress);
        } finally {
            c.disconnect();
        }
    }

    private byte[] readAll(InputStream in, final long total, final Callback.ProgressCallback<Drawable> progress)
            throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            long current = 0;
            long reported = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                if (progress != null && current - reported >= 64 * 1024) {
                    reported = current;
                    postProgress(progress, total, current);
                }
            }
            if (progress != null) {
                postProgress(progress, total, current);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void postProgress(final Callback.ProgressCallback<Drawable> progress, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progress.onLoading(total, current, true);
            }
        });
    }

    /**
     * Target size in pixels: the options' size, else the view's laid-out size, else the screen's.
     * The third element is 1 when the size is a real target (options or view), which cropping needs.
     */
    private static int[] targetSize(ImageView view, ImageOptions opts) {
        int w = opts.width;
        int h = opts.height;
        boolean exact = w > 0 && h > 0;
        if (!exact) {
            int vw = view.getWidth();
            int vh = view.getHeight();
            if (vw > 0 && vh > 0) {
                w = vw;
                h = vh;
                exact = true;
            } else {
                DisplayMetrics dm = view.getResources().getDisplayMetrics();
                w = dm.widthPixels;
                h = dm.heightPixels;
            }
        }
        return new int[]{Math.max(w, 1), Math.max(h, 1), exact ? 1 : 0};
    }

    private static Bitmap decode(byte[] data, ImageOptions opts, int[] target) throws IOException {
        int targetW = target[0];
        int targetH = target[1];
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a decodable image");
        }
        int sample = 1;
        // Keep at least the target size, so scaling below only ever shrinks.
        while (bounds.outWidth / (sample * 2) >= targetW && bounds.outHeight / (sample * 2) >= targetH) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = opts.config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new IOException("not a decodable image");
        }
        if (opts.crop && target[2] == 1) {
            bitmap = centerCrop(bitmap, targetW, targetH);
        } else if (bitmap.getWidth() > targetW || bitmap.getHeight() > targetH) {
            float scale = Math.min((float) targetW / bitmap.getWidth(), (float) targetH / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        if (opts.radius > 0) {
            bitmap = roundCorners(bitmap, opts.radius);
        }
        return bitmap;
    }

    private static Bitmap centerCrop(Bitmap src, int w, int h) {
        if (src.getWidth() == w && src.getHeight() == h) {
            return src;
        }
        float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        src.recycle();
        return out;
    }

    private static Bitmap roundCorners(Bitmap src, int radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        src.recycle();
        return out;
    }
}
