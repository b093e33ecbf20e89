/*
 * Keeps typed key-value preferences in one Storage instance created from the application context,
 * and reads and writes bitmaps in the Picasso cache by key. Booleans share the int slot: they are
 * written as 1 or 0 and read back through getInt. A boolean and an int under the same key
 * therefore overwrite each other.
 */
package com.lantalio.pay.global;

import android.graphics.Bitmap;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.storage.Storage;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class DataUtils {

    /**
     * Created when the class first loads, so QApplication.getContext() must already return a
     * context by then.
     */
    private static Storage storage = Storage.newStorage(QApplication.getContext(), "pub_uc");

    /**
     * A null key returns false without touching storage.
     */
    public static boolean removePreferences(String key) {
        if (key == null) {
            return false;
        }
        return storage.remove(key);
    }

    /**
     * A null key or null value returns false and stores nothing.
     */
    public static boolean putPreferences(String key, String value) {
        if (key == null || value == null) {
            return false;
        }
        return storage.putString(key, value);
    }

    /**
     * Stored as int 1 or 0, matching the decoding in getPreferences(String, boolean).
     */
    public static boolean putPreferences(String key, boolean value) {
        if (value) {
            return storage.putInt(key, 1);
        } else {
            return storage.putInt(key, 0);
        }
    }

    public static boolean putPreferences(String key, int value) {
        return storage.putInt(key, value);
    }

    public static boolean putPreferences(String key, long value) {
        return storage.putLong(key, value);
    }

    public static boolean putPreferences(String key, float value) {
        return storage.putFloat(key, value);
    }

    public static boolean getPreferences(String key, boolean defValue) {
        // booleans are stored as 0/1; -1 means not stored
        int v = storage.getInt(key, -1);
        // Any other stored int falls through to defValue, as does the -1 default. For example, 5
        // written by putPreferences(String, int) under the same key gives defValue.
        if (v == 0) {
            return false;
        } else if (v == 1) {
            return true;
        }
        return defValue;
    }

    public static int getPreferences(String key, int defValue) {
        return storage.getInt(key, defValue);
    }

    public static String getPreferences(String key, String defValue) {
        return storage.getString(key, defValue);
    }

    public static long getPreferences(String key, long defValue) {
        return storage.getLong(key, defValue);
    }

    public static float getPreferences(String key, float defValue) {
        return storage.getFloat(key, defValue);
    }

    /**
     * get resource in picasso cache
     */
    public static Bitmap getResource(String key) {
        // Null is returned for a null key and when getOnlyFromCache throws IOException; otherwise
        // the result of the cache lookup is returned as is.
        Bitmap bit = null;
        if (key == null) {
            return bit;
        }
        try {
            bit = Picasso.with(QApplication.getContext()).loadByKey(key).getOnlyFromCache();
        } catch (IOException e) {
        }
        return bit;
    }

    /**
     * Returns false if anything thrown while storing is caught, true otherwise; unlike
     * getResource, a null key is not checked first.
     */
    public static boolean putResource(String key, Bitmap bm) {
        boolean result;
        try {
            Picasso.with(QApplication.getContext()).loadByKey(key).putDataToKey(bm);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
