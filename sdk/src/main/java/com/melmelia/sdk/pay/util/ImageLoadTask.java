/*
 * ImageLoader.loadImage starts this Runnable on a new thread when a URL is not in its cache. The
 * Runnable fetches the image through ImageLoader.downloadBitmap and passes the result to its
 * ImageView and to ImageLoader.imageCache.
 */
package com.melmelia.sdk.pay.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageLoadTask implements Runnable {
    final String url;
    final ImageView view;
    final Drawable placeholder;

    ImageLoadTask(String url, ImageView view) {
        this.url = url;
        this.view = view;
        // The only constructor leaves placeholder null, so the catch block never sets a drawable.
        this.placeholder = null;
    }

    public final void run() {
        try {
            final Bitmap bitmap = ImageLoader.downloadBitmap(this.url);
            // The view is set on the UI thread, and only a downloaded image is cached.
            this.view.post(new Runnable() {
                public void run() {
                    // A null bitmap from a failed download clears the view's image.
                    view.setImageBitmap(bitmap);
                }
            });
            if (bitmap != null) {
                ImageLoader.imageCache.put(this.url, bitmap);
            }
        } catch (Exception e) {
            if(this.placeholder != null) {
                this.view.setImageDrawable(this.placeholder);
            }
            return;
        }

    }
}
