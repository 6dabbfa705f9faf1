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
        this.placeholder = null;
    }

    public final void run() {
        try {
            Bitmap bitmap = ImageLoader.downloadBitmap(this.url);
            this.view.setImageBitmap(bitmap);
            ImageLoader.imageCache.put(this.url, bitmap);
        } catch (Exception e) {
            if(this.placeholder != null) {
                this.view.setImageDrawable(this.placeholder);
            }
            return;
        }

    }
}
