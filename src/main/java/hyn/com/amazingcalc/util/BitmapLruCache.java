/*
 * LRU cache of bitmaps keyed by string that counts two bytes per pixel, the size of the RGB_565
 * bitmaps PhotoBitmapLoader decodes; sizeOf and entryRemoved only forward to overridable hooks.
 */
package hyn.com.amazingcalc.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
     BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        // Under LocalPhotoView's 12 MiB limit a 720 by 1280 bitmap counts 1,843,200, so six fit.
        return value == null ? 0 : value.getWidth() * value.getHeight() * 2;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        onEntryRemoved(evicted, key, oldValue, newValue);
    }

    protected void onEntryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
