/*
 * LRU memory cache of bitmaps keyed by string whose capacity is counted in bytes: each entry
 * weighs its bitmap's getByteCount, and a null bitmap weighs zero.
 */
package hyn.com.amazingcalc.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final ThumbnailCache thumbnailCache;

    BitmapMemoryCache(ThumbnailCache thumbnailCache, int maxSize) {
        super(maxSize);
        this.thumbnailCache = thumbnailCache;
    }

    @Override
    protected int sizeOf(String s, Bitmap bitmap) {
        return sizeOfBitmap(s, bitmap);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        return value == null ? 0 : value.getByteCount();
    }


}
