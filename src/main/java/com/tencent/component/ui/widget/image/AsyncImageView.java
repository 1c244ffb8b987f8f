/*
 * setAsyncImageUrl records the address, then shows a cached bitmap at once or the default image.
 * Otherwise it submits a ThreadPool job that loads and downsamples the bitmap, caches it and posts
 * it to the main thread. There it is shown only if the view still holds the same address. load
 * picks the source by the form of the address, and a failed load logs the error and leaves the
 * default image showing.
 */
package com.tencent.component.ui.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the image at a path or http(s) URL, or the first frame of a video file, loaded on the
 * shared ThreadPool. The default image shows while loading, when the address is empty and when
 * loading fails. Loaded bitmaps are kept in a small cache shared by all views.
 */
public class AsyncImageView extends ExtendImageView {
    private static final String TAG = "AsyncImageView";
    /** Bitmaps are scaled down so that neither side is larger than this. */
    private static final int MAX_SIDE = 512;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The cache limit is 4 MiB of bitmap pixel data, measured per entry by sizeOf. Entries are
     * keyed by the address string exactly as given.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Row bytes times height is the bitmap's pixel byte count. A 512x512 ARGB_8888 bitmap
            // counts 1 MiB, so four of them fill the cache.
            return value.getRowBytes() * value.getHeight();
        }
    };

    private String url;
    private int defaultImage;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAsyncDefaultImage(int resId) {
        defaultImage = resId;
    }

    public void setAsyncImageUrl(String url) {
        // The address is stored first, so a pending load for an earlier address can see that it
        // has been replaced.
        this.url = url;
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        showDefaultImage();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String target = url;
        ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext jc) {
                final Bitmap bitmap = load(target);
                if (bitmap != null) {
                    // The bitmap is cached on the worker thread even if the view has moved on, so
                    // a later request for the same address is served at once.
                    CACHE.put(target, bitmap);
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // A view recycled for another address in the meantime keeps its own.
                            if (target.equals(AsyncImageView.this.url)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
                return null;
            }
        });
    }

    private void showDefaultImage() {
        if (defaultImage != 0) {
            setImageResource(defaultImage);
        } else {
            setImageDrawable(null);
        }
    }

    private static Bitmap load(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return decode(download(url));
            }
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // This pass reads only the dimensions. A width of 0 or less means the file did not
            // decode as an image, so it is tried as a video instead.
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
                return BitmapFactory.decodeFile(path, options);
            }
            return videoFrame(path);
        } catch (Exception e) {
            LogUtil.w(TAG, "cannot load " + url, e);
            return null;
        }
    }

    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            int sample = sampleSize(frame.getWidth(), frame.getHeight());
            // The frame comes at full size, so it is scaled afterwards by the same power-of-two
            // factor. A sample of 1 keeps the original bitmap.
            return sample == 1 ? frame : Bitmap.createScaledBitmap(frame,
                    frame.getWidth() / sample, frame.getHeight() / sample, true);
        } finally {
            try {
                // Released in finally, so the retriever is freed even when setDataSource or
                // getFrameAtTime throws.
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The 10-second connect and read timeouts bound how long a pool thread can wait on the
        // server.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole body is copied into memory in 8 KiB chunks until read reports end of
            // stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap decode(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Bounds are read first, then the real decode runs with a sample size. If the bytes are
        // not an image, the bounds give no positive size, sampleSize returns 1 and the second
        // decode yields null.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int sampleSize(int width, int height) {
        int sample = 1;
        // Doubles the sample until the larger side divided by it is at most 512. For 3000x2000 the
        // larger side goes 3000, 1500, 750, 375, giving 8 and roughly a 375x250 bitmap.
        while (Math.max(width, height) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
