/*
 * Caches thumbnails by path at two levels: a memory LRU capped at 6 MiB of bitmap bytes, backed by
 * ThumbnailDatabase rows of PNG bytes. put writes both levels, while get tries memory first, then
 * decodes from the database and refills memory.
 */
package hyn.com.amazingcalc.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;

public class ThumbnailCache {
    private final LruCache<String, Bitmap> memoryCache = new BitmapMemoryCache(this,6 * 1024 * 1024);
    private final ThumbnailDatabase database;

    public ThumbnailCache(ThumbnailDatabase database) {
        this.database = database;
    }

    public void put(String path,Bitmap thumbnail){
        memoryCache.put(path,thumbnail);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        // PNG is lossless, so the stored bytes decode back to the same pixels.
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteOut);
        byte[] bytes = byteOut.toByteArray();
        database.put(path,bytes);
    }

    /**
     * Returns the thumbnail from memory, else from the database, or null when there is none.
     */
    public Bitmap get(String path){
        Bitmap thumbnail = memoryCache.get(path);
        if(thumbnail == null){
            byte[] bytes = database.get(path);
            if(bytes != null){
                thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            // A blob that fails to decode leaves thumbnail null, so nothing is cached and null is
            // returned.
            if(thumbnail != null){
                memoryCache.put(path, thumbnail);
            }
        }
        return thumbnail;
    }

    public void remove(String path){
        database.remove(path);
    }
}
