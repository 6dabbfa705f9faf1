/*
 * Loads remote images into ImageViews with an in-memory cache keyed by URL. loadImage sets a
 * cached bitmap right away or starts an ImageLoadTask thread, which calls downloadBitmap and fills
 * imageCache.
 */
package com.melmelia.sdk.pay.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader {
    /**
     * A synchronized map, because ImageLoadTask threads write to it while loadImage reads it on
     * the caller's thread. Nothing here removes entries.
     */
    static Map<String, Bitmap> imageCache = Collections.synchronizedMap(new HashMap<>());

    public static void loadImage(ImageView imageView, String url) {
        // Two calls for the same URL before the first download finishes each start their own
        // download.
        if(imageCache.containsKey(url)) {
            imageView.setImageBitmap(imageCache.get(url));
        } else {
            (new Thread(new ImageLoadTask(url, imageView))).start();
        }

    }

    public static Bitmap downloadBitmap(String urlStr) {
        InputStream io = null;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
            // Waits up to 10 seconds to connect. The method returns null on any exception or when
            // BitmapFactory cannot decode the data, and the finally block closes the stream either
            // way.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(true);
            httpURLConnection.connect();
            io = httpURLConnection.getInputStream();
            return BitmapFactory.decodeStream(io);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (io != null) {
                try {
                    io.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
