/*
 * Stand-in for the host's modified Picasso: an image loader with a memory cache that can also be
 * read and filled by key.
 */
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class Picasso {

    private static Picasso singleton;

    final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

    public static synchronized Picasso with(Context context) {
        if (singleton == null) {
            singleton = new Picasso();
        }
        return singleton;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(this, url);
    }

    public RequestCreator loadByKey(String key) {
        return new RequestCreator(this, key);
    }
}
