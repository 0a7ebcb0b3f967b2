/*
 * One process-wide instance, built from the application context, serves every caller. loadDrawable
 * checks the LRU cache first. On a miss it hands decoding to a two-thread pool, which puts the
 * result in the cache and then posts delivery to the main looper, so views are only touched on the
 * main thread. A failed decode is logged and nothing is delivered, so the view stays without an
 * image.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the gallery's asset images off the main thread and keeps the loaded drawables in a memory
 * cache shared by the index and the viewer.
 */
public final class ViewerSettingsStore {

    /**
     * Set once, under the class lock, in getInstance.
     */
    private static ViewerSettingsStore instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    // Up to an eighth of the heap, counted in bitmap bytes.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    // The size is the bitmap's byte count so it matches the byte limit; for
                    // example, a 1000×1000 ARGB_8888 bitmap counts as 4,000,000.
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ViewerSettingsStore(Context context) {
        this.context = context;
    }

    public static synchronized ViewerSettingsStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's activity, so the singleton
            // holds no screen alive.
            instance = new ViewerSettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset at once. Otherwise returns null, loads the asset in
     * the background and hands the drawable to the request on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two misses for the same path each decode it, and the later put replaces the earlier
        // entry.
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable == null) {
                    return;
                }
                // LruCache is thread-safe, so the worker thread can put into it directly.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } finally {
                // The stream is closed in finally, so it is released whether decoding returns or
                // throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
