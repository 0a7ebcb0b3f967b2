/*
 * Pairs an image view with the asset path it was bound to, so the loader can deliver a finished
 * drawable on the main thread.
 */
package com.nordatec.wallpaper.knifeimages.knifepictures.background.hd;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A view waiting for an asset's drawable. The view's tag names the file it waits for; a view
 * that has since been bound to another file keeps its image.
 */
public final class ThumbnailRequest {

    private final ImageView view;
    private final String assetPath;

    public ThumbnailRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void deliver(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, so no later delivery matches it.
            view.setTag(null);
        }
    }
}
