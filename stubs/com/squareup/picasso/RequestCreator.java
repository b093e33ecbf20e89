/*
 * Stand-in for the host's modified Picasso RequestCreator: one image, by URL or cache key.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestCreator {

    private final Picasso picasso;
    private final String key;
    private int width;
    private int height;
    private int placeholderResId;

    RequestCreator(Picasso picasso, String key) {
        this.picasso = picasso;
        this.key = key;
    }

    public RequestCreator resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestCreator placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public Bitmap getOnlyFromCache() throws IOException {
        return picasso.cache.get(key);
    }

    public void putDataToKey(Bitmap bitmap) {
        picasso.cache.put(key, bitmap);
    }

    public void into(final ImageView target) {
        Bitmap cached = picasso.cache.get(key);
        if (cached != null) {
            target.setImageBitmap(cached);
            return;
        }
        if (placeholderResId != 0) {
            target.setImageResource(placeholderResId);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(key).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return;
                    }
                    if (width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    picasso.cache.put(key, bitmap);
                    final Bitmap loaded = bitmap;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageBitmap(loaded);
                        }
                    });
                } catch (IOException e) {
                    // The placeholder stays.
                }
            }
        }).start();
    }
}
