package hyn.com.amazingcalc.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;

/**
 * Writes thumbnails to a 6 MB in-memory LRU and to the database; remove clears only the database
 * row.
 */
public class ThumbnailCache {
    private final LruCache<String, Bitmap> memoryCache = new BitmapMemoryCache(this,6 * 1024 * 1024);
    private final ThumbnailDatabase database;

    public ThumbnailCache(ThumbnailDatabase database) {
        this.database = database;
    }

    public void put(String path,Bitmap thumbnail){
        memoryCache.put(path,thumbnail);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, byteOut);
        byte[] bytes = byteOut.toByteArray();
        database.put(path,bytes);
    }

    public void remove(String path){
        database.remove(path);
    }
}
